/*
 * Collects a team-lord application form. The user's name and phone come from saved preferences,
 * and the company fields are typed in. The remaining choices come from a region picker, a
 * two-option popup, a certificate page and a locked side drawer. Each click that opens the drawer
 * sets isReclclyFlag and typeFlag, and the drawer's confirm button reads those flags to decide
 * which summary TextView receives the chosen items, so opening must come before confirming. Skill
 * and product picks persist between openings in adapterAddSkillList and adapterAddFactoryList, and
 * the certificate grid is rebuilt from the shared Global.mLordCertList on every onResume.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 团队灵主申请
 */
public class TeamLordApplyActivity extends AbsBaseActivity {
    //---------------------------------团队灵主-------------------------------
    private TextView tv_lord_name, tv_lord_phone, tv_lord_business; //姓名电话主营业务
    private EditText et_lord_company_name, et_lord_company_phone, et_lord_facsimile, et_lord_company_address,
            et_lord_team_number, et_lord_mamage_number, et_lord_team_city;//公司名称 公司电话 传真 公司地址 团队人数 中级工程师 团队城市
    private LinearLayout ll_lord_team_area, ll_lord_team_range, ll_lord_invoice;//团队服务区域 团队服务范围 是否提供增值税专用发票
    private TextView tv_lord_team_area, tv_lord_team_range, tv_lord_invoice;   //团队服务区域 团队服务范围 发票数据
    private RelativeLayout rl_lord_certificate;
    private RecyclerView lord_recycler_certificate;//手中的证书实体
    private TextView tv_team_certificate, tv_lord_tips;//没有证书时显示的文案提示 协议提示
    private LinearLayout ll_lord_skill, ll_lord_product;//主营技能 主营产品线
    private TextView tv_lord_skill, tv_lord_product;
    //侧滑布局的实现
    private RelativeLayout mRLDrawer;
    protected DrawerLayout mMenuDrawerLayout;
    /**
     * Filled once by setAreaView with the fifteen range checkboxes in id order 1 to 15, so the
     * confirm handler lists checked labels in that order.
     */
    private List<CheckBox> rangeViewList = new ArrayList<>();//团队自定义条目(服务范围)
    private LordSelectAdapter selectAdapter;
    /**
     * Backing list shared by the skill and product grids; each builder clears and refills it, so
     * only one grid's items exist at a time.
     */
    private List<LorderElementBean> elementList = new ArrayList<>();
    /**
     * Replaced on each product confirm with the adapter's selection; setLordFactoryAdapter matches
     * names against it to restore checks when the drawer reopens.
     */
    private List<LorderElementBean> adapterAddFactoryList = new ArrayList<>();//添加的数据（厂商）
    /**
     * Same role as the product list, but written on skill confirm and read by setLordSkillAdapter.
     */
    private List<LorderElementBean> adapterAddSkillList = new ArrayList<>();//添加的数据（技能）
    private RelativeLayout intlude_lord_recycler;
    private TextView tv_lord_select_title;
    private RecyclerView lord_recycler;
    private LinearLayout include_lord_service_area;//侧滑布局内的内容
    /**
     * True when the drawer shows the recycler grid (skill or product), false when it shows the
     * service-range checkboxes; set by whichever click opened the drawer.
     */
    private boolean isReclclyFlag = false;//是否是recyclerView的条目
    /**
     * Only consulted while isReclclyFlag is true; it stays 0 until the first skill or product
     * opening.
     */
    private int typeFlag = 0;//1技能 2产品线

    @Override
    protected void initView() {
        // Views are bound and this activity is registered as the click listener for the form rows
        // and the drawer's confirm button before the agreement line is built.
        super.initView();
        setTabTitleText("企业企业申请");
        setTabBackVisible(true);
        setTabPreviewTxt("提交", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.h_3));
        tv_lord_name = (TextView) byView(R.id.tv_lord_name);
        tv_lord_phone = (TextView) byView(R.id.tv_lord_phone);
        et_lord_company_name = (EditText) byView(R.id.et_lord_company_name);
        tv_lord_business = (TextView) byView(R.id.tv_lord_business);
        et_lord_company_phone = (EditText) byView(R.id.et_lord_company_phone);
        et_lord_facsimile = (EditText) byView(R.id.et_lord_facsimile);
        et_lord_company_address = (EditText) byView(R.id.et_lord_company_address);
        ll_lord_team_area = (LinearLayout) byView(R.id.ll_lord_team_area);    //团队服务区域
        ll_lord_team_range = (LinearLayout) byView(R.id.ll_lord_team_range);  //团队范围
        ll_lord_invoice = (LinearLayout) byView(R.id.ll_lord_invoice);        //是否提供增值税专用发票
        tv_lord_team_area = (TextView) byView(R.id.tv_lord_team_area);        //团队服务区域
        tv_lord_team_range = (TextView) byView(R.id.tv_lord_team_range);      //团队范围
        tv_lord_invoice = (TextView) byView(R.id.tv_lord_invoice);            //是否提供增值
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

