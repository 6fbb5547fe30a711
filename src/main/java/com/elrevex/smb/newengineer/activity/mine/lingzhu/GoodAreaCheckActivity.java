/*
 * Fetches the full list of brand, type and skill tags from the server and shows only those whose
 * names appear in the "domainName" intent extra. initDatas starts the request and splits the extra
 * into listShowString. GoodFieldCallBack parses the three JSON arrays into static lists and calls
 * setShowData. setShowData then fills one FlowLayout per category with an item_good_area chip for
 * each matching tag. If the extra is empty, no chips are added.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.FlowLayout;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.javabeen.GoodFieldAllJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GoodAreaCheckActivity extends AbsBaseActivity {

    private String TAG = GoodAreaCheckActivity.class.getSimpleName();

    /**
     * One container per category: setDefatultItem sends index 0 to fl_good_manufacturer, 1 to
     * fl_good_type and any other value to fl_good_skill.
     */
    private FlowLayout fl_good_manufacturer, fl_good_type, fl_good_skill;
    private File imageFile;
    /**
     * Tag names already chosen for this user, taken from the intent extra; stays null when the
     * extra is empty.
     */
    private List<String> listShowString;
    /**
     * Static, so these lists are shared by every instance of this activity and outlive it. Each
     * successful response overwrites all three.
     */
    private static List<GoodFieldAllJB> arrayBrand,arrayType,arraySkill;

    @Override
    protected void initView() {
        super.initView();
        setTabTitleText("技能标签");
        setTabBackVisible(true);

        fl_good_manufacturer = (FlowLayout) findViewById(R.id.fl_good_manufacturer);
        fl_good_type = (FlowLayout) findViewById(R.id.fl_good_type);
        fl_good_skill = (FlowLayout) findViewById(R.id.fl_good_skill);
    }

    @Override
    protected void initDatas() {
        //从后台请求数据
        ToastUtils.showLoadingToast(this);
        // The loading toast shown above is dismissed in both onSuccess and onFailure of
        // GoodFieldCallBack.
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlGoodFieldAll, new GoodFieldCallBack(),true);
        String domainName = this.getIntent().getExtras().getString("domainName");
        if(!TextUtils.isEmpty(domainName)){
            // The extra holds names joined by "、", e.g. "A、B" becomes ["A", "B"]; the split result
            // is copied into a mutable ArrayList.
            String[] split = domainName.split("、");
            listShowString = new ArrayList<>(Arrays.asList(split));
        }
    }

    /**
     * 从后台获取数据的回调
     */
    private class GoodFieldCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object result) {
            ToastUtils.dismissLoadingToast();
            String string = result.toString();
            com.elrevex.smb.newengineer.utils.LogUtils.e("TAG","擅长领域的全部数据的全部string:"+string);
            MyFastjson fastjson = new MyFastjson();
            GoodFieldAllJB goodFieldAllJB = fastjson.setGoodFieldAllJB(string);
            // Only a flag of "success" leads to parsing; any other flag leaves the lists and
            // layouts as they were.
            if(goodFieldAllJB.getFlag().equals("success")){
                // Each of the brand, type and skill fields holds JSON array text parsed into the
                // same bean class. setShowData skips any list that comes back null.
                arrayBrand = JSONArray.parseArray(goodFieldAllJB.getBrand(), GoodFieldAllJB.class);
                arrayType = JSONArray.parseArray(goodFieldAllJB.getType(), GoodFieldAllJB.class);
                arraySkill = JSONArray.parseArray(goodFieldAllJB.getSkill(), GoodFieldAllJB.class);

                setShowData();
            }
        }

        @Override
        public void onFailure(final String url) {
            // On failure only the toast is dismissed; previously shown chips stay in place.
            ToastUtils.dismissLoadingToast();
        }
    }

    private void testHttp(){
        OkHttpClient client = new OkHttpClient();

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"),imageFile);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", imageFile.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url("http://your-server-url.com/upload").post(requestBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                } else {
                    String result = response.body().string();
                }
            }
        });
    }

    /**
     * Clearing all three layouts first keeps a repeated response from stacking duplicate chips.
     * Lists are walked in the order brand (0), type (1), skill (2).
     */
    private void setShowData(){
        fl_good_manufacturer.removeAllViews();
        fl_good_type.removeAllViews();
        fl_good_skill.removeAllViews();
        if(arrayBrand!=null){
            for (int i=0;i<arrayBrand.size();i++){
                setDefatultItem(arrayBrand,i, 0);
            }
        }
        if(arrayType!=null){
            for (int i=0;i<arrayType.size();i++){
                setDefatultItem(arrayType,i, 1);
            }
        }
        if(arraySkill!=null){
            for (int i=0;i<arraySkill.size();i++){
                setDefatultItem(arraySkill,i, 2);
            }
        }
    }

    /**
     * Inflates a chip for beanList.get(i), but adds it only if the bean's name equals one of the
     * local names. index picks the target layout.
     */
    private void setDefatultItem(List<GoodFieldAllJB> beanList, int i , int index){
        View inflate = InflateUtils.inflate(R.layout.item_good_area, null, false);
        LinearLayout ll_good_flow = (LinearLayout) inflate.findViewById(R.id.item_good_flow_ll);
        // Wrap-content width and height keep each chip only as large as its content.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_good_flow.setLayoutParams(marginLayoutParams);
        TextView tv_good_flow = (TextView) inflate.findViewById(R.id.item_good_flow_txt);
        GoodFieldAllJB beanAll = beanList.get(i);
        // The chip is inflated before this check, so with no local names it is simply dropped and
        // never added.
        if (listShowString == null) {
            return;
        }
        // Example: local names ["A", "B"] and bean name "B" give no match on "A", then a match on
        // "B". The chip is added once. The break stops a duplicate local name from adding the same
        // view a second time, which Android would reject because the view already has a parent.
        for (String name : listShowString) {
            String beanName = beanAll.getName();
            // Beans with an empty name never match and get no chip.
            if(!TextUtils.isEmpty(beanName)){
                //如果请求回来的数据包含本地存的数据的名称，则直接显示
                if(name.equals(beanName)){
                    tv_good_flow.setText(beanName);
                    if(index == 0){
                        fl_good_manufacturer.addView(inflate);
                    }else if(index == 1){
                        fl_good_type.addView(inflate);
                    }else {
                        fl_good_skill.addView(inflate);
                    }
                    break;
                }
            }

        }
    }

    private void setManufacturer(List<String> listString){
        fl_good_manufacturer.removeAllViews();
        if(listString!=null){
            for (int i=0;i<listString.size();i++){
                View inflate = InflateUtils.inflate(R.layout.item_good_area, null, false);
                LinearLayout ll_good_flow = (LinearLayout) inflate.findViewById(R.id.item_good_flow_ll);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                //最后一条加30dp的底部margin
                int dp30 = DensityUtil.dip2px(this, 30);
                if(i == listString.size()-1){
                    marginLayoutParams.bottomMargin = dp30;
                }
                ll_good_flow.setLayoutParams(marginLayoutParams);
                TextView tv_good_flow = (TextView) inflate.findViewById(R.id.item_good_flow_txt);
                tv_good_flow.setText(listString.get(i));

                final int finalI = i;
                tv_good_flow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.MyAllLogE("数据i："+ finalI);
                    }
                });
                fl_good_manufacturer.addView(inflate);
            }
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_good_area_check;
    }
}
