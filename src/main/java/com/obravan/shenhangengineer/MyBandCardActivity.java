/*
 * Lets a logged-in user view and bind a bank card. On each resume it reads the user id from the
 * "HasLogin" preferences and requests the bank list and the card on file; the callbacks fill the
 * form and build the bank picker. The branch province and city come from popups fed by two request
 * callbacks, and picking a new province triggers a city request that fills in the first city. The
 * bind button checks the fields in order, checks the card number with a Luhn check digit, and
 * sends the user id, bank id, number, branch name and the province and city ids. The click
 * handler, the popups and the callbacks all share the chosen ids and flags held in fields.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.BankAdapter;
import com.obravan.shenhangengineer.adapter.MyBankAddressAdapter;
import com.obravan.shenhangengineer.biz.MyBandCardBiz;
import com.obravan.shenhangengineer.biz.ServiceTypeDataBiz;
import com.obravan.shenhangengineer.interfacelistener.CheckPhoneIsSignInInterface;
import com.obravan.shenhangengineer.interfacelistener.MyBandCardInterface;
import com.obravan.shenhangengineer.interfacelistener.ServiceTypeInterface;
import com.obravan.shenhangengineer.javabeen.BankNameJB;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.MyBandCardJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;
import com.obravan.shenhangengineer.util.DESCoderUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

public class MyBandCardActivity extends Activity implements View.OnClickListener,
        MyBandCardInterface, CheckPhoneIsSignInInterface {
    private String TAG = "MyBandCardActivity";
    private ImageView fanhui;
    /**
     * User id read from preferences in onResume, "0" when none is stored; it is sent with both
     * requests and with the bind call.
     */
    private String id_2;
    private Button bangding;
    private ImageView iv_bankdelete;
    private TextView spinner;// 下拉框
    private RelativeLayout bankLayout;// 下拉框点击事件
    private TextView tv_mybandcard_name;// 姓名
    private TextView tv_mybandcard_phone;// 手机号码
    private EditText et_mybandcard_number;// 银行卡号
    /**
     * Bank id of the card on file, as a string from the server. It is used when no bank is picked
     * from the list, and to decide whether picking a bank restores the stored number.
     */
    private String bandId;// 绑定id
    /**
     * Card number on file, kept so it can be put back when the user re-picks the bank it was bound
     * with.
     */
    private String getbankNo;// 获取的银行卡号
    private String bankNo;// 用户银行卡号
    private String mobiletel1;
    private String realname1;
    /**
     * Id of the bank picked in the popup; 0 means none was picked, and the bind step then falls
     * back to bandId.
     */
    private int bankId = 0;
    private BankAdapter adapter;
    private PopupWindow popupWindow;
    private View view;
    private ListView listViewbank;
    /**
     * Shared with BankAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<BankNameJB> banklist = new ArrayList<BankNameJB>();
    private TextView et_branch_name;//支行名称
    private String subbranchName;
    private TextView tv_bank_province;
    private TextView tv_bank_city;
    /**
     * Ids of the chosen province and city. They start at -1 and are overwritten by the server
     * values, which may be null, when the card on file arrives.
     */
    private Integer selectProvinceId = -1;
    private Integer selectCityId = -1;
    /**
     * Set when a different province is picked, so the next city response fills in its first city
     * instead of opening the city popup; that response clears it.
     */
    private boolean flagCity = false;
    /**
     * Tell initMyPopWinProvince whether its list holds provinces or cities, which decides the
     * popup height and which id and text view a pick updates.
     */
    private int POPPROVINCE = 1000;
    private int POPCITY = 1001;
    /**
     * Size of the last city list, read by initMyPopWinProvince to choose the city popup height.
     */
    private int citySize = 0;
    private List<String> province = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card2);
        setView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the bank list and the stored card are fetched
        // again and the form is refilled with server values.
        SharedPreferences sdfFR = getSharedPreferences("HasLogin", MODE_PRIVATE);
        id_2 = sdfFR.getString("id", "0");
        LogUtils.e(TAG, "////....id：" + id_2);
        // The answers arrive in setBanknames and setMyBandCardJsonResult.
        MyBandCardBiz.getBanks(MyBandCardActivity.this);
        MyBandCardBiz.setMyBandCard(MyBandCardActivity.this, id_2);

    }

    private void setView() {
        tv_mybandcard_name = (TextView) findViewById(R.id.tv_mybandcard_name);
        tv_mybandcard_phone = (TextView) findViewById(R.id.tv_mybandcard_phone);
        et_mybandcard_number = (EditText) findViewById(R.id.et_mybandcard_number);
        bangding = (Button) findViewById(R.id.bangding);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        spinner = (TextView) findViewById(R.id.spinner1);
        bankLayout = (RelativeLayout) findViewById(R.id.bank);
        iv_bankdelete = (ImageView) findViewById(R.id.iv_bankdelete);
        et_branch_name = (TextView) findViewById(R.id.et_branch_name);
        tv_bank_province = (TextView) findViewById(R.id.tv_bank_province);
        tv_bank_city = (TextView) findViewById(R.id.tv_bank_city);
    }

    private void setListener() {
        bangding.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        spinner.setOnClickListener(this);
        iv_bankdelete.setOnClickListener(this);
        tv_bank_province.setOnClickListener(this);
        tv_bank_city.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_bank_province) {//选择银行的省份
            LogUtils.e("TAG", "///获取省份的数据");
            MyProvinceInfo provinceInfo = new MyProvinceInfo();
            // The answer comes back to MyProvinceInfo.setProvinceList, which opens the province
            // popup.
            ServiceTypeDataBiz.ProvinceHttpClient(this, provinceInfo);
        } else if (id == R.id.tv_bank_city) {//选择银行的城市
            LogUtils.e("TAG", "///获取城市的数据");
            // The id can be null when the card on file came back without a province, so both null
            // and -1 block the city request.
            if (selectProvinceId != null && selectProvinceId != -1) {
                selectCity(selectProvinceId);
                LogUtils.e("TAG", "//自己选择的省份的id。。。。。。。。。:" + selectProvinceId);
            } else {
                LogUtils.e("TAG", "//请先选择省份,,,,,,");
                ToastUtils.setToastActivity(this, "请先选择省份");
            }
        } else if (id == R.id.bangding) {
            // Checks run in the order bank, branch name, province, city, number; the first empty
            // one shows its message and stops the bind.
            if (TextUtils.isEmpty(spinner.getText().toString().trim())) {
                Toast.makeText(MyBandCardActivity.this, "请选择银行卡类型",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Reads the current text into a local, so the bind sends what is on screen rather than
            // the subbranchName field loaded from the server.
            String subbranchName = et_branch_name.getText().toString().trim();
            if (TextUtils.isEmpty(subbranchName)) {
                ToastUtils.setToastActivity(this, "请填写支行名称");
                return;
            }
            String bank_province = tv_bank_province.getText().toString().trim();
            String bank_city = tv_bank_city.getText().toString().trim();
            if (TextUtils.isEmpty(bank_province)) {
                ToastUtils.setToastActivity(this, "请选择银行的省份");
                return;
            }
            if (TextUtils.isEmpty(bank_city)) {
                ToastUtils.setToastActivity(this, "请选择银行的城市");
                return;
            }
            bankNo = et_mybandcard_number.getText().toString().trim();
            if (bankNo.equals("")) {
                Toast.makeText(MyBandCardActivity.this, "请输入银行卡号",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The last digit is treated as the check digit. A one-character entry or any
                // non-digit fails, because the remaining prefix is not a run of digits.
                boolean checkbank = checkBankCard(bankNo);
                if (!checkbank) {
                    Toast.makeText(MyBandCardActivity.this, "请输入正确的银行卡号",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // No bank was picked, so the bank id of the card on file is used. parseInt
                    // throws if bandId is not a whole number, and if bandId is null the id 0 is
                    // sent.
                    if (bankId == 0) {
                        if (bandId != null) {
                            bankId = Integer.parseInt(bandId);
                        }

                    }

                    LogUtils.e(TAG, "////去绑定银行卡");
                    // The province and city ids are whatever the popups or the card on file last
                    // set.
                    MyBandCardBiz.setMyBandCardButton(MyBandCardActivity.this,
                            MyBandCardActivity.this, id_2, bankId, bankNo, subbranchName, selectProvinceId, selectCityId);

                }

            }
        } else if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.bank || id == R.id.spinner1) {
            // Opens the bank list built in setBankView; both the row and its text open it.
            showBankPopupWindow();
        } else if (id == R.id.iv_bankdelete) {
            et_mybandcard_number.setText("");
        }
    }

    @Override
    public void setMyBandCardJsonResult(MyBandCardJB myBandCardJB) {
        // Called with the card on file; a null result leaves the form as it is.
        if (myBandCardJB == null) {
            return;
        }

        // Kept for the bind fallback and for restoring the number when its bank is re-picked.
        bandId = myBandCardJB.getBandId();
        String realname = myBandCardJB.getRealname();
        if (realname != null) {
            tv_mybandcard_name.setText(realname);
        }
        String mobiletel = myBandCardJB.getMobiletel();
        if (mobiletel != null) {
            if (mobiletel != null) {
                try {
                    // The phone number arrives DES-encrypted. If decryption throws, mobiletel1
                    // keeps its previous value and the phone text is not changed.
                    mobiletel1 = DESCoderUtil.decrypt(mobiletel, "YOUR_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("TAG", "mobiletel1:" + mobiletel1);
        if (mobiletel1 != null) {
            tv_mybandcard_phone.setText(mobiletel1);
        }

        if (myBandCardJB.getBankNo() != null) {
            getbankNo = myBandCardJB.getBankNo();
            et_mybandcard_number.setText(myBandCardJB.getBankNo());
        }
        if (myBandCardJB.getBankTypeName() != null) {
            spinner.setText(myBandCardJB.getBankTypeName());
        }

        subbranchName = myBandCardJB.getSubbranchName();
        // Assigned even when null, so a card without a province blocks the city popup until a
        // province is picked.
        selectProvinceId = myBandCardJB.getSubbranchProvinceId();
        selectCityId = myBandCardJB.getSubbranchCityId();
        if (subbranchName != null) {
            if (!subbranchName.equals("")) {
                et_branch_name.setText(subbranchName);
            }
        }
        String subbranchProvinceName = myBandCardJB.getSubbranchProvinceName();
        String subbranchCityName = myBandCardJB.getSubbranchCityName();
        // Names are shown only when present, so text already on screen stays when the server sends
        // none.
        if (!TextUtils.isEmpty(subbranchProvinceName)) {
            tv_bank_province.setText(subbranchProvinceName);
        }
        if (!TextUtils.isEmpty(subbranchCityName)) {
            tv_bank_city.setText(subbranchCityName);
        }
    }

    // 检查银行卡的正确性
    public static boolean checkBankCard(String cardId) {

        // The check digit is computed from all but the last character and compared with that last
        // character. For "125" the prefix "12" gives '5', so it passes, and "124" fails. A result
        // of 'N' always fails. The bind step rejects an empty string before calling this.
        char bit = getBankCardCheckCode(cardId.substring(0,
                cardId.length() - 1));
        Log.i("data", "检查 = " + bit);
        if (bit == 'N') {
            return false;
        }
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    // 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
    private static char getBankCardCheckCode(String bankCardNo) {

        // An empty or blank value, or any value with a non-digit (spaces included), gives 'N'.
        if (bankCardNo == null || bankCardNo.trim().length() == 0
                || !bankCardNo.matches("\\d+")) {
            // 如果传的不是数据返回N
            return 'N';
        }
        char[] chs = bankCardNo.trim().toCharArray();
        int luhmSum = 0;
        // Walks from the rightmost digit, with j counting positions from the right. Positions 0,
        // 2, 4 and so on are doubled because the check digit will sit to their right. A doubled
        // value above 9 has its digits summed, so 8 gives 16 and then 1 + 6 = 7.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Returns the digit that brings the total to a multiple of 10. For "7992739871" the
        // doubled positions give 2+7+6+4+9 = 28 and the others 7+9+7+9+7 = 39, a total of 67, so
        // the check digit is 10 - 7 = 3.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    @Override
    public void setBanknames(List<BankNameJB> bankNameJB) {
        // Copies into the list the adapter already holds; an empty response leaves the picker
        // empty.
        banklist.clear();
        for (BankNameJB bankName : bankNameJB) {
            banklist.add(bankName);
        }

        setBankView();
    }

    private void setBankView() {
        // The popup takes this view when showBankPopupWindow first creates it.
        view = View.inflate(MyBandCardActivity.this,
                R.layout.bank_list_view, null);
        listViewbank = (ListView) view.findViewById(R.id.listviewbank);
        // The adapter is created once, and later responses only notify it, since banklist was
        // refilled in place.
        if (adapter == null) {
            adapter = new BankAdapter(MyBandCardActivity.this, banklist);
        } else {
            adapter.notifyDataSetChanged();
        }
        listViewbank.setAdapter(adapter);

        listViewbank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Records the picked bank's id for the bind step and shows its name.
                bankId = banklist.get(position).getId();

                spinner.setText("" + banklist.get(position).getBankName());
                // Re-picking the bank of the card on file restores the stored number if there is
                // one. Any other bank clears the number field, so the number must be typed again.
                if (bandId != null) {
                    if (bandId.equals("" + bankId)) {
                        if (getbankNo != null && !getbankNo.equals("")) {
                            et_mybandcard_number.setText(getbankNo);
                        }
                    } else {
                        et_mybandcard_number.setText("");
                    }
                } else {
                    et_mybandcard_number.setText("");
                }
                popupWindow.dismiss();
            }
        });

    }

    private void showBankPopupWindow() {

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取分辨率
        int screenWidth = dm.widthPixels;
        int scrrenHeigth = dm.heightPixels;
        ColorDrawable cd = new ColorDrawable(getResources().getColor(
                R.color.gray_word));

        // Created once and reused, sized from the screen at first show to half the width plus 20
        // px by a third of the height: 560 x 640 on a 1080 x 1920 screen.
        if (popupWindow == null) {

            popupWindow = new PopupWindow(view, screenWidth / 2 + 20,
                    scrrenHeigth / 3);
            popupWindow.setBackgroundDrawable(cd);
            // Outside touch together with focus lets a tap outside the list close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        popupWindow.showAsDropDown(spinner);
        popupWindow.showAtLocation(spinner, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void setCheckPhoneIsSignIn(String status) {
        // Closes the screen only when the reported status is exactly "success".
        if (status.equals("success")) {
            finish();

        }
    }

    public void initMyPopWinProvince(final List<ProvinceJB> mProList, final int popFlag) {
        // Builds a new popup on each call from the given list, of provinces or cities as popFlag
        // says, and dims the activity until it closes.
        View view = LayoutInflater.from(this).inflate(R.layout.item_bank_address, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取分辨率
        // Width is 60% of the screen, for example 648 px on a screen 1080 wide.
        int withOffset = (int) (dm.widthPixels * 0.6);
        // -2 is the wrap-content size, so a city list of under 12 entries sizes to its rows.
        // Provinces and longer city lists take 75% of the height, for example 1440 px on a screen
        // 1920 tall.
        int heightOffset = -2;
        if (popFlag == POPPROVINCE) {
            heightOffset = (int) (dm.heightPixels * 0.75);
        } else {
            // 城市较少时高度随内容
            if (citySize < 12) {
                heightOffset = -2;
            } else {
                heightOffset = (int) (dm.heightPixels * 0.75);
            }
        }

        // The true argument makes the popup focusable.
        final PopupWindow mPopWindow = new PopupWindow(view, withOffset, heightOffset, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setTouchable(true);

        final ListView listView = (ListView) view.findViewById(R.id.lv_bank);
        MyBankAddressAdapter adapter = new MyBankAddressAdapter(this, mProList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String addressName = mProList.get(position).getName();

                if (popFlag == POPPROVINCE) {
                    // The id is stored before the name is checked, so a row with an empty name
                    // still changes the selection.
                    selectProvinceId = mProList.get(position).getId();
                } else {
                    selectCityId = mProList.get(position).getId();
                }
                // The province text is read before it is overwritten, to tell whether this pick
                // changed it.
                String bankProvince = tv_bank_province.getText().toString();
                if (addressName != null)
                    if (!addressName.equals("")) {//不为空时候赋值textview
                        if (popFlag == POPPROVINCE) {//点击的省份
                            tv_bank_province.setText(addressName);
                            // Only a changed province requests its cities with flagCity set, so
                            // MyBankCity fills in the first one; re-picking the same province
                            // leaves the city as it is.
                            if (!bankProvince.equals(addressName)) {
                                flagCity = true;
                                selectCity(selectProvinceId);
                            }
                        } else {
                            tv_bank_city.setText(addressName);
                        }
                    }
                mPopWindow.dismiss();
            }
        });

        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 12);
        //设置背景半透明
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景透明度回复
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 根据省份的不同选择城市,从接口获取数据
     */
    public void selectCity(int provinceId) {
        MyBankCity myProvinceInfo = new MyBankCity();
        // The answer goes to MyBankCity.setProvinceList, which either fills in the city or opens
        // the city popup, as flagCity says.
        ServiceTypeDataBiz.bankCityHttpClient(this, myProvinceInfo, provinceId);
    }

    /**
     * Receives the province list and opens the province popup. The other callbacks, setFail
     * included, are empty, so a failed request shows nothing.
     */
    class MyProvinceInfo implements ServiceTypeInterface {

        @Override
        public void setProvinceList(List<ProvinceJB> proList) {

            initMyPopWinProvince(proList, POPPROVINCE);

        }

        @Override
        public void setCityList(List<CityJB> cityList) {

        }

        @Override
        public void setServiceTypeList(List<ServiceTypeJB> serviceTypelist) {

        }

        @Override
        public void setTechnologeDirection(
                List<TechnologeDirectionJB> technologeDirectionList) {

        }

        @Override
        public void setFail() {
        }
    }

    /**
     * Receives cities through setProvinceList, the same callback used for provinces.
     */
    class MyBankCity implements ServiceTypeInterface {

        @Override
        public void setProvinceList(List<ProvinceJB> proList) {
            if (proList != null) {
                // Recorded before either branch, so the city popup can size itself.
                citySize = proList.size();
            }
            // After a province change, the first city becomes the selection and the flag is
            // cleared, so the next city tap opens the popup.
            if (flagCity) {//根据选择的省份改变城市
                if (proList != null && proList.size() > 0) {
                    String addressName = proList.get(0).getName();
                    selectCityId = proList.get(0).getId();
                    if (addressName != null)
                        if (!addressName.equals("")) {//不为空时候赋值textview
                            tv_bank_city.setText(addressName);
                        }
                }
                flagCity = false;
            } else {//点击城市
                initMyPopWinProvince(proList, POPCITY);
            }
        }

        @Override
        public void setCityList(List<CityJB> cityList) {

        }

        @Override
        public void setServiceTypeList(List<ServiceTypeJB> serviceTypelist) {

        }

        @Override
        public void setTechnologeDirection(
                List<TechnologeDirectionJB> technologeDirectionList) {

        }

        @Override
        public void setFail() {
        }
    }

}
