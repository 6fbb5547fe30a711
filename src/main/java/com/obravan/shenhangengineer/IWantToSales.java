/*
 * Shows a sales menu whose three rows open the equipment introduction, new sales chance and sales
 * history screens, and whose header line shows the commission rate. The rate arrives as a decimal
 * string through setAboutUrl after initData hands this activity to IWantToSalesBiz. It is
 * displayed as a whole percentage and also kept raw to pass on to NewSalesChance.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.biz.IWantToSalesBiz;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.melvezo.R;

import java.math.BigDecimal;

public class IWantToSales extends Activity implements View.OnClickListener,AboutInterface {

    private ImageView fanhui;
    private LinearLayout ll_sales_equipment;
    private LinearLayout ll_sales_chance;
    private LinearLayout ll_sales_mysalesHistory;
    private String profit;
    private TextView tv_project_ticheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanttosales);
        initView();
        initData();
    }

    private void initData() {
        // Registers this activity as the AboutInterface listener; the commission text changes only
        // when setAboutUrl is called.
        IWantToSalesBiz.setIWantToSalesClient(this);
    }


    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        ll_sales_equipment = (LinearLayout) findViewById(R.id.ll_sales_equipment);
        ll_sales_chance = (LinearLayout) findViewById(R.id.ll_sales_chance);
        ll_sales_mysalesHistory = (LinearLayout) findViewById(R.id.ll_sales_mysalesHistory);
        tv_project_ticheng = (TextView) findViewById(R.id.tv_project_ticheng);

        ll_sales_equipment.setOnClickListener(this);
        ll_sales_chance.setOnClickListener(this);
        ll_sales_mysalesHistory.setOnClickListener(this);

        fanhui.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.ll_sales_equipment:
                    Intent	intent=new Intent(this,EquipmentIntroduce.class);
                    startActivity(intent);

                break;
            case R.id.ll_sales_chance:
                Intent	intent2=new Intent(this,NewSalesChance.class);
                // Forwards the raw decimal string, not the percentage; profit stays null until
                // setAboutUrl has run.
                intent2.putExtra("profit",profit);
                startActivity(intent2);

                break;
            case R.id.ll_sales_mysalesHistory:
                Intent intent3=new Intent(this,MySalesHistory.class);
                startActivity(intent3);

                break;

        }
    }

    @Override
    public void setAboutUrl(String url) {
        // The parameter carries the profit rate despite its name. It is stored before formatting
        // so the click handler can forward the unformatted value.
        this.profit=url;
        String shuchu = setXiaoshuToBaiFenShu(url);
        SpannableStringBuilder s = new SpannableStringBuilder();
        SpannableString string = new SpannableString("您可以通过平台销售设备获得提成");
        s.append(string);
        SpannableString string2 = new SpannableString("(毛利的"+shuchu+"%)");
        // Only the bracketed piece is coloured red; the span from 0 to its length covers all of
        // string2.
        string2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_prue)),0,string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.append(string2);
        tv_project_ticheng.setText(s);
    }

    public String setXiaoshuToBaiFenShu(String shuju){
        try{
            double fraction=Double.parseDouble(shuju);
            // movePointRight(2) multiplies by 100 exactly in decimal, and intValue drops any
            // fraction: "0.15" gives 15, and "0.155" gives 15 from 15.5. Text that does not parse
            // as a number is caught and returned unchanged.
            return ""+BigDecimal.valueOf(fraction).movePointRight(2).intValue();
        }catch(Exception e){
            return shuju;
        }

    }
}
