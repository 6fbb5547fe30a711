/*
 * Loads the list of equipment models from the server and hands the parsed EquipmentIntroduceJB
 * list to a listener; a failed request only shows a Toast. The two static helpers turn that list
 * into parallel lists of model names and sale prices, index for index.
 */
package com.obravan.shenhangengineer.biz;

import android.content.Context;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.EquipmentIntroduceInterface;
import com.obravan.shenhangengineer.javabeen.EquipmentIntroduceJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class EquipmentIntroduceBiz {
    /**
     * Shared parser instance, used from the response callback.
     */
    static  MyFastjson fastjson = new MyFastjson();
    public static void setEquipmentIntroduceClient(final EquipmentIntroduceInterface equipmentIntroduceInterface, final Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);// 60秒超时
       String url = GlobalConstant.urlEquipmentIntroduce;
        LogUtils.e("TAG", "setEquipmentIntroduceClient  url:"+url);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
               String str = new String(bytes);
                LogUtils.e("TAG", "EquipmentIntroduceBiz str:"+str);
                List<EquipmentIntroduceJB> list = fastjson.setEquipmentIntroduceJson(str);
                    // The parsed list goes straight to the listener; the helpers below return an
                    // empty list if it is null.
                    equipmentIntroduceInterface.setEquipmentIntroduceInter(list);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure does not call the listener, so the caller gets neither a list nor an
                // error callback; only the user sees the Toast.
                Toast.makeText(context,"当前没有设备型号可供选择",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Null gives an empty list; otherwise each entry's model name is copied in order, so
     * typeList.get(i) matches list.get(i).
     */
    public static List<String> setEquipmentType(List<EquipmentIntroduceJB> list){
        List<String> typeList = new ArrayList<>();
        if (list == null|| list.equals("")){

        }else {
            for (int i = 0;i<list.size();i++){
                String model = list.get(i).getModelName();
                LogUtils.e("TAG", "setEquipmentType  modelName:"+model);
                typeList.add(model);
            }

        }
        return  typeList;
    }
    /**
     * Prices are kept in the same order, so for the same input list, index i here pairs with index
     * i of the setEquipmentType result.
     */
    public static List<Double>  setEquipmentPrice(List<EquipmentIntroduceJB> list){
        List<Double> priceList = new ArrayList<>();
        if (list == null|| list.equals("")){

        }else {
            for (int i = 0;i<list.size();i++){

                    priceList.add(list.get(i).getSaleCurrentPrice());


            }

        }
        return  priceList;
    }
}
