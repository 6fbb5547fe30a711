/*
 * Lets the user choose tags in three groups (brands, models and skills) and confirm the choice.
 * initDatas fetches every available tag. GoodFieldCallBack parses the three arrays, and
 * setShowData inflates one toggleable chip per tag into the matching FlowLayout. Tags whose ids
 * appear in the skillInfoList extra start out selected. The selected tags are kept in addList,
 * whose size sets the confirm button's color and decides whether confirm does anything. On
 * confirm, setCommitHttp either posts the selection to one of two endpoints, depending on the
 * approval extras, or hands it back to the caller as a result without a request.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elrevex.smb.newengineer.Bean.SkillTagsBean;
import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.FlowLayout;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.javabeen.GoodFieldAllJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技能标签
 */
public class SkillTagsActivity extends AbsBaseActivity {
    /**
     * These lists are static, so they belong to the class rather than to one screen, and each
     * successful tag fetch replaces them.
     */
    private static List<GoodFieldAllJB> arrayBrand;//商家列表
    private static List<GoodFieldAllJB> arrayType;//机型列表
    private static List<GoodFieldAllJB> arraySkill;//技能列表
    //坚持被推荐的领域
    private FlowLayout fl_good_manufacturer, fl_good_type, fl_good_skill;
    //标记
    private String TAG = "SkillTagsActivity";
    private Integer flagType = 0;//标记显示的数据库类型
    //被选中的item加入这个集合中(用户选中的领域)
    private List<GoodFieldAllJB> addList = new ArrayList<>();
    //接收之前选中的标签
    private List<SkillTagsBean> skillInfoList;
    //厂商id
    private String enterpriseId;


    //认证流程参数
    private String uciApprovalStatus;
    /**
     * Stays false when the caller did not pass the extra. When true, it takes priority over
     * uciApprovalStatus in setCommitHttp.
     */
    private boolean uciApprovalPass = false;

    @Override
    protected void initView() {
        super.initView();

        setTabTitleText("技能标签");
        setTabBackVisible(true);
        // The confirm text starts in color o, meaning nothing is selected. preserveEnable switches
        // it to m once at least one tag is selected.
        setTabPreviewTxt("确定", true);
        setTabPreviewTxtColor(getResources().getColor(R.color.o));


        fl_good_manufacturer = (FlowLayout) findViewById(R.id.fl_good_manufacturer);
        fl_good_type = (FlowLayout) findViewById(R.id.fl_good_type);
        fl_good_skill = (FlowLayout) findViewById(R.id.fl_good_skill);


        Intent intent = getIntent();
        enterpriseId = intent.getStringExtra("enterpriseId");
        uciApprovalStatus = intent.getStringExtra("uciApprovalStatus");
        uciApprovalPass = intent.getBooleanExtra("uciApprovalPass", false);

        // A null status is turned into "", so a missing extra and an empty one are treated alike
        // by the later checks.
        if (TextUtils.isEmpty(uciApprovalStatus)) {
            uciApprovalStatus = "";
        }


        // This is an unchecked cast of the extra. It is null when no extra was passed, and then no
        // chip starts selected.
        skillInfoList = (List<SkillTagsBean>) intent.getSerializableExtra("skillInfoList");
        if (skillInfoList != null) {
            LogUtils.e(TAG, "//skillInfoList:" + skillInfoList.size());
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_skill_tags;
    }

    @Override
    protected void initDatas() {
        ToastUtils.showLoadingToast(this);
        // The chips appear only after this request returns. A failure just dismisses the loader
        // and leaves all three groups empty.
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlGoodFieldAll,
                new GoodFieldCallBack(), true);
    }

