/*
 * Shows equipment models with their prices. EquipmentIntroduceBiz fetches the list with this
 * activity as its listener. The callback splits the list into types and prices, which are then
 * joined row by row.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obravan.shenhangengineer.biz.EquipmentIntroduceBiz;
import com.obravan.shenhangengineer.interfacelistener.EquipmentIntroduceInterface;
import com.obravan.shenhangengineer.javabeen.EquipmentIntroduceJB;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备介绍: the equipment models on sale with their prices.
 */
public class EquipmentIntroduce extends Activity implements EquipmentIntroduceInterface {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        setTitle("设备介绍");
        // This activity is both the context and the EquipmentIntroduceInterface, so results arrive
        // in setEquipmentIntroduceInter.
        EquipmentIntroduceBiz.setEquipmentIntroduceClient(this, this);
    }

    @Override
    public void setEquipmentIntroduceInter(List<EquipmentIntroduceJB> list) {
        List<String> types = EquipmentIntroduceBiz.setEquipmentType(list);
        List<Double> prices = EquipmentIntroduceBiz.setEquipmentPrice(list);
        List<String> rows = new ArrayList<String>();
        // Rows follow the type list; a row with no price at its index shows only its type, so 3
        // types and 2 prices give a third row without a price.
        for (int i = 0; i < types.size(); i++) {
            rows.add(types.get(i) + (i < prices.size() ? "    ￥" + prices.get(i) : ""));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
