/*
 * Lets the user recommend a new project by filling in company, contact, phone, description, place
 * and budget, and choosing a service type. Tapping the service type row hides the keyboard and
 * fetches the types through ServiceTypeDataBiz. The reply opens a bottom popup, and the chosen
 * position sets serviceTypeId from mSTList. The recommend button checks the fields in order and
 * then sends a GET with the stored token and URL-encoded values. RecommendCallBack reads the
 * reply's flag, and on success setBackString closes the screen. The back icon and back key go
 * through setBack, which asks for confirmation only when the form is partly filled.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.obravan.shenhangengineer.biz.RecommendNewProjectBiz;
import com.obravan.shenhangengineer.biz.ServiceTypeDataBiz;
import com.obravan.shenhangengineer.interfacelistener.ServiceTypeInterface;
import com.obravan.shenhangengineer.interfacelistener.StringBackInterface;
import com.obravan.shenhangengineer.javabeen.CityJB;
import com.obravan.shenhangengineer.javabeen.ProvinceJB;
import com.obravan.shenhangengineer.javabeen.ServiceTypeJB;
import com.obravan.shenhangengineer.javabeen.TechnologeDirectionJB;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.JsonCityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.obravan.shenhangengineer.widgt.LoadingDialog;
import com.melvezo.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新项目推荐
 */
