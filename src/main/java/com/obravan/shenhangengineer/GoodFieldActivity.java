/*
 * Shows a screen where the user picks brands, equipment types and skills from three tag groups and
 * submits the chosen ids. setView requests the full catalogue; GoodFieldCallBack parses it, and
 * setGoodField hands it to setGFieldAll, which splits the brand, skill and type JSON into parallel
 * name and id lists before setGoodArray fills the groups together with the names and ids passed in
 * the Intent. Taps toggle items through the three click handlers, which keep per-group position
 * lists and one shared id list in step and enable the submit label only while something is
 * selected. Submit joins the shared ids with commas and sends them with a token, and
 * CommitCallBack finishes with result 601 on success. The selection lists are static, so setView
 * and onDestroy reset them.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.obravan.shenhangengineer.interfacelistener.GoodFieldInterface;
import com.obravan.shenhangengineer.javabeen.GoodFieldAllJB;
import com.obravan.shenhangengineer.javabeen.GoodFieldJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.widgt.GoodFieldBrandTextViewGroup;
import com.obravan.shenhangengineer.widgt.GoodFieldSkillTextViewGroup;
import com.obravan.shenhangengineer.widgt.GoodFieldTextViewGroup;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.melvezo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置擅长领域界面
 */
public class GoodFieldActivity extends Activity implements  View.OnClickListener, GoodFieldInterface, GoodFieldTextViewGroup.OnMultipleTVItemClickListener, GoodFieldSkillTextViewGroup.OnMultipleSkillTVItemClickListener, GoodFieldBrandTextViewGroup.OnMultipleBrandTVItemClickListener {
    private ImageView fanhui;
    private GoodFieldSkillTextViewGroup tv_goodf_heightmanager;        //技能GoodfieldTextViewGroup
    private GoodFieldTextViewGroup tv_goodf_equipmenttype;                //设备类型GoodfieldTextViewGroup
    private GoodFieldBrandTextViewGroup tv_goodf_changshang;            //常商品牌GoodfieldTextViewGroup
    private TextView tv_goodfield_tijiao;//提交
    /**
     * Parsed catalogue response, set by setGoodField and read by setGFieldAll, so setGFieldAll
     * only works after setGoodField has stored a non-null value.
     */
    private GoodFieldAllJB gFieldAll;
    private List<GoodFieldJB> goodArray;
    /**
     * Full parsed entries per group, including entries with a null name; the set*Postion methods
     * index these, so their positions match the display lists only when no name was null.
     */
    private static List<GoodFieldAllJB> arrayBrand;
    private static List<GoodFieldAllJB> arraySkill;
    private static List<GoodFieldAllJB> arrayType;

    /**
     * Display names per group, filled in step with the id lists below, so index i names the item
     * whose id is at index i of the matching id list; being static, they outlive the activity and
     * are cleared only when setGFieldAll reparses a group.
     */
    static List<String> listBrand = new ArrayList<String>();
    static List<String> listType = new ArrayList<String>();
    static List<String> listSkill = new ArrayList<String>();

    /**
     * Catalogue ids in the same order as the name lists; the click handlers look ids up here by
     * the tapped position.
     */
    static List<Integer> listBrandID = new ArrayList<Integer>();
    static List<Integer> listTypeID = new ArrayList<Integer>();
    static List<Integer> listSkillID = new ArrayList<Integer>();

    /**
     * Positions currently selected in each group; through the toggle handlers a position appears
     * at most once, and the submit label is enabled while any of the three is non-empty.
     */
    static List<Integer> listAddBrand = new ArrayList<Integer>();
    static List<Integer> listAddType = new ArrayList<Integer>();
    static List<Integer> listAddSkill = new ArrayList<Integer>();

    private String param;
    static List<String> myAddList = new ArrayList<String>();
    /**
     * Ids selected across all three groups in tap order; onClick joins them into the submit
     * parameter.
     */
    private static List<Integer> myIdList = new ArrayList<Integer>();

    /**
     * Running count of selections, raised on each add and lowered on each removal but never below
     * zero.
     */
    private static int amount;
    private Context context;
    private String id_2;
    private LoadingDialog dialog;

