/*
 * Shows the names passed in the "str" extra as tags in a TagFlowLayout, each with a delete icon.
 * Tapping that icon posts the name to a remove endpoint, and on success the screen drops it from
 * str and rebuilds the tags from the shorter array. The header's add button opens
 * CustomFourActivity with the current list and then finishes this screen; the back icon only
 * finishes it.
 */
package com.elrevex.smb.newengineer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 屏蔽公司
 */

public class CustomFour2Activity extends BaseActivity implements View.OnClickListener{
   /**
    * Current list of names, replaced after each successful delete; it stays null when the intent
    * carries no extras.
    */
   private String[] str;
    private TagFlowLayout type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_four2);
        initView();
    }

    private void initView() {
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        type= (TagFlowLayout) findViewById(R.id.type);
        ImageView backTo= (ImageView) findViewById(R.id.backTo);
        TextView title= (TextView) findViewById(R.id.allTitleName);
        title.setText("屏蔽公司");
        backTo.setVisibility(View.VISIBLE);
        backTo.setOnClickListener(this);
        TextView preview2= (TextView) findViewById(R.id.preview2);
        preview2.setVisibility(View.VISIBLE);
        preview2.setText("增加");
        preview2.setSelected(true);
        preview2.setOnClickListener(this);
        // With no extras, str stays null and no adapter is set, so the flow layout stays empty.
        if (bundle != null) {
            str=intent.getStringArrayExtra("str");
            initFlowLayout(str);
        }
    }
    /**
     * Builds a new adapter each time it is called, both on start and after every delete, so the
     * shown tags always match the array passed in.
     */
    private void initFlowLayout(final String[] str) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter tagAdapter = new TagAdapter<String>(str) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {
                // The flow layout is given as parent only for layout params; attachToRoot is false
                // because the flow layout adds the view itself.
                RelativeLayout rl8= (RelativeLayout) mInflater.inflate(R.layout.item_tv8, type, false);
                TextView tv= (TextView) rl8.findViewById(R.id.tv);
                ImageView imageview= (ImageView) rl8.findViewById(R.id.imageview);
                tv.setText(s);
                // Each icon captures its own tag text s, so a tap removes exactly that name.
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCompany(s);
                    }
                });
                return rl8;
            }
            @Override
            public void onSelected(final int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);

            }
        };
        type.setAdapter(tagAdapter);
    }

    //    删除公司
    private void deleteCompany(final String s) {
        String accessToken=ShareUtils.getString(CustomFour2Activity.this, Global.ACCESS_TOKEN, null);
        OkHttpUtils.post().//
                url("https://api.example/service/v2/engineer/demandFilter/_remove").//
                addParams("demandFilter",s).//
                addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON).
                addHeader(Global.ACCESS_TOKEN,accessToken).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AllApplication.netWorkErrorTips(e.getMessage(),activity);
            }

            @Override
            public void onResponse(String response, int id) {
                // The loading toast is cleared on every response, before parsing.
                ToastUtils.dismissLoadingToast();
                try {
                    JSONObject json=new JSONObject(response);
                    if (json.optString(Global.RESULT).equals(Global.SUCCESS)){
                        ToastUtils.set(CustomFour2Activity.this,"删除成功");
                        // Assumes s occurs in str at least once; every occurrence is removed, as
                        // the server removes the name. For example, str {"A","B","C"} with s "B"
                        // gives a {"A","C"}.
                        String[] a=new String[CustomFour2Activity.this.str.length-1];
                        int fl=0;
                        for (int i = 0; i <CustomFour2Activity.this.str.length; i++) {
                            if (!CustomFour2Activity.this.str[i].equals(s)){
                                a[fl]=CustomFour2Activity.this.str[i];
                                fl++;
                            }
                        }
                        // Trims the unused trailing slots. For example, str {"A","B","B"} with s
                        // "B" makes a length-2 array holding only "A" at fl 1, which is then cut
                        // to {"A"}.
                        a=Arrays.copyOf(a,fl);
                        CustomFour2Activity.this.str=a;
                        initFlowLayout(a);
                    }else if (!json.optString(Global.MESSAGE).isEmpty()){
                        ToastUtils.set(CustomFour2Activity.this,json.optString(Global.MESSAGE));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backTo:
                finish();
                break;
            case R.id.preview2:
                Intent intent=new Intent(CustomFour2Activity.this,CustomFourActivity.class);
                Bundle bundle = new Bundle();
                // The list goes to the next screen only when it is non-empty; otherwise the intent
                // carries no extras.
                if (CustomFour2Activity.this.str != null && CustomFour2Activity.this.str.length>0){
                    bundle.putStringArray("str", CustomFour2Activity.this.str);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                // This screen finishes right after starting the add screen, so it is not left on
                // the back stack.
                finish();
                break;
        }
    }
}
