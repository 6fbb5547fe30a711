/*
 * Collects a new sales lead (company, contact, phone, equipment model, quantity, expected purchase
 * amount, description), works out the commission live and submits it through NewSalesChanceBiz.
 * Choosing a model calls EquipmentIntroduceBiz, which answers through setEquipmentIntroduceInter;
 * that fills a bottom popup, and picking an item stores the model id and unit price. Typing a
 * quantity and then an expected amount triggers setMoneyTiCheng, which fills the commission field
 * and sets the minimum amount that submit checks against. Submit results come back through
 * setSuccessString, setFails or setFailCatch, which close the loading dialog. Back and the back
 * key both go through setBack, which asks for confirmation when the form is only partly filled.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.Newpr_ServiceTypeAdapter;
import com.obravan.shenhangengineer.biz.EquipmentIntroduceBiz;
import com.obravan.shenhangengineer.biz.NewSalesChanceBiz;
import com.obravan.shenhangengineer.interfacelistener.ClientStringInterface;
import com.obravan.shenhangengineer.interfacelistener.EquipmentIntroduceInterface;
import com.obravan.shenhangengineer.javabeen.EquipmentIntroduceJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class NewSalesChance extends Activity implements View.OnClickListener , ClientStringInterface, EquipmentIntroduceInterface{
    private ImageView fanhui;
    private EditText ed_newSales_company_name;//公司名称
    private EditText ed_newSales_person_name;//联系人姓名
    private EditText ed_newSales_phone;//联系人电话
    private EditText ed_newSales_equNumber;//设备数量
    private RelativeLayout rl_newsales_equType;//选择设备型号
    private TextView tv_newSales_equSelectType;//所选设备型号内容
    private EditText ed_newSales_predictMoney;//预计购买金额
    private EditText ed_newSales_tichengMoney;//提成金额
    private EditText et_newSales_miaoshu;//商机描述
    private TextView tv_newSales_recommend;//保存推荐
    private TextView tv_newSales_opinion;//字数限制
    private int MaxLength = 500;//输入框最大字数
    /**
     * Model records from the last equipment query; the popup's item position indexes this list.
     */
    private List<EquipmentIntroduceJB> eiList = new ArrayList<>();
    /**
     * Id of the chosen model, or -1 while none is chosen; both submit and setBack test for -1.
     */
    private Integer equTypeId = -1;
    /**
     * Unit prices in the same order as the popup's names, read by the clicked position.
     */
    private List<Double> equipmentPriceList;
    /**
     * Unit price of the chosen model; stays null until a model with a price at that position is
     * clicked.
     */
    private Double doublePrice;
    /**
     * Commission ratio from the "profit" intent extra, parsed as a double only when the commission
     * is computed.
     */
    private String profit;//比例
    /**
     * Unit price times quantity from the last successful setMoneyTiCheng; submit rejects any
     * expected amount below it.
     */
    private double money;
    /**
     * Commission: expected amount minus the equipment total, then times the ratio when it parses.
     */
    private double lastMoney;

    private LoadingDialog dialog;//提交时，显示dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsaleschance);

        initView();

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        profit = intent.getStringExtra("profit");

    }

    private void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        ed_newSales_company_name = (EditText) findViewById(R.id.ed_newSales_company_name);
        ed_newSales_person_name = (EditText) findViewById(R.id.ed_newSales_person_name);
        ed_newSales_phone = (EditText) findViewById(R.id.ed_newSales_phone);
        ed_newSales_equNumber = (EditText) findViewById(R.id.ed_newSales_equNumber);
        rl_newsales_equType = (RelativeLayout) findViewById(R.id.rl_newsales_equType);
        tv_newSales_equSelectType = (TextView) findViewById(R.id.tv_newSales_equSelectType);
        ed_newSales_predictMoney = (EditText) findViewById(R.id.ed_newSales_predictMoney);
        ed_newSales_tichengMoney = (EditText) findViewById(R.id.ed_newSales_tichengMoney);
        et_newSales_miaoshu = (EditText) findViewById(R.id.et_newSales_miaoshu);
        tv_newSales_recommend = (TextView) findViewById(R.id.tv_newSales_recommend);
        tv_newSales_opinion = (TextView) findViewById(R.id.tv_newSales_opinion);

        fanhui.setOnClickListener(this);
        tv_newSales_recommend.setOnClickListener(this);
        rl_newsales_equType.setOnClickListener(this);
        et_newSales_miaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count is 500 minus the current length.
                int leng = MaxLength - s.length();
                tv_newSales_opinion.setText("还可输入" + leng + "个字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_newSales_equNumber.setOnClickListener(this);
        ed_newSales_equNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The expected-amount field can take focus only when a quantity exists, so it
                // cannot be typed into before a quantity is entered.
                if (s.toString().trim().equals("")){
                    ed_newSales_predictMoney.setFocusable(false);
                    ed_newSales_predictMoney.setFocusableInTouchMode(false);
                }else {
                    ed_newSales_predictMoney.setFocusable(true);
                    ed_newSales_predictMoney.setFocusableInTouchMode(true);
                }
                // Clearing both money fields on any quantity change forces the amount to be
                // re-entered; the cleared amount re-enters setMoneyTiCheng, which returns at once
                // on empty text.
                ed_newSales_predictMoney.setText("");
                ed_newSales_tichengMoney.setText("");
            }
        });
        ed_newSales_predictMoney.setOnClickListener(this);
        ed_newSales_predictMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the expected amount recomputes the commission.
                setMoneyTiCheng();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ed_newSales_equNumber) {
            // A click on a field that cannot take focus does not give it focus, so the toast shows
            // only while the field is still locked.
            if (!ed_newSales_equNumber.hasFocus()) {
                Toast.makeText(NewSalesChance.this, "请选择设备型号", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.ed_newSales_predictMoney) {
            // Same gating: while no quantity is entered this field is not focusable, so a click
            // shows the hint to fill in the quantity.
            if (!ed_newSales_predictMoney.hasFocus()) {
                Toast.makeText(NewSalesChance.this, "请填写设备数量", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.fanhui) {
            setBack(true);
        } else if (viewId == R.id.rl_newsales_equType) {
            // The keyboard is hidden first so the model popup, shown at the bottom, is not
            // covered.
            hideSoftkey();
            EquipmentIntroduceBiz.setEquipmentIntroduceClient(NewSalesChance.this,NewSalesChance.this);
        } else if (viewId == R.id.tv_newSales_recommend) {
            String company = ed_newSales_company_name.getText().toString();
            String name = ed_newSales_person_name.getText().toString();
            String phone = ed_newSales_phone.getText().toString().trim();
            String equNumber = ed_newSales_equNumber.getText().toString().trim();
            String predictMoney = ed_newSales_predictMoney.getText().toString().trim();
            String tichengMoney = ed_newSales_tichengMoney.getText().toString().trim();
            String chanceDescribe = et_newSales_miaoshu.getText().toString().trim();
            // Checks run in screen order and stop at the first failure, so only one hint shows per
            // tap; company and name are not trimmed, while the other fields are.
            if (company==null||company.equals("")){
                Toast.makeText(NewSalesChance.this,"请填写公司名称",Toast.LENGTH_SHORT).show();
                return;
            }
            if (name==null||name.equals("")){
                Toast.makeText(NewSalesChance.this,"请填写联系人姓名",Toast.LENGTH_SHORT).show();
                return;
            }
            if (phone==null||phone.equals("")){
                Toast.makeText(NewSalesChance.this,"请填写联系电话",Toast.LENGTH_SHORT).show();
                return;
            }
            if (equTypeId==-1){
                Toast.makeText(NewSalesChance.this,"请选择设备型号",Toast.LENGTH_SHORT).show();
                return;
            }
            if (equNumber==null||equNumber.equals("")){
                Toast.makeText(NewSalesChance.this,"请填写设备数量",Toast.LENGTH_SHORT).show();
                return;
            }

            if (predictMoney==null||predictMoney.equals("")){
                Toast.makeText(NewSalesChance.this,"请填写预计金额",Toast.LENGTH_SHORT).show();
                return;
            }
            //预计购买金额，不得少于设备总价
            double parseDouble;
            try {
                // Text that is not a number gets the same message as an empty amount.
                parseDouble = Double.parseDouble(predictMoney);
            } catch (NumberFormatException e) {
                Toast.makeText(NewSalesChance.this,"请填写预计金额",Toast.LENGTH_SHORT).show();
                return;
            }
            // money comes from setMoneyTiCheng; e.g. unit price 1000 and quantity 3 give 3000, so
            // 2500 is refused, the message shows 3000 and the field is cleared.
            if (parseDouble<money){
                Toast.makeText(NewSalesChance.this,"预计金额不得少于"+(int)money+"元",Toast.LENGTH_SHORT).show();
                ed_newSales_predictMoney.setText("");
                return;
            }
            String getChanceDescribe = chanceDescribe;
            LogUtils.e("TAG","getChanceDescribe:"+getChanceDescribe);
            String bzString = "~￥#&*<>《》()[]{}【】^@/￡¤￥|§¨「」『』￠￢￣~@#￥&*（）——+|《》$_\ue76c";
            boolean tag = false;
            // Tests the description against each of the first 50 characters of bzString and stops
            // at the first one found, after showing one toast.
            for (int i = 0; i < 50; i++) {
                char bz_char = bzString.substring(i, i + 1).toCharArray()[0];
                tag = getChanceDescribe.contains(bz_char + "");
                if (tag) {
                    LogUtils.e("TAG", "ERROR" + tag);
                    Toast.makeText(NewSalesChance.this, "描述内容不可包含特殊字符", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            if (tag) {
                return;
            }

            SharedPreferences shared = getSharedPreferences("HasLogin", MODE_PRIVATE);
            // The user id saved under "id" in the "HasLogin" preferences, or "-1" when nothing is
            // stored.
            String id = shared.getString("id", "-1");

            //弹出dialog，显示”正在提交“
            NewSalesChanceBiz.setNewSalesChanceClient(NewSalesChance.this,NewSalesChance.this,id,company,name,phone,equTypeId+"",equNumber,predictMoney,chanceDescribe);
            // The loading dialog is kept in the field so the result callbacks can dismiss it.
            setDialog();
        }
    }

    private void setDialog(){
        dialog = new LoadingDialog(NewSalesChance.this, "正在提交...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses take the same route as the back arrow, including the unsaved-data
        // prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBack(true);
        }
        return false;
    }

    public void setBack(boolean bool) {
        if (bool) {
            String company = ed_newSales_company_name.getText().toString().trim();
            String name = ed_newSales_person_name.getText().toString().trim();
            String phone = ed_newSales_phone.getText().toString().trim();
            String equNumber = ed_newSales_equNumber.getText().toString().trim();
            String predictMoney = ed_newSales_predictMoney.getText().toString().trim();
            String tichengMoney = ed_newSales_tichengMoney.getText().toString().trim();
            String chanceDescribe = et_newSales_miaoshu.getText().toString().trim();

            // Leaves at once only when the form is untouched (every field empty and no model) or
            // fully filled including the commission and a model; any mix in between asks first.
            if ((company.equals("") && name.equals("") && phone.equals("") && equNumber.equals("") && predictMoney.equals("") && tichengMoney.equals("") && chanceDescribe.equals("") && equTypeId == -1) || (!company.equals("") && !name.equals("") && !phone.equals("") && !equNumber.equals("") && !predictMoney.equals("") && !tichengMoney.equals("") && !chanceDescribe.equals("") && equTypeId != -1)) {
                finish();
            } else {
                //显示对话框
                setShowDialog();
            }
        }
    }

    private void setShowDialog(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(NewSalesChance.this);
        builder.setMessage("您还未保存当前信息，是否确定返回");
        builder.setCancelable(true);
        // The positive button is labelled cancel and does nothing, so the dialog just closes and
        // the form stays; the negative button, labelled confirm, finishes the activity.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
        LogUtils.e("TAG","setShowDialog.......");
    }

    @Override
    public void setSuccessString(String string) {
        // Only the exact text "success" closes the dialog and finishes the screen; any other
        // string is ignored here.
        if (string.equals("success")){
            if (dialog!=null){
                dialog.dismiss();
            }
            Toast.makeText(NewSalesChance.this,"提交成功",Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void setFails(String fail) {
        // Any failure closes the loading dialog and reports a network problem, leaving the form
        // intact so it can be sent again.
        if (dialog!=null){
            dialog.dismiss();
        }
        Toast.makeText(NewSalesChance.this,"网络不给力,请检查网络设置",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setEquipmentIntroduceInter(List<EquipmentIntroduceJB> eqiList) {
        this.eiList = eqiList;
        if (eqiList==null||eqiList.equals("")){
            Toast.makeText(NewSalesChance.this,"当前没有设备型号可供选择",Toast.LENGTH_SHORT).show();
        }else {
            //拿到设备型号名称的集合
            List<String> equipmentTypeList = EquipmentIntroduceBiz.setEquipmentType(eqiList);
            //拿到设备价格的集合
            equipmentPriceList = EquipmentIntroduceBiz.setEquipmentPrice(eqiList);
            // An empty name list shows the same message as a missing record list and opens no
            // popup.
            if (equipmentTypeList!=null&&equipmentTypeList.size()>0){
                initPopWindow(equipmentTypeList);
            }else {
                Toast.makeText(NewSalesChance.this,"当前没有设备型号可供选择",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initPopWindow(final List<String> list) {

        // The popup view is inflated with no parent, so its size comes from the PopupWindow
        // constructor below.
        View view = getLayoutInflater().inflate(R.layout.newpr_servicetype_popwin, null);
        ListView lv_newpr_popwin = (ListView) view.findViewById(R.id.lv_newpr_popwin);
        //给lv添加适配器
        Newpr_ServiceTypeAdapter newpr_serviceTypeAdapter = new Newpr_ServiceTypeAdapter(NewSalesChance.this, list);
        lv_newpr_popwin.setAdapter(newpr_serviceTypeAdapter);

        //设置PopupWindow的宽为match_parent、高为wrap_content
        final PopupWindow popwin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //将ListView添加点击事件
        lv_newpr_popwin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.e("TAG", "点击了第：" + position + "个了");
                //拿到这条item的内容
                String string = list.get(position);

                LogUtils.e("TAG", "string:" + string);
                if (string != null && !string.equals("")) {
                    tv_newSales_equSelectType.setText(string);
                }
                if (equipmentPriceList!=null&&equipmentPriceList.size()>position){
                     doublePrice = equipmentPriceList.get(position);
                }

                // A new model makes any earlier amount and commission invalid, so both are cleared
                // before the new id is stored.
                ed_newSales_predictMoney.setText("");
                ed_newSales_tichengMoney.setText("");
                equTypeId = eiList.get(position).getId();
                LogUtils.e("TAG","equTypeId:"+equTypeId);

                // Unlocks the quantity field and moves focus there, the next step after choosing a
                // model.
                ed_newSales_equNumber.setFocusable(true);
                ed_newSales_equNumber.setFocusableInTouchMode(true);
                ed_newSales_equNumber.requestFocus();

                if (popwin != null) {
                    popwin.dismiss();
                }


            }

        });
        //设置PopupWindow能够获得焦点
        popwin.setFocusable(true);
        popwin.setTouchable(true);
        popwin.setOutsideTouchable(true);
        popwin.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the model row but placed at the bottom of the window through Gravity.BOTTOM.
        popwin.showAtLocation(rl_newsales_equType, Gravity.BOTTOM, 0, 0);
        //PopupWindow消失后，背景恢复
        popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha set below, however the popup is closed: by an item click or
                // a touch outside.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

            }
        });
        //设置背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dimming is applied after the popup is shown and lasts until the dismiss listener
        // restores alpha 1.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }
    //关闭软键盘
    public void hideSoftkey() {
        // peekDecorView returns null before the window's decor exists, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e("TAG", "关闭软键盘。。。。");
    }

    public void setMoneyTiCheng(){
        // Runs on every change of the expected amount; with empty text it returns and leaves the
        // commission field unchanged.
        String str_predictMoney = ed_newSales_predictMoney.getText().toString().trim();
        if (str_predictMoney!=null&&!str_predictMoney.equals("")){
            str_predictMoney = str_predictMoney.toString().trim();
            LogUtils.e("TAG","HUOQU.......");
            try {
                double predictMoney = Double.parseDouble(str_predictMoney);
                // A quantity that is not an integer throws and is caught below, which empties the
                // commission field.
                int number = Integer.parseInt(ed_newSales_equNumber.getText().toString());
                // If no model has been chosen, doublePrice is null and unboxing throws, which the
                // outer catch also turns into an empty field.
                money = doublePrice * number;
                // Worked example: price 1000, quantity 3, expected 5000 give money 3000 and
                // lastMoney 2000; with profit "0.1" the commission becomes 200.
                lastMoney = predictMoney - money;
                if (profit!=null&&!profit.equals("")){
                    try {
                        double profit_n = Double.parseDouble(profit);
                        // A profit value that does not parse is ignored, so the full difference is
                        // used as the commission.
                        lastMoney = lastMoney*profit_n;
                    }catch (Exception e){
                        //直接进
                    }
                }

                // The commission is shown as a whole number with the fraction cut off, and a zero
                // or negative result shows as 0.
                if (lastMoney>0){
                    ed_newSales_tichengMoney.setText((int)lastMoney+"");
                }
                else {
                    ed_newSales_tichengMoney.setText("0");
                }
            }catch (Exception e){
                ed_newSales_tichengMoney.setText("");
            }
        }
    }

    @Override
    public void setFailCatch() {
        // Only closes the loading dialog; no message is shown on this path.
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