    //擅长领域的全部数据
    private class GoodFieldCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object string) {
            ToastUtils.dismissLoadingToast();

            String json = string.toString();
            LogUtils.e("TAG", "擅长领域的全部数据的全部string:" + json);
            GoodFieldAllJB bean = new MyFastjson().setGoodFieldAllJB(json);

            // Only the flag "success" fills the lists and draws the chips. Any other flag draws
            // nothing and shows no message.
            if (bean.getFlag().equals("success")) {
                //商家列表
                arrayBrand = JSONArray.parseArray(bean.getBrand(), GoodFieldAllJB.class);
                //机型列表
                arrayType = JSONArray.parseArray(bean.getType(), GoodFieldAllJB.class);
                //技能列表
                arraySkill = JSONArray.parseArray(bean.getSkill(), GoodFieldAllJB.class);

                //布局数据
                setShowData();

            }
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }

    }

    private void setShowData() {
        // All three groups are emptied first, so a repeated fetch replaces the chips instead of
        // adding a second set.
        fl_good_manufacturer.removeAllViews();
        fl_good_type.removeAllViews();
        fl_good_skill.removeAllViews();


        // 商家，也就是品牌
        if (arrayBrand != null) {
            // The last argument, 0, 1 or 2, tells setDefatultItem which group the chip goes into.
            for (int i = 0; i < arrayBrand.size(); i++) {
                setDefatultItem(arrayBrand, i, 0);
            }
        }

        // 机型列表
        if (arrayType != null) {
            for (int i = 0; i < arrayType.size(); i++) {
                setDefatultItem(arrayType, i, 1);
            }
        }

        // 技能列表
        if (arraySkill != null) {
            for (int i = 0; i < arraySkill.size(); i++) {
                setDefatultItem(arraySkill, i, 2);
            }
        }
    }


    /**
     * Inflates the chip for entry i of list and sets its starting check state from skillInfoList.
     * It then styles the chip, attaches a toggle listener, refreshes the confirm color and adds
     * the chip to a group chosen by flag: 0 for brands, 1 for models and any other value for
     * skills.
     */
    private void setDefatultItem(final List<GoodFieldAllJB> list,
                                 final int i, int flag) {
        View view = InflateUtils.inflate(R.layout.item_good_area, null, false);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_good_flow_ll);
        ll.setLayoutParams(params);

        final TextView item_good_flow_txt = (TextView) view.findViewById(R.id.item_good_flow_txt);
        final GoodFieldAllJB bean = list.get(i);

        // 设置已有选中的标签
        bean.setCheck(false);
        // The bean's flag is cleared just before this, so only tags whose ids match an entry of
        // skillInfoList start checked. A match is also added to addList once.
        if (skillInfoList != null) {
            for (SkillTagsBean tags : skillInfoList) {
                // The ids are compared as strings, so a domainId of "12" matches a bean whose id
                // prints as 12. The loop stops at the first match.
                if (tags.getDomainId().equals(bean.getId().toString())) {
                    bean.setCheck(true);
                    if (!addList.contains(bean)) {
                        addList.add(bean);
                    }
                    LogUtils.e("id.toString():", bean.getId().toString());
                    break;
                }
            }
        }

        // This copy is used only for the starting style. The click handler reads the live flag
        // from the bean each time.
        final boolean isCheck = bean.isCheck();
        // 字体
        item_good_flow_txt.setText(bean.getName());
        if (isCheck) {
            item_good_flow_txt.setTextColor(getResources().getColor(R.color.white));
            item_good_flow_txt.setBackgroundResource(R.drawable.goodfield_solid_item);
        } else {
            item_good_flow_txt.setBackgroundResource(R.drawable.goodfield_item);
            item_good_flow_txt.setTextColor(getResources().getColor(R.color.a));
        }

        // 点击事件
        item_good_flow_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.e(TAG, "数据i：" + i);
                // Each click reads the bean again through the captured list and index, flips its
                // flag, updates addList and restyles the chip to match.
                GoodFieldAllJB bean = list.get(i);
                boolean check = bean.isCheck();

                bean.setCheck(!check);
                LogUtils.e(TAG, "check:" + check);

                // check still holds the state from before the flip. A tag that was selected is
                // removed from addList and drawn plain, and an unselected one is added and drawn
                // solid.
                if (check) {// 原先选中
                    if (addList.contains(bean)) {
                        addList.remove(bean);
                    }
                    item_good_flow_txt.setTextColor(getResources().getColor(R.color.a));
                    item_good_flow_txt.setBackgroundResource(R.drawable.goodfield_item);
                } else {// 原先不选中
                    if (!addList.contains(bean)) {
                        addList.add(bean);
                    }
                    item_good_flow_txt.setTextColor(getResources().getColor(R.color.white));
                    item_good_flow_txt.setBackgroundResource(R.drawable.goodfield_solid_item);
                }
                // Recomputes the confirm color after each toggle, so it turns back to o when the
                // last tag is deselected.
                preserveEnable();
            }
        });

        // Running this for every chip lets the confirm color reflect the preselected tags as soon
        // as they are drawn.
        preserveEnable();

        if (flag == 0) {
            fl_good_manufacturer.addView(view);
        } else if (flag == 1) {
            fl_good_type.addView(view);
        } else {
            fl_good_skill.addView(view);
        }
    }

    /**
     * 标签保存按钮是否可用，并设置其文字颜色
     */
    private boolean preserveEnable() {
        // Returns whether any tag is selected and sets the confirm color to match. onClick uses
        // the result as a gate, so confirm does nothing while the selection is empty.
        if (addList.size() <= 0) {
            setTabPreviewTxtColor(getResources().getColor(R.color.o));
            return false;
        }

        setTabPreviewTxtColor(getResources().getColor(R.color.m));
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.preview) {//选好了
            if (preserveEnable()) {
                setCommitHttp();
            }
        }
    }


    /**
     * 提交
     */
    private void setCommitHttp() {

        // 保存标签的数据
        List<SkillTagsBean> domainList = new ArrayList<>();
        // Each name is added with a leading "、" separator. For the names A and B the loop builds
        // "、A、B", and the startsWith check below trims that to "A、B". With nothing selected the
        // string stays "".
        String showStr = "";
        // This is the intent key under which the joined names are returned to the caller.
        String nsiRemark = "domainName";


        for (int i = 0; i < addList.size(); i++) {
            GoodFieldAllJB bean = addList.get(i);

            SkillTagsBean skillTagsBean = new SkillTagsBean();
            // The id is stored as a string through concatenation, which is the same form that
            // domainId is compared in when chips are preselected.
            skillTagsBean.setDomainId(bean.getId() + "");
            skillTagsBean.setNsiRemark(bean.getName());
            showStr = showStr + "、" + bean.getName();

            domainList.add(skillTagsBean);
        }

        if (showStr.startsWith("、")) {
            showStr = showStr.substring(1);
        }
        if (showStr.endsWith("、")) {
            showStr = showStr.substring(0, showStr.length() - 1);
        }
        LogUtils.e(TAG, "//...showStr:" + showStr);


        // 网络请求
        OkHttpUtils mOkHttpUtils = OkHttpUtils.getInstance(SkillTagsActivity.this);

        // The body holds the domainId and nsiRemark pairs plus enterpriseId, serialized by
        // fastjson. The branches are checked in order. If approval has passed, the body is posted
        // to the otherInfo update URL with interfaceCategory "8". Otherwise a status that is
        // non-empty and not "11" sends nothing and returns the selection through setResult. Any
        // remaining case, an empty status or "11", posts to createOrUpdate.
        Map<String, Object> map = new HashMap<>();
        map.put("skillInfoList", domainList);
        map.put("id", enterpriseId);

        //认证通过之后的修改
        if (uciApprovalPass) {
            ToastUtils.showLoadingToast(this);
            //拒接更新小p附带认证时候的修改url
            map.put("interfaceCategory", "8");

            String newPersonUrl = "https://supplier.example/supplier-service/rbCompanyInfo/otherInfo/update";
            mOkHttpUtils.postTokenType(newPersonUrl, JSONArray.toJSONString(map),
                    new HttpCallBack());

        } else if (!TextUtils.isEmpty(uciApprovalStatus) && !uciApprovalStatus.equals("11")) {
            //认证流程之中，保存
            Intent intent = new Intent();
            intent.putExtra(nsiRemark, showStr);
            // domainList is an ArrayList, so the Serializable cast holds. The caller receives both
            // the joined names and the list.
            intent.putExtra("skillInfoList", (Serializable) domainList);
            setResult(RESULT_OK, intent);
            finish();

        } else {
            ToastUtils.showLoadingToast(this);

            //构建最终修改url
            String findPersonUrl = "https://supplier.example/supplier-service/ruNbSkillInfo/createOrUpdate";
            mOkHttpUtils.postTokenType(findPersonUrl, JSONArray.toJSONString(map),
                    new HttpCallBack());
        }
    }


    /**
     * On a success flag the screen returns RESULT_OK with no data and finishes. A non-empty server
     * message is shown as a dialog either way, and a failure only dismisses the loader and leaves
     * the screen open.
     */
    private class HttpCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object string) {
            ToastUtils.dismissLoadingToast();

            String json = string.toString();
            com.elrevex.smb.newengineer.utils.LogUtils.MyAllLogE("//擅长领域提交" + json);

            SupplyBean mBean = FastJsonUtils.jsonToClass(json, SupplyBean.class);

            boolean result = mBean.isSuccess();
            String message = mBean.getMsg();
            if (result) {
                setResult(RESULT_OK);
                finish();
            }

            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showDialogToast(SkillTagsActivity.this, message);
            }


        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }

    }

}
