/*
 * Runs the personal enterprise application form and validates it on submit. Name and phone come
 * from shared preferences. The service area comes from the inherited picker `options`, and the
 * invoice choice from a popup. Service range, skills and products are all chosen in one side
 * drawer. isReclclyFlag and typeFlag record which of those three opened the drawer, so the
 * tv_lord_sure confirm writes the result to the matching text view. Confirmed skill and product
 * choices are kept in separate lists, so reopening the drawer re-checks them. onResume rebuilds
 * the certificate grid from Global.mLordCertList each time the screen returns.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.lingzhu.LorderElementBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.adapter.lingzhu.AddedCertiAdapter;
import com.elrevex.smb.newengineer.adapter.lingzhu.LordSelectAdapter;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.example.yu.timerselecter.view.OptionsPickerView;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人企业申请界面
 */
public class PersonLordApplyActivity extends  AbsBaseActivity {
    private TextView tv_lord_name, tv_lord_phone;
    private LinearLayout ll_lord_infor, ll_lord_team_area, ll_lord_team_range, ll_lord_invoice;
    private TextView tv_lord_infor, tv_lord_team_area, tv_lord_team_range, tv_lord_invoice;
    private EditText et_lord_team_number, et_lord_mamage_number, et_lord_team_city;
    private RelativeLayout rl_lord_certificate;
    private LinearLayout ll_lord_skill, ll_lord_product;
    private TextView tv_team_certificate, tv_lord_skill, tv_lord_product, tv_lord_tips;
    private EditText et_lord_remarks;
    private LordSelectAdapter selectAdapter;
    private List<String> areaList = new ArrayList<>(); // 服务区域
    /**
     * Shared backing list for the drawer's recycler. setLordSkillAdapter and setLordFactoryAdapter
     * both clear and refill it before building a new adapter over it.
     */
    private List<LorderElementBean> elementList = new ArrayList<>();
    /**
     * Holds the last confirmed product selection. The confirm button replaces it with the
     * adapter's list, and setLordFactoryAdapter reads it to pre-check names that match.
     */
    private List<LorderElementBean> adapterAddFactoryList = new ArrayList<>();  // adapter中添加的工厂集合
    private List<LorderElementBean> adapterAddSkillList = new ArrayList<>();  //adapter中添加的技能集合
    /**
     * True while the drawer shows the skill or product recycler, false while it shows the range
     * checkboxes. The tv_lord_sure branch reads it before it reads typeFlag.
     */
    private boolean isReclclyFlag = false;  // 是否是recyclerView
    /**
     * Filled once by setAreaView, in the order check_area_1 to check_area_15. That order sets the
     * order of the text in tv_lord_team_range.
     */
    private List<CheckBox> rangeViewList = new ArrayList<>();
    /**
     * Only the skill and product clicks set this. Opening the range panel leaves the old value,
     * but the false isReclclyFlag takes precedence there.
     */
    private int typeFlag = 0;   // 0 为默认，1为技能，2为产品
    protected DrawerLayout mMenuDrawerLayout;
    private RelativeLayout mRLDrawer;
    private RecyclerView lord_recycler; // 显示工厂商品或者技能的recyclerView
    private LinearLayout include_lord_service_area; // 服务范围布局
    private RelativeLayout intlude_lord_recycler; // 工厂商品、技能的布局
    private TextView tv_lord_select_title;
    private RecyclerView lord_recycler_certificate; // 显示选择证书

