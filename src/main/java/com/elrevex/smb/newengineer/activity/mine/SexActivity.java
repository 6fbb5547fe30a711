/*
 * Lets the user pick one of two options and saves the choice to the server. initData presets the
 * UI from the "sex" extra: "0" selects the rl_woman row and "1" the rl_man row. onClick moves the
 * selection between the two rows and arms the confirm button. tijiaoOurService then posts the
 * choice, mapping the selected state back to "0" or "1". OurServiceCallBack closes the screen only
 * on a success result.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SexActivity extends BaseActivity implements View.OnClickListener {


    private String access_token;
    private TextView preview;
    private RelativeLayout rl_woman;
    private RelativeLayout rl_man;
    private ImageView iv_woman;
    private ImageView iv_man;
    private TextView man;
    private TextView woman;
    private ImageView headImageView;
    /**
     * Used only in initData to preset the UI. The submitted value is derived from rl_woman's
     * selected state, not from this field.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        initView();
        initData();

    }

    private void initData() {

        // The launching Intent must carry extras, since getExtras() is dereferenced directly.
        sex = getIntent().getExtras().getString("sex");
        if(TextUtils.isEmpty(sex)){//如果传过来的没数据，默认就是男
            sex="";
        }
        // A null or empty extra has already been turned into "" so equals can run. "" matches
        // neither case, so both rows stay unselected with the plain icons. Confirming in that
        // state still sends "1", because rl_woman is not selected.
        if(sex.equals("0")){
            // The preset row stops taking clicks, so tapping it again does nothing. Its icon and
            // label keep their own listeners.
            rl_woman.setClickable(false);
            rl_woman.setSelected(true);
            man.setTextColor(Color.BLACK);
            rl_man.setSelected(false);
            woman.setTextColor(Color.WHITE);
            iv_man.setBackground(getResources().getDrawable(R.drawable.man));
            iv_woman.setBackground(getResources().getDrawable(R.drawable.woman2));
        } else if (sex.equals("1")){
            rl_man.setClickable(false);
            rl_woman.setClickable(true);
            rl_man.setSelected(true);
            man.setTextColor(Color.WHITE);
            rl_woman.setSelected(false);
            woman.setTextColor(Color.BLACK);
            iv_man.setBackground(getResources().getDrawable(R.drawable.man2));
            iv_woman.setBackground(getResources().getDrawable(R.drawable.woman));
        }else {
            iv_man.setBackground(getResources().getDrawable(R.drawable.man));
            iv_woman.setBackground(getResources().getDrawable(R.drawable.woman));
        }
        // Neither initView nor initData gives preview a click listener. The confirm button does
        // nothing until the user taps one of the options in onClick.
        preview.setTextColor(getResources().getColor(R.color.text_green2));
    }

    private void initView() {
        TextView allTitleName = (TextView) findViewById(R.id.allTitleName);
        TextView cencel = (TextView) findViewById(R.id.cencel);
        cencel.setVisibility(View.VISIBLE);
        cencel.setText("取消");
        cencel.setOnClickListener(this);
        allTitleName.setText("性别");
        ImageView backTo = (ImageView) findViewById(R.id.backTo);//返回
        backTo.setVisibility(View.GONE);
        preview = (TextView) findViewById(R.id.preview);
        preview.setVisibility(View.VISIBLE);
        preview.setText("确定");

        man = (TextView) findViewById(R.id.man);
        woman = (TextView) findViewById(R.id.woman);
        iv_man = (ImageView)findViewById(R.id.iv_man);
        iv_woman = (ImageView)findViewById(R.id.iv_woman);
        rl_man = (RelativeLayout) findViewById(R.id.rl_man);
        rl_woman = (RelativeLayout) findViewById(R.id.rl_woman);
        // Each option's row, icon and label all fall into one shared case in onClick.
        rl_woman.setOnClickListener(this);
        rl_man.setOnClickListener(this);

        iv_woman.setOnClickListener(this);
        iv_man.setOnClickListener(this);
        woman.setOnClickListener(this);
        man.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cencel:
                finish();
                break;
            case R.id.preview:
                tijiaoOurService();
                break;
            case R.id.iv_man:
            case R.id.man:
            case R.id.rl_man:
                // Recolours and arms the confirm button. It then flips the selected state,
                // clickability, text colours and drawables of both rows, so afterwards only this
                // row is selected.
                preview.setTextColor(getResources().getColor(R.color.m));
                rl_man.setClickable(false);
                rl_woman.setClickable(true);
                preview.setOnClickListener(this);
                rl_man.setSelected(true);
                man.setTextColor(Color.WHITE);
                rl_woman.setSelected(false);
                woman.setTextColor(Color.BLACK);
                iv_man.setBackground(getResources().getDrawable(R.drawable.man2));
                iv_woman.setBackground(getResources().getDrawable(R.drawable.woman));
                break;
            case R.id.iv_woman:
            case R.id.woman:
            case R.id.rl_woman:
                preview.setTextColor(getResources().getColor(R.color.m));
                rl_woman.setClickable(false);
                rl_man.setClickable(true);
                preview.setOnClickListener(this);
                rl_woman.setSelected(true);
                woman.setTextColor(Color.WHITE);
                rl_man.setSelected(false);
                man.setTextColor(Color.BLACK);
                iv_man.setBackground(getResources().getDrawable(R.drawable.man));
                iv_woman.setBackground(getResources().getDrawable(R.drawable.woman2));
                break;
        }
    }

    /**
     * 提交性别
     */
    public void tijiaoOurService() {
        ToastUtils.showLoadingToast(this);
        Map<String,Object> map = new HashMap<>();
        // The posted fields are the user id and Global.SEX. Global.SEX is "0" when rl_woman is
        // selected and "1" otherwise, including when no row was ever chosen.
        map.put(Global.USER_ID,user_Id);

        if (rl_woman.isSelected()) {
            map.put(Global.SEX,"0");
        }else {
            map.put(Global.SEX,"1");
        }
        JSONObject jsonObject = new JSONObject(map);
        // Posts the map. The result arrives in OurServiceCallBack, which dismisses the loading
        // toast shown above.
        OkHttpUtils.getInstance(this).postTokenType("https://app.example/engineer/save", map, new OurServiceCallBack());
    }

    /**
     * 提交结果回调
     */
    private class OurServiceCallBack implements FSSCallbackListener<Object> {

        @Override
        public void onSuccess(Object data) {
            // The response's string form is parsed as a JSON object that carries Global.RESULT.
            String string = data.toString();
            ToastUtils.dismissLoadingToast();
            try {
                JSONObject jsonObject = new JSONObject(string);
                String result = jsonObject.optString(Global.RESULT);
                // Any other result leaves the screen open with no message shown.
                if (Global.SUCCESS.equals(result)) {

                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(String string) {
            ToastUtils.dismissLoadingToast();
            // The failure text is not used; an empty message is passed to the generic network
            // error tip.
            AllApplication.netWorkErrorTips("", activity);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog held by DialogUtils when the screen is destroyed.
        DialogUtils.destoryProgressDialog();
        System.gc();
    }

}