public class NewProjectRecommend extends Activity implements View.OnClickListener,
        StringBackInterface,ServiceTypeInterface{

    //标题栏图片
    private ImageView fanhui;
    private EditText ed_newPro_company_name;//公司名称
    private EditText ed_newPro_person_name;//联系人名字
    private EditText ed_newPro_phone;//联系电话
    private EditText et_newpro_miaoshu;//描述
    private EditText ed_newPro_serviceplace;//服务地点
    private EditText ed_newPro_planmoney;//预算
    private TextView tv_newPro_recommend;//推荐按钮
    private TextView tv_newPro_serviceType;//服务类型
    private TextView tv_newpro_opinion;//输入框右下角文字
    /**
     * This hint is hidden once a service type has been chosen.
     */
    private TextView tv_select_tips;
    private LoadingDialog dialog;
    private RelativeLayout rl_newprojectHistory_serviceType;
    /**
     * The list is replaced on each service type reply. Its indices must match the rows of the
     * popup, because a tapped position is used as an index here.
     */
    private List<ServiceTypeJB> mSTList = new ArrayList<ServiceTypeJB>();
    /**
     * -1 means no type has been chosen yet. Both the validation and setBack treat -1 as empty.
     */
    private int serviceTypeId = -1;

    /**
     * This only drives the remaining-characters counter. The 500-character rule in
     * initRecommendClick is a separate literal.
     */
    private int MaxLength = 500;//限制输入框字数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newprojectrecommend);
        // This keeps the keyboard closed when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        initListener();
    }
    private void initView(){
        fanhui = (ImageView)findViewById(R.id.fanhui);
        ed_newPro_company_name = (EditText)findViewById(R.id.ed_newPro_company_name);
        ed_newPro_person_name = (EditText)findViewById(R.id.ed_newPro_person_name);
        ed_newPro_phone = (EditText)findViewById(R.id.ed_newPro_phone);
        et_newpro_miaoshu = (EditText)findViewById(R.id.et_newpro_miaoshu);
        ed_newPro_serviceplace = (EditText)findViewById(R.id.ed_newPro_serviceplace);
        ed_newPro_planmoney = (EditText)findViewById(R.id.ed_newPro_planmoney);
        tv_newPro_recommend = (TextView)findViewById(R.id.tv_newPro_recommend);
        tv_newPro_serviceType = (TextView)findViewById(R.id.tv_newPro_serviceType);
        tv_newpro_opinion = (TextView)findViewById(R.id.tv_newpro_opinion);
        tv_select_tips = (TextView)findViewById(R.id.tv_select_tips);
        rl_newprojectHistory_serviceType = (RelativeLayout)findViewById(R.id.rl_newprojectHistory_serviceType);
    }
    private void initListener(){
        fanhui.setOnClickListener(this);
        tv_newPro_recommend.setOnClickListener(this);
        rl_newprojectHistory_serviceType.setOnClickListener(this);
        //限制输入字数
        et_newpro_miaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int number = 0;
                // The counter uses the untrimmed length. For example, 120 typed characters show
                // "还可输入380个字", while validation works on trimmed text.
                number = MaxLength - s.length();
                tv_newpro_opinion.setText("还可输入"+number+"个字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.fanhui){
            setBack(true);
        }else if(id == R.id.tv_newPro_recommend){
            initRecommendClick();
        }else if(id == R.id.rl_newprojectHistory_serviceType){
            hideSoftkey();
            // The keyboard is hidden first so it does not cover the popup. The type list is
            // fetched again on every tap, and the reply arrives in setServiceTypeList or setFail.
            ServiceTypeDataBiz.ServiceTypeHttpClient(this,this);
        }
    }

    /**
     * 推荐按钮事件
     */
    private void initRecommendClick(){
        // Every value is trimmed, so input made only of spaces counts as empty.
        String company_name = ed_newPro_company_name.getText().toString().trim();
        String person_name = ed_newPro_person_name.getText().toString().trim();
        String phone = ed_newPro_phone.getText().toString().trim();

        String miaoshu = et_newpro_miaoshu.getText().toString().trim();
        String serviceplace = ed_newPro_serviceplace.getText().toString().trim();
        String yusuan = ed_newPro_planmoney.getText().toString().trim();
        // The checks run in a fixed order: company, contact, phone, service type, description,
        // then length and characters. The first failure shows a toast and stops. Place and budget
        // may stay empty.
        if(company_name==null || company_name.equals("")){
            Toast.makeText(this,"请输入公司名称",Toast.LENGTH_SHORT).show();
            return;
        }
        if(person_name==null || person_name.equals("")){
            Toast.makeText(this,"请输入联系人姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        if(phone==null || phone.equals("")){
            Toast.makeText(this,"请输入联系电话",Toast.LENGTH_SHORT).show();
            return;
        }
        if(serviceTypeId==-1){
            Toast.makeText(this,"请选择服务类型",Toast.LENGTH_SHORT).show();
            return;
        }
        if(miaoshu==null || miaoshu.equals("")){
            Toast.makeText(this,"请输入描述内容",Toast.LENGTH_SHORT).show();
            return;
        }
        // The length is that of the trimmed text. "abcd" (4) is rejected, while 5 and 500 are
        // accepted.
        if(miaoshu.length()<5 || miaoshu.length()>500){
            Toast.makeText(this,"描述内容的字数在5--500字之间",Toast.LENGTH_SHORT).show();
            return;
        }
        // Each character in this list is searched for in the description, and any single match
        // rejects it.
        char[] specialcode = "~￥#&*<>《》()[]{}【】^@/￡¤￥|§¨「」『』￠￢￣~@#￥&*（）——+|《》$_\ue76c".toCharArray();
        for (int i = 0; i < specialcode.length; i++) {
            boolean contains = miaoshu.contains(String.valueOf(specialcode[i]));
            if (contains) {
                Log.e("TAG", "ERROR" + contains);
                Toast.makeText(this, "描述内容不可包含特殊字符", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        SharedPreferences prefences=getSharedPreferences("HasLogin",MODE_PRIVATE);
        // The token is the "id" entry of the "HasLogin" preferences, and it falls back to "-1"
        // when nothing was stored.
        String Token=prefences.getString("id","-1");
        // The free-text values are URL-encoded so spaces and non-ASCII text survive in the query
        // string. The token and the numeric serviceTypeId are appended as they are.
        OkHttpUtils.getInstance(this).get(GlobalConstant.urlRecommendNewProject+"?token="+Token
                        +"&company="+URLEncoder.encode(company_name)
                        +"&linkName="+URLEncoder.encode(person_name)
                        +"&mobiletel="+URLEncoder.encode(phone)
                        +"&serviceTypeId="+serviceTypeId
                        +"&projectDesc="+URLEncoder.encode(miaoshu)
                        +"&projectAddress="+URLEncoder.encode(serviceplace)
                        +"&projectMoney="+URLEncoder.encode(yusuan)
                ,new RecommendCallBack(),true);
    }

    private void setDialog(){
        // This builds and shows a loading dialog that a touch outside it can dismiss.
        dialog = new LoadingDialog(this,"正在推荐...");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void setBackString(String response, String depict) {
        // Both arguments are ignored. A success toast is shown and the screen closes.
        Toast.makeText(this,"推荐项目成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same unsaved-input check as the back icon. setBack(false)
        // does nothing, so other keys have no effect here.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            setBack(true);
        }else {
            setBack(false);
        }
        return false;
    }

    /**
     * 设置立即返回
     */
    public void setBack(boolean isBack){
        if(isBack){
            String company_name = ed_newPro_company_name.getText().toString().trim();
            String person_name = ed_newPro_person_name.getText().toString().trim();
            String phone = ed_newPro_phone.getText().toString().trim();

            String miaoshu = et_newpro_miaoshu.getText().toString().trim();
            String serviceplace = ed_newPro_serviceplace.getText().toString().trim();
            String yusuan = ed_newPro_planmoney.getText().toString().trim();
            // The screen closes at once only when every field is empty and no type is chosen, or
            // when every field, including place and budget, is filled and a type is chosen. For
            // example, entering only a company name leads to the confirmation dialog.
            if((company_name.equals("")&&person_name.equals("")&&phone.equals("")&&miaoshu.equals("")&&serviceplace.equals("")&&yusuan.equals("")&&serviceTypeId==-1)||
                    (!company_name.equals("")&&!person_name.equals("")&&!phone.equals("")&&!miaoshu.equals("")&&!serviceplace.equals("")&&!yusuan.equals("")&&serviceTypeId!=-1)){
                LogUtils.e("TAG","IFIFIIF.......");
                finish();
            }else {
                LogUtils.e("TAG","ELSEELSE.......");
                setShowDialog();
            }
        }
    }

    /**
     * 当其中某项不为null是，弹窗提示
     */
    private void setShowDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还未保存当前信息，是否确定返回");
        builder.setCancelable(true);
        // The positive button carries the cancel label and only closes the dialog. The negative
        // button carries the confirm label and closes the screen.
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
    public void setServiceTypeList(List<ServiceTypeJB> list) {
        // mSTList is replaced before the null check, and only a non-null list opens the popup.
        mSTList = list;
        if(list!=null && !list.equals("")){
            // The types are turned into display strings in the same order, so a popup position
            // maps straight to mSTList.
            List<String> serviceTypeList = JsonCityUtil.jsonFromServiceTypeToString(list);
            initPopWindow(serviceTypeList);
        }
    }

    @Override
    public void setCityList(List<CityJB> list) {

    }

    @Override
    public void setProvinceList(List<ProvinceJB> list) {

    }

    @Override
    public void setTechnologeDirection(List<TechnologeDirectionJB> list) {

    }

    @Override
    public void setFail() {
        // A failed type request only shows a generic error toast.
        Toast.makeText(this,R.string.request_error,Toast.LENGTH_SHORT).show();
    }

    private void initPopWindow(final List<String> list) {
        View popView = getLayoutInflater().inflate(R.layout.newpr_servicetype_popwin,null);
        ListView listView = (ListView)popView.findViewById(R.id.lv_newpr_popwin);
        Newpr_ServiceTypeAdapter adapter = new Newpr_ServiceTypeAdapter(this,list);
        listView.setAdapter(adapter);
        // The popup spans the full width and is as tall as its list.
        final PopupWindow mPopWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LogUtils.e("TAG","点击了第："+position+"个了");
                String string = list.get(position);
                LogUtils.e("TAG","string:"+string);
                // The shown text changes only for a non-empty name, but the id below is taken
                // either way.
                if(string!=null && !string.equals("")){
                    tv_newPro_serviceType.setText(string);
                    tv_select_tips.setVisibility(View.GONE);
                }
                // The id is read from mSTList at the tapped position, which relies on both lists
                // having the same order.
                serviceTypeId = mSTList.get(position).getId();
                LogUtils.e("TAG","serviceTypeId:"+serviceTypeId);
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside close the popup, as
        // setOutsideTouchable needs on older platform versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored to the bottom of the window through the service type row.
        mPopWindow.showAtLocation(rl_newprojectHistory_serviceType, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, the window goes back to full opacity, undoing the dimming below.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to half opacity while the popup is open.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }

    /**
     * 隐藏系统自带键盘
     */
    public void hideSoftkey() {
        //得到当前界面的视图,并隐藏软键盘
        View localView = this.getWindow().peekDecorView();
        // peekDecorView gives null when the window has no decor view yet, and in that case nothing
        // is done.
        if (localView != null) {
            InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }


    /**
     * 推荐项目返回接口
     */
    private class RecommendCallBack implements FSSCallbackListener<Object>{

        @Override
        public void onSuccess(Object response) {
            String json = response.toString();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when either key is missing. The exception is
                // caught below, only a stack trace is printed, and the user sees nothing.
                String flag = jsonObject.getString("flag");
                String description = jsonObject.getString("description");
                // Only the exact flag "success" counts as success. Any other flag shows the
                // server's description as a toast and keeps the form open.
                if(flag!=null && flag.equals("success")){
                    setBackString("success","");
                }else {
                    Toast.makeText(NewProjectRecommend.this,description,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * A network failure shows nothing and leaves the form as it was.
         */
        @Override
        public void onFailure(String exception) {

        }
    }
}
