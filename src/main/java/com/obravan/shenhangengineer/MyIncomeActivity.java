/*
 * Shows the user's income figures and links to the withdrawal, income detail and bank card
 * screens. Each time it resumes, it binds views and listeners, reads the user id from the
 * "HasLogin" preferences (default "0") and requests the income. The answer arrives in setMyIncome,
 * or in setFail on error, and each amount that is present is shown with two decimals.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.MyIncomeBiz;
import com.obravan.shenhangengineer.interfacelistener.MyIncomeInterface;
import com.obravan.shenhangengineer.javabeen.MyIncomeJB;
import com.melvezo.R;

public class MyIncomeActivity extends Activity implements View.OnClickListener, MyIncomeInterface {

    private RelativeLayout tixian;
    private RelativeLayout incomeDetails;
    private RelativeLayout wodebankcard;
    private ImageView iv_income_back;
    private TextView moneycount;
    private TextView money;
    private TextView withDrawing;
    private TextView haveWithDrawed;
    private TextView totalIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views and listeners are bound here rather than in onCreate, so they are looked up again
        // on every resume, before the request whose answer fills them.
        setView();
        setListener();
        SharedPreferences sdfFR = getSharedPreferences("HasLogin", MODE_PRIVATE);
        String id = sdfFR.getString("id", "0");
        MyIncomeBiz.setMyIncome(MyIncomeActivity.this, id);
    }

    private void setView() {
        wodebankcard = (RelativeLayout) findViewById(R.id.rl3);
        incomeDetails = (RelativeLayout) findViewById(R.id.rl2);
        tixian = (RelativeLayout) findViewById(R.id.rl0);
        moneycount = (TextView) findViewById(R.id.text2);
        money = (TextView) findViewById(R.id.text4);
        withDrawing = (TextView) findViewById(R.id.text6);
        haveWithDrawed = (TextView) findViewById(R.id.text8);
        totalIncome = (TextView) findViewById(R.id.text2);
        iv_income_back = (ImageView) findViewById(R.id.iv_income_back);
    }

    private void setListener() {
        wodebankcard.setOnClickListener(this);
        tixian.setOnClickListener(this);
        incomeDetails.setOnClickListener(this);
        iv_income_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own screen; coming back resumes this one and fetches the figures
        // again.
        int id = view.getId();
        if (id == R.id.rl0) {
            Intent ti = new Intent(MyIncomeActivity.this, TiXianActivity.class);
            startActivity(ti);
        } else if (id == R.id.rl2) {
            Intent in = new Intent(MyIncomeActivity.this, IncomeOutcomeDetailActivity.class);
            startActivity(in);
        } else if (id == R.id.rl3) {
            Intent intent = new Intent(MyIncomeActivity.this, MyBandCardActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_income_back) {
            finish();
        }
    }

    @Override
    public void setMyIncome(MyIncomeJB myIncomeJB) {
        // A null result or a null amount leaves that text as it was.
        if (myIncomeJB != null) {
            if (myIncomeJB.getMoneycount() != null) {
                setTextFormat(moneycount, myIncomeJB.getMoneycount());
            }
            if (myIncomeJB.getMoney() != null) {

                String moneyjb = myIncomeJB.getMoney();
                setTextFormat(money, moneyjb);
            }
            if (myIncomeJB.getWithDrawing() != null) {
                setTextFormat(withDrawing, myIncomeJB.getWithDrawing());
            }
            if (myIncomeJB.getHaveWithDrawed() != null) {
                setTextFormat(haveWithDrawed, myIncomeJB.getHaveWithDrawed());
            }
        }
    }

    //小数点后保留两位有效位数
    public void setTextFormat(TextView textView, String data) {
        // Parses the text as a double and rounds it to two places in the default locale, so "12.5"
        // shows 12.50 and "3.456" shows 3.46. Text that is not a number throws
        // NumberFormatException.
        textView.setText(String.format("%.2f", Double.parseDouble(data)));
    }

    @Override
    public void setFail() {
        // Any failure is reported as no network being available.
        Toast.makeText(MyIncomeActivity.this, "当前没有可用网络", Toast.LENGTH_SHORT).show();
    }

}