    /**
     * Names and ids of items already chosen, read from the Intent extras "area" and "areaId";
     * either may be null when the caller sends none.
     */
    private ArrayList<String> arrayGoodList = new ArrayList<String>();
    private ArrayList<Integer> areaId = new ArrayList<Integer>();
    private int size;
    private String TAG = "GoodFieldActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodfield);
        context = this;
        if (this == null) {
            LogUtils.e(TAG,".............11///KJKFJAKDFJ NULL");
        }
        setView();
    }

    /**
     * 设置显示
     */
    public void setView() {
        // The static position lists can still hold entries from an earlier instance, so they are
        // emptied before the groups are wired; otherwise a first tap would treat an item as
        // already selected and deselect it.
        listAddBrand.clear();
        listAddType.clear();
        listAddSkill.clear();
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        tv_goodf_changshang = findViewById(R.id.tv_goodf_changshang);
        tv_goodf_equipmenttype = findViewById(R.id.tv_goodf_equipmenttype);
        tv_goodf_heightmanager = findViewById(R.id.tv_goodf_heightmanager);

        tv_goodf_changshang.setOnMultipleBrandTVItemClickListener(this);
        tv_goodf_equipmenttype.setOnMultipleTVItemClickListener(this);
        tv_goodf_heightmanager.setOnMultipleSkillTVItemClickListener(this);

        // The submit label gets no click listener here; one is attached only once a selection
        // exists.
        tv_goodfield_tijiao = findViewById(R.id.tv_goodfield_tijiao);

        getSharedPreferences("HasLogin", MODE_PRIVATE);
        id_2 = GetUserIdUtil.getUserId(this);
        // amount and myIdList are static as well, so they are reset here as well as in onDestroy.
        amount = 0;
        myIdList.clear();
        //获取全部擅长领域数据
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlGoodFieldAll, new GoodFieldCallBack(), true);
        Intent intent = getIntent();
        arrayGoodList  = intent.getStringArrayListExtra("area");
        areaId = intent.getIntegerArrayListExtra("areaId");
        if (areaId != null && arrayGoodList != null) {
            LogUtils.e(TAG, "areaId:" + areaId.size() + "  arrayGoodList:" + arrayGoodList.size());
        }
    }

    private void setDialog() {
        // Progress dialog that a touch outside cannot close; setGoodFieldSuccess dismisses it on
        // either outcome.
        dialog = new LoadingDialog(this, "正在提交");

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 响应回退和提交按钮。
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fanhui) {
            // Result code 601 is the same code a successful submit returns, and the Intent carries
            // no extras.
            setResult(601, new Intent(GoodFieldActivity.this, PersonalInformationActivity.class));
            finish();
        } else if (viewId == R.id.tv_goodfield_tijiao) {
            //把技能、品牌、类型的id放一起传给后台

            id_2 = GetUserIdUtil.getUserId(this);
            // Builds a comma list from myIdList, e.g. ids [3, 7, 12] give "3,7,12"; an empty list
            // leaves param empty and the request is still sent.
            param = "";
            for (int a = 0; a < myIdList.size(); a++) {
                Integer id = myIdList.get(a);
                if (a == 0) {
                    param = param + id;
                } else {
                    param = param + "," + id;
                }
            }
            if (myIdList.size() == 0){
                param ="";
            }
            setGoodFieldSubmit(id_2, param);
        }
    }

    public void setGoodFieldSubmit(String userId, String param) {
        /* ***************提交参数****************
         *
         * url	string	接口地址
         * token	string	身份验证
         * param	string	a,b,c,d(多个id，用逗号分隔)
         */
        String token = GetTokenUtils.getToken(userId);
        // The ids go into the query string unencoded, which holds for digits and commas, and the
        // response is handled by CommitCallBack.
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlGoodFieldSubmit + "?token=" + token + "&param=" + param, new CommitCallBack(), true);
    }

    /**
     * 擅长领域全部数据获取后的回调
     *
     * @param gFieldAll 成功返回结果
     */
    @Override
    public void setGoodField(GoodFieldAllJB gFieldAll, List<GoodFieldJB> goodArray) {
        this.gFieldAll = gFieldAll;
        this.goodArray = goodArray;
        // A null result leaves the lists and the submit label untouched; otherwise the label
        // becomes visible, though it stays without a click listener until a selection is made.
        if (gFieldAll != null) {
            setGFieldAll();
            tv_goodfield_tijiao.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回调-设置所选类型的位置
     */
    public void setTypePostion(int position, Context context) {
        // position indexes arrayType, so this must run only after setGFieldAll has parsed the type list,
        // and position must be in range.
        this.context = context;
        // There is no toggle check here, so a second call with the same position adds its position
        // and id a second time.
        listAddType.add(position);
        amount = amount + 1;
        Integer id = arrayType.get(position).getId();
        myIdList.add(id);
        // A position was just added to listAddType, so this first branch is the one taken and the
        // label turns green and clickable.
        if (listAddBrand.size() > 0 || listAddType.size() > 0 || listAddSkill.size() > 0) {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#33D84F"));
            tv_goodfield_tijiao.setOnClickListener(this);
        } else {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#C2E9C7"));
            tv_goodfield_tijiao.setOnClickListener(null);
        }
    }

    /**
     * 回调-设置所选技能的位置
     */
    public void setSkillPostion(int position, Context context) {
        // position indexes arraySkill, so this must run only after setGFieldAll has parsed the skill
        // list.
        this.context = context;
        listAddSkill.add(position);
        // Unlike the tap handler, the id comes from arraySkill rather than listSkillID, so the
        // position must be valid for arraySkill.
        GoodFieldAllJB goodFieldAllJB = arraySkill.get(position);
        amount = amount + 1;
        Integer id = goodFieldAllJB.getId();
        myIdList.add(id);
        if (listAddBrand.size() > 0 || listAddType.size() > 0 || listAddSkill.size() > 0) {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#33D84F"));
            tv_goodfield_tijiao.setOnClickListener(this);
        } else {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#C2E9C7"));
            tv_goodfield_tijiao.setOnClickListener(null);
        }
    }

    /**
     * 回调-设置所选品牌的位置
     */
    public void setBrandPostion(int position, Context context) {
        // position indexes arrayBrand, so this must run only after setGFieldAll has parsed the brand
        // list.
        this.context = context;
        // As with types and skills, this adds without checking for an existing entry, and the id
        // comes from arrayBrand.
        listAddBrand.add(position);
        GoodFieldAllJB goodFieldAllJB = arrayBrand.get(position);
        amount = amount + 1;
        Integer id = goodFieldAllJB.getId();
        myIdList.add(id);
        if (listAddBrand.size() > 0 || listAddType.size() > 0 || listAddSkill.size() > 0) {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#33D84F"));
            tv_goodfield_tijiao.setOnClickListener(this);
        } else {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#C2E9C7"));
            tv_goodfield_tijiao.setOnClickListener(null);
        }

    }

    public void setGFieldAll() {
        // Each of the three JSON strings is handled only when present; a null string keeps
        // whatever the static lists for that group held before.
        String brand = gFieldAll.getBrand();
        if (brand != null) {
            listBrand.clear();
            listBrandID.clear();
            // Entries without a name are left out of the display lists but remain in arrayBrand.
            arrayBrand = JSONArray.parseArray(brand, GoodFieldAllJB.class);
            for (int a = 0; a < arrayBrand.size(); a++) {
                GoodFieldAllJB goodFieldAllJB = arrayBrand.get(a);
                if (goodFieldAllJB.getName() != null) {
                    String name = goodFieldAllJB.getName();
                    Integer id = goodFieldAllJB.getId();
                    // Names of one or two characters get a space on each side, e.g. "AB" becomes "
                    // AB ".
                    if (name.length() <= 2) {
                        name = " " + name + " ";
                    }
                    if (name != null) {
                        listBrand.add(name);
                        // Name and id are appended together so the two lists keep equal length and
                        // matching order.
                        listBrandID.add(id);
                    }
                }
            }
        }
        String skill = gFieldAll.getSkill();
        if (skill != null) {
            listSkill.clear();
            listSkillID.clear();
            arraySkill = JSONArray.parseArray(skill, GoodFieldAllJB.class);
            for (int a = 0; a < arraySkill.size(); a++) {
                GoodFieldAllJB goodFieldAllJB = arraySkill.get(a);
                if (goodFieldAllJB.getName() != null) {
                    Integer id = goodFieldAllJB.getId();
                    String name = goodFieldAllJB.getName();

                    if (name.length() <= 2) {
                        name = " " + name + " ";
                    }
                    if (name != null) {
                        listSkill.add(name);
                        listSkillID.add(id);
                    }
                }
            }
        }
        String type = gFieldAll.getType();
        if (type != null) {
            listType.clear();
            listTypeID.clear();
            arrayType = JSONArray.parseArray(type, GoodFieldAllJB.class);
            for (int a = 0; a < arrayType.size(); a++) {
                GoodFieldAllJB goodFieldAllJB = arrayType.get(a);
                if (goodFieldAllJB.getName() != null) {
                    String name = goodFieldAllJB.getName();
                    Integer id = goodFieldAllJB.getId();

                    if (name.length() <= 2) {
                        name = " " + name + " ";
                    }
                    if (name != null) {
                        listType.add(name);
                        listTypeID.add(id);
                    }
                }
            }
        }
        // Runs after all three groups are parsed so each tag group receives complete lists.
        setGoodArray();
    }

    public void setGoodArray() {
        List<String> listBrand3 = new ArrayList<String>();
        List<String> listType3 = new ArrayList<String>();
        List<String> listSkill3 = new ArrayList<String>();
        // Without Intent data the three lists stay empty and the groups get no preselected names.
        if (arrayGoodList != null && !arrayGoodList.equals("")) {  //存在数据
            // Each group gets its own copy of the same preselected names, so a group changing its
            // list does not affect the others.
            for (int a = 0; a < arrayGoodList.size(); a++) {
                listBrand3.add(arrayGoodList.get(a));
                listType3.add(arrayGoodList.get(a));
                listSkill3.add(arrayGoodList.get(a));
            }
        }
        // Each group receives its names, the preselected names, its ids, the preselected ids and
        // this activity as listener.
        tv_goodf_changshang.setTextViews(listBrand, listBrand3, listBrandID, areaId,this);    //设置品牌
        tv_goodf_equipmenttype.setTextViews(listType, listType3, listTypeID, areaId,this);    //设置类型
        tv_goodf_heightmanager.setTextViews(listSkill, listSkill3, listSkillID, areaId,this);    //设置技能
    }

    /**
     * 设备类型回调-选择的位置改变颜色
     */
    @Override
    public void onMultipleTVItemClick(View view, int position) {
        // Checks whether the tapped position is already selected; each stored Integer is unboxed
        // for the comparison with the int position.
        boolean has = false;
        for (int i = 0; i < listAddType.size(); i++) {
            if (position == listAddType.get(i)) {
                has = true;
                break;
            }
        }
        if (has) {
            for (int i = 0; i < listAddType.size(); i++) {
                if (listAddType.get(i) == position) {
                    // Removes by index i, the slot where the position was found, not by value.
                    listAddType.remove(i);
                    TextView tv = (TextView) view;
                    tv.setBackgroundResource(R.drawable.goodfield_item);
                    tv.setTextColor(getResources().getColor(R.color.a));
                    Integer id = listTypeID.get(position);
                    // id is an Integer, so this calls remove(Object) and drops the first matching
                    // id value; e.g. with [5, 12] and id 12 the list becomes [5] rather than
                    // failing on index 12.
                    myIdList.remove(id);
                    if (amount > 0) {
                        amount = amount - 1;
                    }
                    break;
                }
            }
        } else {
            // A null id still marks the item selected but adds nothing to the submitted ids or to
            // the count.
            Integer id = listTypeID.get(position);
            if (id != null) {
                amount = amount + 1;
                myIdList.add(id);
            }
            TextView tv = (TextView) view;
            tv.setTextColor(getResources().getColor(R.color.write_word));
            tv.setBackgroundResource(R.drawable.goodfield_solid_item);
            listAddType.add(position);
        }
        // Recomputed after every toggle: any selection in any group gives the green, clickable
        // label, and none gives the pale label with its listener removed.
        if (listAddBrand.size() > 0 || listAddType.size() > 0 || listAddSkill.size() > 0) {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#33D84F"));
            tv_goodfield_tijiao.setOnClickListener(this);
        } else {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#C2E9C7"));
            tv_goodfield_tijiao.setOnClickListener(null);

        }
    }

    /**
     * 设备技能回调-选择的位置改变颜色
     */
    @Override
    public void onMultipleSkillTVItemClick(View view, int position) {
        // Same toggle as for equipment types, applied to the skill position and id lists.
        boolean has = false;
        for (int i = 0; i < listAddSkill.size(); i++) {
            if (position == listAddSkill.get(i)) {
                has = true;
                break;
            }
        }
        if (has) {
            for (int i = 0; i < listAddSkill.size(); i++) {
                if (listAddSkill.get(i) == position) {
                    listAddSkill.remove(i);
                    TextView tv = (TextView) view;
                    tv.setBackgroundResource(R.drawable.goodfield_item);
                    tv.setTextColor(getResources().getColor(R.color.a));

                    Integer id = listSkillID.get(position);
                    // Removes the id value from the shared list, not an index, because id is an
                    // Integer.
                    myIdList.remove(id);
                    if (amount > 0) {
                        amount = amount - 1;
                    }
                    break;
                }
            }
        } else {
            // A null id marks the item selected without adding to the submitted ids or the count.
            Integer id = listSkillID.get(position);
            if (id != null) {
                amount = amount + 1;
                myIdList.add(id);
            }
            TextView tv = (TextView) view;
            tv.setTextColor(getResources().getColor(R.color.write_word));
            tv.setBackgroundResource(R.drawable.goodfield_solid_item);
            listAddSkill.add(position);
        }
        if (listAddBrand.size() > 0 || listAddType.size() > 0 || listAddSkill.size() > 0) {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#33D84F"));
            tv_goodfield_tijiao.setOnClickListener(this);
        } else {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#C2E9C7"));
            tv_goodfield_tijiao.setOnClickListener(null);

        }
    }

    /**
     * 品牌回调-选择的位置改变颜色
     */
    @Override
    public void onMultipleBrandTVItemClick(View view, int position) {
        // Same toggle as for equipment types, applied to the brand position and id lists.
        boolean has = false;
        for (int i = 0; i < listAddBrand.size(); i++) {
            if (position == listAddBrand.get(i)) {
                has = true;
                break;
            }
        }
        if (has) {
            for (int i = 0; i < listAddBrand.size(); i++) {
                if (listAddBrand.get(i) == position) {
                    listAddBrand.remove(i);
                    TextView tv = (TextView) view;
                    tv.setBackgroundResource(R.drawable.goodfield_item);
                    tv.setTextColor(getResources().getColor(R.color.a));
                    Integer id = listBrandID.get(position);
                    // Removes the id value from the shared list, not an index, because id is an
                    // Integer.
                    myIdList.remove(id);
                    if (amount > 0) {
                        amount = amount - 1;
                    }
                    break;
                }
            }
        } else {
            Integer id = listBrandID.get(position);
            if (id != null) {
                amount = amount + 1;
                myIdList.add(id);
            }
            TextView tv = (TextView) view;
            tv.setTextColor(getResources().getColor(R.color.write_word));
            tv.setBackgroundResource(R.drawable.goodfield_solid_item);
            listAddBrand.add(position);
        }
        if (listAddBrand.size() > 0 || listAddType.size() > 0 || listAddSkill.size() > 0) {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#33D84F"));
            tv_goodfield_tijiao.setOnClickListener(this);
        } else {
            tv_goodfield_tijiao.setTextColor(Color.parseColor("#C2E9C7"));
            tv_goodfield_tijiao.setOnClickListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // amount and myIdList are static, so clearing them keeps a later instance from starting
        // with this one's ids.
        amount = 0;
        myIdList.clear();
    }

    /**
     * 提交擅长时返回的成功状态：
     *
     * @param goodFieldAllJB 成功返回结果
     */
    @Override
    public void setGoodFieldSuccess(String goodFieldAllJB) {
        // Only the exact string "success" sets the result and finishes; any other value just
        // closes the dialog and leaves the screen open for another attempt.
        if (goodFieldAllJB != null && goodFieldAllJB.equals("success")) {
            setResult(601, new Intent(GoodFieldActivity.this, PersonalInformationActivity.class));
            if (dialog != null) {
                dialog.dismiss();
            }
            finish();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }

        }
    }

    /***************提交参数****************
     *
     * url	string	接口地址
     * token	string	身份验证
     * param	string	a,b,c,d(多个id，用逗号分隔)
     */
    private class CommitCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object object) {
            // Expects a JSON object with a flag field; a missing flag or description, or text that
            // is not JSON, ends in the catch branch.
            String result = object.toString();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String flag = jsonObject.getString("flag");
                if (flag.equals("success")) {
                    Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                    // Sets result 601 without an Intent, matching the code the back button
                    // returns.
                    setResult(601);
                    finish();
                } else {
                    String message = jsonObject.getString("description");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // Passing an empty string takes the non-success branch of setGoodFieldSuccess,
                    // which only dismisses the dialog.
                    setGoodFieldSuccess("");
                }
            } catch (JSONException e) {
                setGoodFieldSuccess("");
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String jsonfalse) {

        }
    }

    private class GoodFieldCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String strBrig = object.toString();
            LogUtils.e("TAG", "擅长领域的全部数据的全部string:" + strBrig);
            MyFastjson myFastjson = new MyFastjson();
            // MyFastjson turns the raw response into a GoodFieldAllJB, and only a "success" flag
            // goes on to populate the screen.
            GoodFieldAllJB goodFieldAllJB = myFastjson.setGoodFieldAllJB(strBrig);
            if (goodFieldAllJB.getFlag().equals("success")) {
                // goodArray is passed back from this activity's own field, so setGoodField stores
                // the value it already holds.
                setGoodField(goodFieldAllJB, goodArray);
            }
        }

        @Override
        public void onFailure(String jsonFalse) {

        }
    }
}
