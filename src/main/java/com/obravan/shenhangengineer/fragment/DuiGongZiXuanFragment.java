/*
 * Inflates the corporate self-selection tab and binds its list view and no-order layout; onResume
 * calls initData each time the fragment comes back to the foreground.
 */
package com.obravan.shenhangengineer.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melvezo.R;

public class DuiGongZiXuanFragment extends Fragment {

    private View mVeiw;
    private ListView lv_gong_zixuan;
    private RelativeLayout rl_duigong_noorder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the container's layout parameters are not applied to the inflated
        // root.
        mVeiw = inflater.inflate(R.layout.fragment_duigong_zixuan,null);

        initView();
        return mVeiw;
    }

    private void initView() {

        lv_gong_zixuan = (ListView)mVeiw.findViewById(R.id.lv_gong_zixuan);
        rl_duigong_noorder = (RelativeLayout)mVeiw.findViewById(R.id.rl_duigong_noorder);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreateView, so both bound views already exist when initData is called.
        initData();
    }

    private void initData() {

    }


}
