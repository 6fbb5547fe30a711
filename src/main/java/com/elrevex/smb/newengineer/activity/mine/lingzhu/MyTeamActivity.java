/*
 * Shows the enterprise's members as a three-column grid and lets the user filter them by mobile
 * number. onResume always requests the list through getHttpData, using whatever search term is
 * held in phone, and the search button updates that term and requests again. HttpDataCallBack
 * parses the reply in two steps, an envelope and then its data string, and on success swaps in a
 * new layout manager and MyTeamAdapter. The add-member entry opens AddMemberActivity, and coming
 * back from it resumes this screen, which reloads the list.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.SupplyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.EmptyView;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB;
import com.obravan.shenhangengineer.util.FastJsonUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyTeamActivity extends AbsBaseActivity {
  private LinearLayout addLl;
  private MyTeamAdapter adapter;
  private RecyclerView recycler_certificate;
  private TeamJB teamJB;
  private List<TeamJB.MyTeamJB> listcert;
  private RelativeLayout tv;
  private static String url;
  private String access_token;
    /**
     * Read from the launching intent and may be null; only the value "4" changes anything, namely
     * the second hint line.
     */
    private String engineerType="";
    /**
     * Holds the last search term and survives reloads, so each onResume repeats the last filter;
     * it starts empty.
     */
    private String phone="";
    private TextView tv_team_search;
    private EditText ed_team_search;
    private EmptyView search_result_empty;

  @Override
  protected int setLayout() {
    return R.layout.activity_my_team;
  }

  @Override
  protected void initView() {
    super.initView();
      engineerType=getIntent().getStringExtra("engineerType");
    setTabTitleText("企业成员");
    setTabBackVisible(true);
    TextView preview = (TextView) findViewById(R.id.preview2);
    preview.setOnClickListener(this);
    TextView text = (TextView) findViewById(R.id.text);

      ed_team_search = (EditText)findViewById(R.id.ed_team_search);
      tv_team_search = (TextView)findViewById(R.id.tv_team_search);
      recycler_certificate = (RecyclerView) byView(R.id.activity_search_result_recyclerview);
      search_result_empty = (EmptyView) byView(R.id.search_result_empty);

    access_token = ShareUtils.getString(this,Global.ACCESS_TOKEN,null);
      // Only type "4" replaces the layout's hint text; every other type, including a missing
      // extra, keeps the layout's own wording.
      if (!TextUtils.isEmpty(engineerType) && engineerType.equals("4")){
          text.setText("2、企业企业团队成员不\uf967需要进\u2f8f行\ufa08实名认证就可分派实施。");
      }
      // Both this view and preview2 route to onClick, which dispatches on the view id.
      tv_team_search.setOnClickListener(this);


  }
  /**
   * 按手机号查询企业成员列表
   */
  private void getHttpData(){
      // Sends the current search term as mobiletelCode with the stored user id; the loading toast
      // started here is dismissed in both callback branches.
      String userId = ShareUtils.getUserId(this);
      OkHttpUtils instance = OkHttpUtils.getInstance(this);
      Map<String,Object> map=new HashMap<>();
      map.put("mobiletelCode",phone);
      map.put("id",userId);
      ToastUtils.showLoadingToast(this);
      String url="https://supplier.example/supplier-api/ebEngineer/bidderList";
      instance.get(url, map, new HttpDataCallBack(), true);
  }
  /**
   * Handles both outcomes of getHttpData and is the only place the grid is filled.
   */
  private class HttpDataCallBack implements FSSCallbackListener<Object> {

      @Override
      public void onSuccess(Object o) {
          String string = o.toString();
          //直接关闭dialog
          ToastUtils.dismissLoadingToast();
          LogUtils.MyAllLogE("企业成员列表："+string);
          // The reply is an envelope whose data field is itself a JSON string, so it is parsed a
          // second time into TeanBean to reach the records.
          SupplyBean supplyBean = FastJsonUtils.jsonToClass(string, SupplyBean.class);
          String msg = supplyBean.getMsg();
          String data = supplyBean.getData();
          if (supplyBean.isSuccess()){
              TeanBean certBean = FastJsonUtils.jsonToClass(data, TeanBean.class);
              listcert = certBean.getRecords();
              // An empty record list shows the empty view; a null list takes the else branch, so
              // the empty view hides and the grid shows nothing because getItemCount returns 0.
              if (listcert != null && listcert.size() == 0) {
                  search_result_empty.setVisibility(View.VISIBLE);
              } else {
                  search_result_empty.setVisibility(View.GONE);
              }
              // Each successful reply builds a new layout manager and adapter rather than updating
              // the old ones, so the grid is rebuilt from the new records.
              GridLayoutManager manager = new GridLayoutManager(MyTeamActivity.this, 3);
              recycler_certificate.setLayoutManager(manager);
              adapter = new MyTeamAdapter(MyTeamActivity.this);
              // setDatas runs before setAdapter, so the adapter already has the activity context
              // it needs for avatar loads and clicks when the first row is bound.
              adapter.setDatas(listcert, MyTeamActivity.this);
              recycler_certificate.setAdapter(adapter);
          }else {
              // On an unsuccessful envelope the server's message is shown in a dialog, and the
              // grid keeps whatever it showed before.
              ToastUtils.showDialogToast(MyTeamActivity.this, msg);
          }
      }

      /**
       * On a transport failure only the loading toast is closed and the error logged; the grid
       * keeps its previous contents.
       */
      @Override
      public void onFailure(String error) {
        //直接关闭dialog
          ToastUtils.dismissLoadingToast();
          LogUtils.MyAllLogE("企业成员列表..onFailure："+error);
      }
  }
    @Override
    protected void initDatas() {

    }
  private  void getMyTeam(){
      if(!TextUtils.isEmpty(access_token)){
      ToastUtils.showLoadingToast(this);

     String url = "https://members.example/v3/overlord/member";
     LogUtils.MyAllLogE("url:"+url);
     String rbCompanyInfoId = ShareUtils.getString(this,Global.EICODE,"");
     LogUtils.MyAllLogE("rbCompanyInfoId:"+rbCompanyInfoId);

      com.zhy.http.okhttp.OkHttpUtils
              .get()
              .url(url)
              .addParams("ebEngineerId", rbCompanyInfoId)
              .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
              .addHeader(Global.ACCESS_TOKEN,access_token)
              .build()
              .execute(new StringCallback() {
                  @Override
                  public void onError(Call call, Exception e, int id) {
                      LogUtils.MyAllLogE("Exception:"+e.getMessage());
                      AllApplication.netWorkErrorTips(e.getMessage(), MyTeamActivity.this.activity);
                  }
                  @Override
                  public void onResponse(String response, int id) {
                      ToastUtils.dismissLoadingToast();
                      LogUtils.MyAllLogE("myteam:"+response);
                      Gson gson = new Gson();
                      teamJB = gson.fromJson(response, TeamJB.class);

                      if (teamJB.getResult().equals(Global.SUCCESS)) {
                          listcert = teamJB.getBody();
                          if (listcert != null && listcert.size() == 0) {
                              search_result_empty.setVisibility(View.VISIBLE);
                          } else {
                              search_result_empty.setVisibility(View.GONE);
                          }
                          GridLayoutManager manager = new GridLayoutManager(MyTeamActivity.this, 3);
                          recycler_certificate.setLayoutManager(manager);
                          adapter = new MyTeamAdapter(MyTeamActivity.this);
                          adapter.setDatas(listcert, MyTeamActivity.this);
                          recycler_certificate.setAdapter(adapter);
                      }
                  }


              });
      }
  }

    /**
     * Runs on every return to this screen, so members added in AddMemberActivity appear without a
     * manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.MyAllLogE("...企业成员列表...onResume");
        getHttpData();
        // Cleared right after the request is issued, not when it completes, because getHttpData
        // returns before the reply arrives.
        Global.TEAMFLAG=false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.preview2:
                goTo(this, AddMemberActivity.class);
                break;
                // For example, searching "138" filters the list; clearing the box and searching
                // again sets phone to "" without fetching, so the next onResume loads the
                // unfiltered list.
                case R.id.tv_team_search:
                    LogUtils.MyAllLogE("搜索的功能");
                    phone = ed_team_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(phone)){
                        getHttpData();
                    }
                    break;

        }
    }

  public void setRefreshTeamJB(TeamJB refreshTeamJB) {
    if (listcert.size() > 0) {
      if (!GlobalConstant.isUploadCert) {
        GlobalConstant.isUploadCert = true;

      }
    }
  }

}
