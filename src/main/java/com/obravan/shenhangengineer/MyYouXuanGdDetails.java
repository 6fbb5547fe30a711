/*
 * Implements the click, gong-dan detail, failure and token callbacks with empty bodies, so each of
 * them does nothing. onCreate only runs the setup of MPermissionsActivity and sets no layout of
 * its own.
 */
package com.obravan.shenhangengineer;

import android.os.Bundle;
import android.view.View;

import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;

public class MyYouXuanGdDetails extends MPermissionsActivity implements MyGongDanDetailInterface, View.OnClickListener,
        KuaiXunTokenInterface{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setFail() {
    }

    @Override
    public void setKuaiXunToken(String token,String interfaceCodes) {
    }

    @Override
    public void setMyGOngDanDetail(MyGongDanDetailJB lists) {
    }
}