        //侧滑选择布局
        mRLDrawer = (RelativeLayout) byView(R.id.rl_drawer_sideslip);
        lord_recycler = (RecyclerView) byView(R.id.lord_recycler);//recycler
        include_lord_service_area = (LinearLayout) byView(R.id.include_lord_service_area);//服务范围
        intlude_lord_recycler = (RelativeLayout) byView(R.id.intlude_lord_recycler);//技能 产品线
        tv_lord_select_title = (TextView) byView(R.id.tv_lord_select_title);//选项标题

        mMenuDrawerLayout = (DrawerLayout) byView(R.id.activity_drawer);
        // 锁定抽屉，禁止手势滑出
        mMenuDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        TextView tv_lord_sure = (TextView) byView(R.id.tv_lord_sure);
        lord_recycler_certificate = (RecyclerView) byView(R.id.lord_recycler_certificate);
        lord_recycler_certificate.setOnClickListener(this);
        ll_lord_team_area.setOnClickListener(this);
        ll_lord_team_range.setOnClickListener(this);
        ll_lord_invoice.setOnClickListener(this);
        rl_lord_certificate.setOnClickListener(this);
        ll_lord_skill.setOnClickListener(this);
        ll_lord_product.setOnClickListener(this);
        tv_lord_sure.setOnClickListener(this);
        // Must run before any confirm, since the range confirm walks rangeViewList.
        setAreaView();
        tv_lord_tips.setText("点击提交代表您已同意");
        SpannableString textString = new SpannableString("<<神行工程师企业协议>>");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_good_field));        //设置文件颜色
                ds.setUnderlineText(true);      //设置下划线
            }

            @Override
            public void onClick(View widget) {
                // Tapping the agreement text only writes a log line; no page is opened.
                LogUtils.MyAllLogE("onTextClick........");
            }
        };
        // The span runs from offset 0 to 13, the full length of the agreement text (two angle
        // brackets on each side plus nine characters), so the whole title is underlined and
        // clickable.
        textString.setSpan(clickableSpan, 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_lord_tips.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        tv_lord_tips.append(textString);
        // LinkMovementMethod routes taps on the TextView to the span's onClick; without it the
        // span is drawn but does not react.
        tv_lord_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //服务范围复选框
    private void setAreaView() {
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

    @Override
    protected void onResume() {
        super.onResume();
        //条件:不在提交认证时判断 进入时判断
        if (null != Global.mLordCertList && Global.mLordCertList.size() > 0) {
            //设置布局样式
            GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
            lord_recycler_certificate.setLayoutManager(layoutManager);
            // A new five-column grid and adapter are built on each resume, wrapping the list
            // object current at that time.
            AddedCertiAdapter addedCertiAdapter = new AddedCertiAdapter(this, Global.mLordCertList);
            lord_recycler_certificate.setAdapter(addedCertiAdapter);
            lord_recycler_certificate.setVisibility(View.VISIBLE);
            tv_team_certificate.setVisibility(View.GONE);
        } else {
            lord_recycler_certificate.setVisibility(View.GONE);
            tv_team_certificate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {
        // Missing preference values fall back to empty strings.
        String fullName = ShareUtils.getString(this, Global.FULLNAME, "");
        // The suffix is appended only to a stored name, so with none the name check on submit
        // stops the application.
        tv_lord_name.setText(TextUtils.isEmpty(fullName) ? "" : fullName + "(不可更改)");
        String phone = ShareUtils.getString(this, Global.PHONENUMBER, "");
        tv_lord_phone.setText(phone);

        //多级联动处理事件
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The area text joins the chosen first-level entry's picker text and the matching
                // second-level entry with a space, e.g. entries "A" and "B" give "A B"; the third
                // index is ignored.
                String tx = item1.get(options1).getPickerViewText() + " " + item2.get(options1).get(option2);
                tv_lord_team_area.setText(tx);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The inherited handler runs first, then this switch handles the ids registered in
        // initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_lord_infor:
                goTo(this, LordInforActivity.class);
                break;
            case R.id.preview:
                // Name and phone are both filled by initDatas; when either is empty the submit
                // returns without any message.
                if (TextUtils.isEmpty(tv_lord_name.getText().toString())) {
                    return;
                } else if (TextUtils.isEmpty(tv_lord_phone.getText().toString())) {
                    return;
                }
                String areaStr = tv_lord_team_area.getText().toString();
                String rangeStr = tv_lord_team_range.getText().toString();
                String taStr = tv_lord_invoice.getText().toString();
                // Selections are checked in the order area, range, invoice, and only the first
                // empty one is reported in a toast.
                if (TextUtils.isEmpty(areaStr)) {
                    ToastUtils.showDialogToast(this, "请选择团队服务区域");
                    return;
                } else if (TextUtils.isEmpty(rangeStr)) {
                    ToastUtils.showDialogToast(this, "请选择团队服务范围");
                    return;
                } else if (TextUtils.isEmpty(taStr)) {
                    ToastUtils.showDialogToast(this, "请选择增值税专用发票");
                    return;
                }

                String tNumStr = et_lord_team_number.getText().toString();
                String mNumStr = et_lord_mamage_number.getText().toString();
                String tCityStr = et_lord_team_city.getText().toString();

                String teamCertStr = tv_team_certificate.getText().toString();
                String secialSkillStr = tv_lord_skill.getText().toString();
                String productLineStr = tv_lord_product.getText().toString();
                break;
            case R.id.ll_lord_team_area:
                //弹出数据选择器
                closeInputView();
                options.show();
                break;
            case R.id.ll_lord_team_range://团队服务范围

                tv_lord_select_title.setText("请选择服务范围(可多选)");
                // False makes the confirm button read the checkboxes instead of a recycler
                // adapter; typeFlag is left as it is because this mode ignores it.
                isReclclyFlag = false;
                include_lord_service_area.setVisibility(View.VISIBLE);
                intlude_lord_recycler.setVisibility(View.GONE);

                mMenuDrawerLayout.openDrawer(mRLDrawer);
                break;
            case R.id.ll_lord_invoice://是否提供增值税专用发票
                setPopWindow(R.layout.item_lord_select_invoice);
                TextView tv_item_one = (TextView) popview.findViewById(R.id.tv_item_one);
                TextView tv_item_two = (TextView) popview.findViewById(R.id.tv_item_two);
                tv_item_one.setText("提供");
                tv_item_two.setText("不提供");
                // Each option closes the popup and writes a fixed label into tv_lord_invoice,
                // which is what the submit check tests for emptiness.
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
            case R.id.rl_lord_certificate://证书跳转页
                Bundle rlCert = new Bundle();
                rlCert.putString("type", "teamLord");
                goTo(this, UploadCertificateActivity.class, rlCert);
                break;
            case R.id.ll_lord_skill://团队技能方向
                tv_lord_select_title.setText("请选择技能方向(可多选)");
                isReclclyFlag = true;
                // typeFlag has to be set together with isReclclyFlag, because confirm picks the
                // skill branch from it; the grid is rebuilt so earlier skill picks show as
                // checked.
                typeFlag = 1;
                setLordSkillAdapter();
                include_lord_service_area.setVisibility(View.GONE);
                intlude_lord_recycler.setVisibility(View.VISIBLE);
                mMenuDrawerLayout.openDrawer(mRLDrawer);
                break;
            case R.id.ll_lord_product://团队主营厂商
                tv_lord_select_title.setText("请选择厂商产品(可多选)");
                isReclclyFlag = true;
                // Same setup as for skills, but with typeFlag 2 and the three-column product grid.
                typeFlag = 2;
                setLordFactoryAdapter();
                include_lord_service_area.setVisibility(View.GONE);
                intlude_lord_recycler.setVisibility(View.VISIBLE);
                mMenuDrawerLayout.openDrawer(mRLDrawer);
                break;
            case R.id.tv_lord_sure://确认
                if (isReclclyFlag) {//如果是true的话,就是recyclerView(技能 or 产品线)
                    if (typeFlag == 1) {//1技能 2产品线
                        String addSkillStr = "";
                        // Keeps the adapter's selection as the persistent skill list, then joins
                        // the names, each preceded by a space: picks "X" and "Y" give " X Y", and
                        // no picks or a null selection give an empty string.
                        adapterAddSkillList = selectAdapter.getAdapterAddList();
                        if (null != adapterAddSkillList) {
                            for (int i = 0; i < adapterAddSkillList.size(); i++) {
                                String skillStrs = adapterAddSkillList.get(i).getName();
                                LogUtils.MyAllLogE("//添加的数据技能str：" + skillStrs);
                                addSkillStr += " " + skillStrs;
                            }
                        }
                        tv_lord_skill.setText(addSkillStr);
                    } else if (typeFlag == 2) {//1技能 2产品线
                        String addFactoryStr = "";
                        // Mirrors the skill branch for products, storing the selection in
                        // adapterAddFactoryList for the next opening.
                        adapterAddFactoryList = selectAdapter.getAdapterAddList();
                        if (null != adapterAddFactoryList) {
                            for (int i = 0; i < adapterAddFactoryList.size(); i++) {
                                String factoryStr = adapterAddFactoryList.get(i).getName();
                                LogUtils.MyAllLogE("//添加的数据产品str：" + factoryStr);
                                addFactoryStr += " " + factoryStr;
                            }
                        }
                        tv_lord_product.setText(addFactoryStr);
                    }
                } else {//服务范围
                    String rangStr = "";
                    // Walks the checkboxes in list order: with boxes 2 and 5 checked and labelled
                    // "P" and "Q", the range text becomes " P Q". Nothing checked leaves it empty,
                    // which the submit check then rejects with a toast.
                    for (int i = 0; i < rangeViewList.size(); i++) {
                        CheckBox rangBox = rangeViewList.get(i);
                        if (rangBox.isChecked())
                            rangStr += " " + rangBox.getText().toString();
                    }
                    tv_lord_team_range.setText(rangStr);
                }
                // The drawer closes after every confirm, whichever panel was showing.
                mMenuDrawerLayout.closeDrawer(mRLDrawer);
                break;

        }
    }

    //------------------------------------厂商产品适配器---------------------------------
    public void setLordFactoryAdapter() {
        // Rebuilds the product items from R.array.factory_product, all unchecked, then checks each
        // item whose name equals a saved product name. A fresh LordSelectAdapter replaces the
        // previous one, so the confirm handler reads this grid's selection.
        elementList.clear();
        String[] titleStr = this.getResources().getStringArray(R.array.factory_product);
        for (int i = 0; i < titleStr.length; i++) {
            LorderElementBean elementBean = new LorderElementBean();
            elementBean.setName(titleStr[i]);
            elementBean.setMyChecked(false);
            elementList.add(elementBean);
        }
        // Compares every item against every saved name; duplicates only set the flag again, and an
        // empty saved list leaves all items unchecked, as on the first opening.
        for (int i = 0; i < elementList.size(); i++) {
            LorderElementBean adapterBean = elementList.get(i);
            String str = adapterBean.getName();
            for (int j = 0; j < adapterAddFactoryList.size(); j++) {
                String addStr = adapterAddFactoryList.get(j).getName();
                if (str.equals(addStr))
                    adapterBean.setMyChecked(true);
            }
        }
        // Three columns for products, against two for skills.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        lord_recycler.setLayoutManager(layoutManager);
        selectAdapter = new LordSelectAdapter(this, elementList);
        lord_recycler.setAdapter(selectAdapter);
    }

    //------------------------------------技能方向适配器---------------------------------
    public void setLordSkillAdapter() {
        // Same steps as the product builder, but items come from R.array.main_skill and checks are
        // restored from adapterAddSkillList.
        elementList.clear();
        String[] titleStr = this.getResources().getStringArray(R.array.main_skill);
        for (int i = 0; i < titleStr.length; i++) {
            LogUtils.MyAllLogE("//主要技能...数据：" + titleStr[i]);
            LorderElementBean elementBean = new LorderElementBean();
            elementBean.setName(titleStr[i]);
            elementBean.setMyChecked(false);
            elementList.add(elementBean);
        }
        for (int i = 0; i < elementList.size(); i++) {
            LorderElementBean adapterBean = elementList.get(i);
            String str = adapterBean.getName();
            for (int j = 0; j < adapterAddSkillList.size(); j++) {
                String addStr = adapterAddSkillList.get(j).getName();
                if (str.equals(addStr))
                    adapterBean.setMyChecked(true);
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        lord_recycler.setLayoutManager(layoutManager);
        selectAdapter = new LordSelectAdapter(this, elementList);
        lord_recycler.setAdapter(selectAdapter);
    }

    @Override
    protected int setLayout() {
        // This layout must contain every id looked up in initView and setAreaView, including
        // check_area_1 to check_area_15 and the drawer views.
        return R.layout.activity_team_lord_apply;
    }
}
