/*
 * Shows the project-recommendation hub, which loads the commission rate from the server and writes
 * it into the commission text as a whole percentage. Two rows open the new-recommendation screen
 * and the history screen. The response body string goes from ProInforCallBack into setAboutUrl,
 * which converts it with setXiaoshuToBaiFenShu. Tapping the phone text takes the number after the
 * colon and dials it only when the SIM state string is "OK" and the call permission has already
 * been granted.
 */
package com.obravan.shenhangengineer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GetPhoneNumberUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.melvezo.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

public class ProjectRecommend extends Activity implements View.OnClickListener, AboutInterface {
    private String TAG="ProjectRecommend";

    private ImageView fanhui;
    private LinearLayout ll_recom_new,ll_project_history;
    private TextView tv_project_phone,tv_project_ticheng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectrecommend);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        String urlRecommendProject= GlobalConstant.urlRecommendProject;
        LogUtils.e("TAG","项目推荐 url:"+urlRecommendProject);
        // The answer arrives in ProInforCallBack; on failure nothing is done, so the commission
        // text stays as it was.
        OkHttpUtils.getInstance(this).get(urlRecommendProject,new ProInforCallBack(),true);
    }
    private class ProInforCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object tag) {
            String str = tag.toString();
            LogUtils.e(TAG, "//.....推荐项目 str：" + str);
            try {
                JSONObject json = new JSONObject(str);
                // Android's getString also turns a numeric body into its string form, and it
                // throws JSONException when the key is missing, which is caught below so the text
                // stays unchanged.
                String body = json.getString("body");
                setAboutUrl(body);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {

        }
    }

    private void initView() {
        fanhui= (ImageView) findViewById(R.id.fanhui);
        ll_recom_new= (LinearLayout) findViewById(R.id.ll_recom_new);
        ll_project_history= (LinearLayout) findViewById(R.id.ll_project_history);
        tv_project_phone= (TextView) findViewById(R.id.tv_project_phone);
        tv_project_ticheng= (TextView) findViewById(R.id.tv_project_ticheng);
    }

    private void initListener() {
        fanhui.setOnClickListener(this);
        ll_recom_new.setOnClickListener(this);
        ll_project_history.setOnClickListener(this);
        tv_project_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.ll_recom_new://项目推荐
                Intent intent=new Intent(this,NewProjectRecommend.class);
                startActivity(intent);
                break;
            case R.id.ll_project_history://项目历史
                Intent intent_history=new Intent(this,ProjectHistory.class);
                startActivity(intent_history);
                break;
            case R.id.tv_project_phone:
                // Only what follows the first colon is used, so text such as "Tel:12345" gives
                // "12345"; text without a colon dials nothing.
                String getPhone = tv_project_phone.getText().toString().trim();
                if(getPhone != null && getPhone.contains(":")){
                    String substring = getPhone.substring(getPhone.indexOf(":") + 1);
                    LogUtils.e("TAG","getPhone:"+substring);
                    callNumber(GetPhoneNumberUtil.getNumber(substring));
                }
                break;
        }
    }

    /**
     * Only the three state strings checked below change anything: the two error states become
     * toasts, "OK" dials, and a null number or any other state does nothing.
     */
    private void callNumber(StringBuilder number) {
        if(number != null){
            String simState = GetPhoneNumberUtil.getSimState(this);
            if(simState.equals("SIM卡没有准备好")){
                Toast.makeText(this, simState, Toast.LENGTH_SHORT).show();
            }else if(simState.equals("没有网络")){
                Toast.makeText(this, simState, Toast.LENGTH_SHORT).show();
            }else if(simState.equals("OK")){
                //没有问题，这是应该能拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // ACTION_CALL dials at once and needs CALL_PHONE at runtime; when it is not
                // granted the method returns without dialing and without asking for the
                // permission.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void setAboutUrl(String str) {
        // A null, empty or "[]" body leaves the commission text unchanged; any other body must
        // parse as a number.
        if(str != null && !str.equals("")&& !str.equals("[]")){
            String perennage = setXiaoshuToBaiFenShu(str);
            tv_project_ticheng.setText("成功推荐项目（以客户支付完成为准），即可将获得订单总金额"+perennage+"%的提成");
        }
    }

    /**
     * 小数转成百分数
     */
    public String setXiaoshuToBaiFenShu(String str){
        // "0.125" gives 12.5 and then "12", because the fraction of a percent is cut off. The
        // decimal point is moved exactly, so "0.29" gives "29". Non-numeric input throws
        // NumberFormatException, which the caller's onSuccess catches.
        double val = Double.parseDouble(str);
        int vals= BigDecimal.valueOf(val).movePointRight(2).intValue();
        return vals+"";
    }
}