    @Override
    protected void initView() {
        super.initView();
        MyActivityCollector.addActivity(this);
        // Keeps the soft keyboard hidden when the screen opens, even though the form starts with
        // edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setTabTitleText("个人企业申请");
        setTabBackVisible(true);
        setTabPreviewTxt("提交", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));
        tv_lord_name = (TextView) byView(R.id.tv_lord_name);
        tv_lord_phone = (TextView) byView(R.id.tv_lord_phone);
        ll_lord_infor = (LinearLayout) byView(R.id.ll_lord_infor);
        ll_lord_team_area = (LinearLayout) byView(R.id.ll_lord_team_area);
        ll_lord_team_range = (LinearLayout) byView(R.id.ll_lord_team_range);
        ll_lord_invoice = (LinearLayout) byView(R.id.ll_lord_invoice);
        tv_lord_infor = (TextView) byView(R.id.tv_lord_infor);
        tv_lord_team_area = (TextView) byView(R.id.tv_lord_team_area);
        tv_lord_team_range = (TextView) byView(R.id.tv_lord_team_range);
        tv_lord_invoice = (TextView) byView(R.id.tv_lord_invoice);
        et_lord_team_number = (EditText) byView(R.id.et_lord_team_number);
        et_lord_mamage_number = (EditText) byView(R.id.et_lord_mamage_number);
        et_lord_team_city = (EditText) byView(R.id.et_lord_team_city);
        rl_lord_certificate = (RelativeLayout) byView(R.id.rl_lord_certificate);
        ll_lord_skill = (LinearLayout) byView(R.id.ll_lord_skill);
        ll_lord_product = (LinearLayout) byView(R.id.ll_lord_product);
        tv_team_certificate = (TextView) byView(R.id.tv_team_certificate);
        tv_lord_skill = (TextView) byView(R.id.tv_lord_skill);
        tv_lord_product = (TextView) byView(R.id.tv_lord_product);
        tv_lord_tips = (TextView) byView(R.id.tv_lord_tips);
        et_lord_remarks = (EditText) byView(R.id.et_lord_remarks);
        tv_lord_select_title = (TextView) byView(R.id.tv_lord_select_title);
        mMenuDrawerLayout = (DrawerLayout) byView(R.id.activity_need_drawer);
        // Locked closed so the user cannot swipe the drawer open. The click handlers still open it
        // from code with openDrawer.
        mMenuDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mRLDrawer = (RelativeLayout) byView(R.id.rl_drawer_sideslip);
        lord_recycler = (RecyclerView) byView(R.id.lord_recycler);
        include_lord_service_area = (LinearLayout) byView(R.id.include_lord_service_area);
        intlude_lord_recycler = (RelativeLayout) byView(R.id.intlude_lord_recycler);
        // Only needs a click listener, so it is kept as a local rather than a field.
        TextView tv_lord_sure = (TextView) byView(R.id.tv_lord_sure);
        lord_recycler_certificate = (RecyclerView) byView(R.id.lord_recycler_certificate);
        // 注册点击事件
        ll_lord_infor.setOnClickListener(this);
        // Every registered view goes to this activity's onClick switch, keyed by view id.
        ll_lord_team_area.setOnClickListener(this);
        ll_lord_team_range.setOnClickListener(this);
        ll_lord_invoice.setOnClickListener(this);
        rl_lord_certificate.setOnClickListener(this);
        ll_lord_skill.setOnClickListener(this);
        ll_lord_product.setOnClickListener(this);
        tv_lord_sure.setOnClickListener(this);
        // Must run during initView so rangeViewList is filled before the range confirm iterates
        // over it.
        setAreaView();
        tv_lord_tips.setText("点击提交代表您已同意");
        // The clickable agreement text is appended after the plain tip text, so it reads as one
        // sentence.
        SpannableString ss = new SpannableString("<<神行工程师企业协议>>");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the blue_good_field color with an underline.
                ds.setColor(getResources().getColor(R.color.blue_good_field));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                LogUtils.MyAllLogE("onTextClick........");
            }
        };
        // The span covers the whole string. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge from taking the link style.
        ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a colored background from flashing when the link is
        // tapped.
        tv_lord_tips.setHighlightColor(Color.TRANSPARENT);
        tv_lord_tips.append(ss);
        // Without LinkMovementMethod, the TextView would not send touches to the ClickableSpan.
        tv_lord_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_person_lord_apply;
    }

    @Override
    protected void initDatas() {
        //         设置姓名电话
        String fullname = ShareUtils.getString(this, Global.FULLNAME, "");
        // An empty stored name leaves the field blank, which makes submit stop on the name check.
        // A non-empty name gets the unchangeable suffix appended, so the check passes.
        tv_lord_name.setText(TextUtils.isEmpty(fullname) ? "" : fullname + "(不可更改)");
        String phoneNumber = ShareUtils.getString(this, Global.PHONENUMBER, "");
        tv_lord_phone.setText(phoneNumber);
        // 区域选择成功，回调
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Joins the first-level item's picker text, a space, and the second-level string
                // at option2, for example "A" and "B" giving "A B". The third index is ignored.
                String s = item1.get(options1).getPickerViewText()
                        + " " + item2.get(options1).get(option2);
                tv_lord_team_area.setText(s);
            }
        });
    }
    /**
     * super.onClick runs first, then the switch handles this screen's ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // Checks run in order: name, phone, enterprise info, area, range, invoice. The first
            // empty one shows a dialog toast and returns. Team number, manager number, city,
            // skills, products and remarks are read but not checked.
            case R.id.preview:  // 提交
                LogUtils.MyAllLogE("//...点击了提交");
                if (TextUtils.isEmpty(tv_lord_name.getText().toString())) {
                    ToastUtils.showDialogToast(this, "姓名为空");
                    return;
                }
                String tv_lord_phone2 = tv_lord_phone.getText().toString();
                if (TextUtils.isEmpty(tv_lord_phone2)) {
                    ToastUtils.showDialogToast(this, "电话为空");
                    return;
                }
                if (TextUtils.isEmpty(tv_lord_infor.getText().toString())) {
                    ToastUtils.showDialogToast(this, "请填写企业信息");
                    return;
                }
                String tv_lord_team_area2 = tv_lord_team_area.getText().toString();
                if (TextUtils.isEmpty(tv_lord_team_area2)) {
                    ToastUtils.showDialogToast(this, "请选择团队服务区域");
                    return;
                }
                String tv_lord_team_range2 = tv_lord_team_range.getText().toString();
                if (TextUtils.isEmpty(tv_lord_team_range2)) {
                    ToastUtils.showDialogToast(this, "请选择团队服务范围");
                    return;
                }
                String tv_lord_invoice2 = tv_lord_invoice.getText().toString();
                if (TextUtils.isEmpty(tv_lord_invoice2)) {
                    ToastUtils.showDialogToast(this, "请选择增值税专用发票");
                    return;
                }
                String et_lord_team_number2 = et_lord_team_number.getText().toString();
                String et_lord_mamage_number2 = et_lord_mamage_number.getText().toString();
                String et_lord_team_city2 = et_lord_team_city.getText().toString();// 补充城市
                String tv_lord_skill2 = tv_lord_skill.getText().toString();
                String tv_lord_product2 = tv_lord_product.getText().toString();
                String et_lord_remarks2 = et_lord_remarks.getText().toString().trim();
                break;
            case R.id.ll_lord_infor: // 填写企业信息
                goTo(this, LordInforActivity.class);
                break;
            // 选择服务区域
            case R.id.ll_lord_team_area:
                // The keyboard is closed first so it does not cover the picker.
                closeInputView();
                options.show();
                break;

            case R.id.ll_lord_team_range: // 服务范围
                // Range mode sets isReclclyFlag to false so confirm reads the checkboxes, and
                // shows the checkbox panel instead of the recycler.
                tv_lord_select_title.setText("请选择服务范围(可多选)");
                isReclclyFlag = false;
                include_lord_service_area.setVisibility(View.VISIBLE);
                intlude_lord_recycler.setVisibility(View.GONE);
                mMenuDrawerLayout.openDrawer(mRLDrawer);
                break;
            case R.id.ll_lord_invoice: // 选择增值税专用发票
                // setPopWindow fills popview, so the two items must be looked up after this call.
                // Each item dismisses the popup and writes its own text to tv_lord_invoice.
                setPopWindow(R.layout.item_lord_select_invoice);
                TextView tv_item_one = (TextView) popview.findViewById(R.id.tv_item_one);
                TextView tv_item_two = (TextView) popview.findViewById(R.id.tv_item_two);
                tv_item_one.setText("提供");
                tv_item_two.setText("不提供");
                tv_item_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispopwindow();
                        tv_lord_invoice.setText("提供");
                    }
                });
                tv_item_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispopwindow();
                        tv_lord_invoice.setText("不提供");
                    }
                });
                break;
            case R.id.rl_lord_certificate:  // 选择证书
                // 跳转到证书上传界面；需要传一个标示符
                Bundle bundle = new Bundle();
                // Marks the upload request as coming from this screen. Uploaded certificates show
                // up through Global.mLordCertList in onResume.
                bundle.putString("type", "personLord");
                goTo(this, UploadCertificateActivity.class, bundle);
                break;
            case R.id.ll_lord_skill:    // 选择技能
                tv_lord_select_title.setText("请选择技能方向(可多选)");
                // The adapter is rebuilt before the drawer opens, so skills confirmed earlier
                // appear checked again.
                typeFlag = 1;
                isReclclyFlag = true;
                setLordSkillAdapter();
                include_lord_service_area.setVisibility(View.GONE);
                intlude_lord_recycler.setVisibility(View.VISIBLE);
                mMenuDrawerLayout.openDrawer(mRLDrawer);
                break;

            case R.id.ll_lord_product:  // 选择产品
                tv_lord_select_title.setText("请选择厂商产品(可多选)");
                // Product mode uses the same recycler as skills. Only typeFlag and the adapter
                // setup differ.
                typeFlag = 2;
                isReclclyFlag = true;
                setLordFactoryAdapter();
                include_lord_service_area.setVisibility(View.GONE);
                intlude_lord_recycler.setVisibility(View.VISIBLE);
                mMenuDrawerLayout.openDrawer(mRLDrawer);
                break;
            case R.id.tv_lord_sure: // 点击了选择
                if (isReclclyFlag) {
                    if (typeFlag == 1) {        // 技能
                        String skill = "";
                        // The stored list is replaced by the adapter's current selection, and the
                        // names are joined with a leading space each. For example, "A" and "B"
                        // give " A B". A null list leaves the text empty.
                        adapterAddSkillList = selectAdapter.getAdapterAddList();
                        if (adapterAddSkillList != null) {
                            for (int i = 0; i < adapterAddSkillList.size(); i++) {
                                String name = adapterAddSkillList.get(i).getName();
                                LogUtils.MyAllLogE("//添加的数据技能str：" + name);
                                skill = skill + " " + name;
                            }
                        }
                        tv_lord_skill.setText(skill);
                    } else if (typeFlag == 2) { // 产品
                        String factory = "";
                        // Same as the skill branch but stored in adapterAddFactoryList, so each
                        // kind keeps its own selection.
                        adapterAddFactoryList = selectAdapter.getAdapterAddList();
                        if (adapterAddFactoryList != null) {
                            for (int i = 0; i < adapterAddFactoryList.size(); i++) {
                                String name = adapterAddFactoryList.get(i).getName();
                                LogUtils.MyAllLogE("//添加的数据产品str：" + name);
                                factory = factory + " " + name;
                            }
                        }
                        tv_lord_product.setText(factory);
                    }
                } else { // 是服务范围
                    String serviceArea = "";
                    // Checked box texts are joined with no separator, in rangeViewList order. If
                    // boxes 2 and 5 are checked, the result is text2 followed by text5. With none
                    // checked the text is empty, and submit then stops at the range check.
                    for (int i = 0; i < rangeViewList.size(); i++) {
                        CheckBox checkBox = rangeViewList.get(i);
                        if (checkBox.isChecked()) {
                            serviceArea = serviceArea + checkBox.getText().toString();
                        }
                    }
                    tv_lord_team_range.setText(serviceArea);
                }
                // 关闭侧滑
                mMenuDrawerLayout.closeDrawer(mRLDrawer);
                break;

        }
    }

    // 设置服务范围的选项
    private void setAreaView() {
        // Looks up the fifteen fixed range checkboxes in the drawer layout and appends them to
        // rangeViewList. A second call would add them again.
        CheckBox check_area_1 = (CheckBox) byView(R.id.check_area_1);
        CheckBox check_area_2 = (CheckBox) byView(R.id.check_area_2);
        CheckBox check_area_3 = (CheckBox) byView(R.id.check_area_3);
        CheckBox check_area_4 = (CheckBox) byView(R.id.check_area_4);
        CheckBox check_area_5 = (CheckBox) byView(R.id.check_area_5);
        CheckBox check_area_6 = (CheckBox) byView(R.id.check_area_6);
        CheckBox check_area_7 = (CheckBox) byView(R.id.check_area_7);
        CheckBox check_area_8 = (CheckBox) byView(R.id.check_area_8);
        CheckBox check_area_9 = (CheckBox) byView(R.id.check_area_9);
        CheckBox check_area_10 = (CheckBox) byView(R.id.check_area_10);
        CheckBox check_area_11 = (CheckBox) byView(R.id.check_area_11);
        CheckBox check_area_12 = (CheckBox) byView(R.id.check_area_12);
        CheckBox check_area_13 = (CheckBox) byView(R.id.check_area_13);
        CheckBox check_area_14 = (CheckBox) byView(R.id.check_area_14);
        CheckBox check_area_15 = (CheckBox) byView(R.id.check_area_15);
        rangeViewList.add(check_area_1);
        rangeViewList.add(check_area_2);
        rangeViewList.add(check_area_3);
        rangeViewList.add(check_area_4);
        rangeViewList.add(check_area_5);
        rangeViewList.add(check_area_6);
        rangeViewList.add(check_area_7);
        rangeViewList.add(check_area_8);
        rangeViewList.add(check_area_9);
        rangeViewList.add(check_area_10);
        rangeViewList.add(check_area_11);
        rangeViewList.add(check_area_12);
        rangeViewList.add(check_area_13);
        rangeViewList.add(check_area_14);
        rangeViewList.add(check_area_15);
    }

    public void setLordAreaAdapter() {

    }

    // 技能 adapter
    public void setLordSkillAdapter() {
        // Rebuilds the list from R.array.main_skill with every item unchecked. It then checks each
        // item whose name equals a name in adapterAddSkillList. Names that match several times
        // stay checked, and names not in the array are dropped. Each call makes a new adapter, so
        // unconfirmed picks from the last open are lost.
        elementList.clear();
        String[] main_skill = getResources().getStringArray(R.array.main_skill); // 技能
        for (int i = 0; i < main_skill.length; i++) {
            LorderElementBean bean = new LorderElementBean();
            bean.setName(main_skill[i]);
            bean.setMyChecked(false);
            elementList.add(bean);
        }
        for (int i = 0; i < elementList.size(); i++) {
            LorderElementBean bean1 = elementList.get(i);
            String skillName = bean1.getName();
            for (int j = 0; j < adapterAddSkillList.size(); j++) {
                if (skillName.equals(adapterAddSkillList.get(j).getName())) {
                    bean1.setMyChecked(true);
                }
            }
        }
        // Skills are laid out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        lord_recycler.setLayoutManager(gridLayoutManager);
        selectAdapter = new LordSelectAdapter(this, elementList);
        lord_recycler.setAdapter(selectAdapter);
    }

    // 产品recyclerView
    public void setLordFactoryAdapter() {
        // Same rebuild as for skills, but uses R.array.factory_product and adapterAddFactoryList.
        elementList.clear();
        String[] factory_product = getResources().getStringArray(R.array.factory_product); // 厂商
        for (int i = 0; i < factory_product.length; i++) {
            LorderElementBean bean = new LorderElementBean();
            bean.setName(factory_product[i]);
            bean.setMyChecked(false);
            elementList.add(bean);
        }
        for (int i = 0; i < elementList.size(); i++) {
            LorderElementBean bean1 = elementList.get(i);
            String factoryName = bean1.getName();
            for (int j = 0; j < adapterAddFactoryList.size(); j++) {
                if (factoryName.equals(adapterAddFactoryList.get(j).getName())) {
                    bean1.setMyChecked(true);
                }
            }
        }
        // Products use three columns, against two for skills.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        lord_recycler.setLayoutManager(gridLayoutManager);
        selectAdapter = new LordSelectAdapter(this, elementList);
        lord_recycler.setAdapter(selectAdapter);
    }

    /**
     * Runs on every return, for example back from the certificate upload screen. A non-empty
     * Global.mLordCertList gets a fresh five-column grid and hides the placeholder. A null or
     * empty list shows tv_team_certificate instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 设置证书
        if (Global.mLordCertList != null && Global.mLordCertList.size() > 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
            lord_recycler_certificate.setLayoutManager(gridLayoutManager);
            AddedCertiAdapter certiAdapter = new AddedCertiAdapter(this, Global.mLordCertList);
            lord_recycler_certificate.setAdapter(certiAdapter);
            lord_recycler_certificate.setVisibility(View.VISIBLE);
            tv_team_certificate.setVisibility(View.GONE);
        } else {
            lord_recycler_certificate.setVisibility(View.GONE);
            tv_team_certificate.setVisibility(View.VISIBLE);
        }
    }
}
