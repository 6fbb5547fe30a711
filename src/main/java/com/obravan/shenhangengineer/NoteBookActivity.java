/*
 * Shows the user-notice screen: each row opens a detail screen for a document or help page whose
 * address comes from the server. onResume reads the saved user id and starts three NoteBookBiz
 * requests. Their results return through setResultNoteBook (link fields) and
 * setResultNoteStatusBook (read/signed labels), while setAboutUrl receives the JSON for the video
 * task row. The video row follows a fixed order: setAboutUrl builds urlMyKuaiXun and attaches the
 * click handler, a tap asks KuaiXunTokenBiz for a token, and setKuaiXunToken then calls
 * setToStudy, which appends the token and opens the address.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.biz.JsonKuaiXunBiz;
import com.obravan.shenhangengineer.biz.KuaiXunTokenBiz;
import com.obravan.shenhangengineer.biz.NoteBookBiz;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.NoteBookInterface;
import com.obravan.shenhangengineer.javabeen.NoteBookJB;
import com.obravan.shenhangengineer.javabeen.NoteBookStatusJB;
import com.obravan.shenhangengineer.json.MyFastjson;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.obravan.shenhangengineer.util.ToastUtils;
import com.melvezo.R;

/**
 * 须知界面
 */
public class NoteBookActivity extends Activity implements View.OnClickListener, NoteBookInterface, KuaiXunTokenInterface, AboutInterface {
    private ImageView back;
    private RelativeLayout rl1, rl2, rl4, rl5, rl6, rl7;
    /**
     * Filled by setResultNoteBook; they stay null until that callback has run, so an early tap
     * passes a null URL to the detail screen.
     */
    private String novice_tutorial, faq, moreMoney;//新手教程路径、常见问题、先享后付
    private String engineerHandbook, twelve, secret, engineer;//《工程师手册》、《十二约束》、《保密协议》《劳动合同》
    /**
     * Read-state codes for the first three agreement rows; "1" counts as read or signed.
     */
    private String engineerHandbookStatus, twelveStatus, secretStatus, engineerStatus;//《工程师手册》、《十二约束》、《保密协议》《劳动合同》
    private RelativeLayout rl_Engineer_lingzhu;//领主章程
    private RelativeLayout rl_Engineer_hehuoren;//合伙人
    private RelativeLayout rl_shixiEngineer;//实习保密协议
    private RelativeLayout rl_notebook_lingzhuzhangcheng;
    private TextView tv_nbengineerhand_isread;
    private TextView tv_nbtwelve_isread;
    private TextView tv_nbengineer_isread;

    /**
     * id_2 is the user id saved under "HasLogin", defaulting to "0" when no id is stored; the
     * other fields are link addresses filled by setResultNoteBook.
     */
    private String id_2, InternShipBook, leaderRule, leaderUrl, partnerAddress, productPresentation, insureFlag;
    private SharedPreferences sp;
    /**
     * Base study address without token; setAboutUrl sets it and setToStudy only appends to a copy
     * of it.
     */
    private String urlMyKuaiXun;//请求我的快讯跳转地址
    private String mToken, mTimeStamp;//快讯token以及时间戳
    private TextView tv_Engineer_shiping_state;//任务状态
    private TextView text_Engineer_shiping;//任务名称
    private RelativeLayout rl_Engineer_shiping;//视频
    private String TAG = "NoteBookActivity";
    public MyFastjson fastjson = new MyFastjson();
    private RelativeLayout rl_Engineer_lingzhuxieyi;//领主协议
    private  RelativeLayout  rl_Engineer_chanpin;//产品介绍
    private  RelativeLayout  rl_Engineer_toubao;//投保介绍

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook);
        setView();
        setListener();
    }

    @Override
    protected void onResume() {
        // The preferences are read again on every resume, so the id and all three requests are
        // refreshed whenever the screen comes back into view.
        sp = getSharedPreferences("HasLogin", MODE_PRIVATE);
        id_2 = sp.getString("id", "0");

        NoteBookBiz.setNoteBook(this);//这个接口为了获取用户须知各项链接
        NoteBookBiz.setNoteBookStatus(this, id_2, this);//这个接口为了获取各项是否阅读/签署的状态
        NoteBookBiz.setNoteKuaiXunStatus(this, id_2);
        super.onResume();
    }

    private void setView() {
        back = (ImageView) findViewById(R.id.fanhui);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);
        rl5 = (RelativeLayout) findViewById(R.id.rl5);
        rl6 = (RelativeLayout) findViewById(R.id.rl6);
        rl7 = (RelativeLayout) findViewById(R.id.rl7);
        // This row is not registered in setListener; it only becomes clickable once setAboutUrl
        // has attached a listener.
        rl_Engineer_shiping = (RelativeLayout) findViewById(R.id.rl_Engineer_shiping);//视频
        rl_Engineer_lingzhu = (RelativeLayout) findViewById(R.id.rl_Engineer_lingzhu);//领主章程
        rl_Engineer_lingzhuxieyi = (RelativeLayout) findViewById(R.id.rl_Engineer_lingzhuxieyi);//领主章程协议
        rl_Engineer_hehuoren = (RelativeLayout) findViewById(R.id.rl_Engineer_hehuoren);//合伙人合作
        rl_notebook_lingzhuzhangcheng = (RelativeLayout) findViewById(R.id.rl_notebook_lingzhuzhangcheng);//领主章程
        tv_nbengineerhand_isread = (TextView) findViewById(R.id.tv_nbengineerhand_isread);
        tv_nbtwelve_isread = (TextView) findViewById(R.id.tv_nbtwelve_isread);
        tv_nbengineer_isread = (TextView) findViewById(R.id.tv_nbengineer_isread);
        rl_shixiEngineer = (RelativeLayout) findViewById(R.id.rl_shixiEngineer);
        rl_Engineer_chanpin = (RelativeLayout) findViewById(R.id.rl_Engineer_chanpin);//产品介绍
        rl_Engineer_toubao=(RelativeLayout) findViewById(R.id.rl_Engineer_toubao);//投保介绍
        tv_Engineer_shiping_state = (TextView) findViewById(R.id.tv_Engineer_shiping_state);
        text_Engineer_shiping = (TextView) findViewById(R.id.text_Engineer_shiping);
    }

    private void setListener() {
        back.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl_notebook_lingzhuzhangcheng.setOnClickListener(this);
        rl_shixiEngineer.setOnClickListener(this);
        rl_Engineer_lingzhu.setOnClickListener(this);
        rl_Engineer_lingzhuxieyi.setOnClickListener(this);
        rl_Engineer_hehuoren.setOnClickListener(this);
        rl_Engineer_chanpin.setOnClickListener(this);
        rl_Engineer_toubao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rows fall into two groups: rl1, rl2 and rl4 open ShowGongGaoDetailActivity with a read
        // state and skip null or empty links, while every other row opens ShowNoticeDetailActivity
        // with no check on the link.
        if (id == R.id.fanhui) {
            finish();
        } else if (id == R.id.rl1) {//协议文件详情
            Intent INtent1 = new Intent(NoteBookActivity.this, ShowGongGaoDetailActivity.class);
            // The state is added before the URL check, but a null or empty engineerHandbook
            // returns before startActivity, so a tap before the links load does nothing.
            INtent1.putExtra("state", engineerHandbookStatus);
            if (engineerHandbook != null) {
                if (!engineerHandbook.equals("")) {
                    INtent1.putExtra("URL", engineerHandbook);
                } else {
                    return;
                }
            } else {
                return;
            }
            INtent1.putExtra("flag", "1");
            startActivity(INtent1);
        } else if (id == R.id.rl2) {//协议文件详情
            Intent INtent2 = new Intent(NoteBookActivity.this, ShowGongGaoDetailActivity.class);
            if (twelve != null) {
                if (!twelve.equals("")) {
                    // Unlike rl1 and rl4, the state is added only after the URL passes the check;
                    // in every case the screen opens only with a non-empty link.
                    INtent2.putExtra("state", twelveStatus);
                    INtent2.putExtra("URL", twelve);
                } else {
                    return;
                }
            } else {
                return;
            }
            INtent2.putExtra("flag", "2");
            startActivity(INtent2);
        } else if (id == R.id.rl4) {//协议文件详情
            Intent INtent3 = new Intent(NoteBookActivity.this, ShowGongGaoDetailActivity.class);
            // engineerStatus comes from getSecret() in setResultNoteStatusBook, so this row
            // forwards that value.
            INtent3.putExtra("state", engineerStatus);

            if (engineer != null) {
                if (!engineer.equals("")) {
                    INtent3.putExtra("URL", engineer);
                } else {
                    return;
                }
            } else {
                return;
            }
            INtent3.putExtra("flag", "4");
            startActivity(INtent3);
        } else if (id == R.id.rl5) { //新手教程
            Intent intent5 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            // No null or empty check here, so a tap before setResultNoteBook arrives opens the
            // screen with a null URL.
            intent5.putExtra("URL", novice_tutorial);
            intent5.putExtra("flag", "4");
            startActivity(intent5);
        } else if (id == R.id.rl6) {//常见问题
            Intent Intent6 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            Intent6.putExtra("URL", faq);
            Intent6.putExtra("flag", "5");
            startActivity(Intent6);
        } else if (id == R.id.rl7) {//先享后付
            Intent Intent7 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            Intent7.putExtra("URL", moreMoney);
            Intent7.putExtra("flag", "9");
            startActivity(Intent7);
        } else if (id == R.id.rl_notebook_lingzhuzhangcheng) {//领主章程
            Intent intent1 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            intent1.putExtra("URL", leaderRule);
            intent1.putExtra("flag", "11");
            startActivity(intent1);
        } else if (id == R.id.rl_shixiEngineer) {//实习工单
            Intent intent2 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            intent2.putExtra("URL", InternShipBook);
            intent2.putExtra("flag", "12");
            startActivity(intent2);
        } else if (id == R.id.rl_Engineer_shiping) {
            //获取token;
            KuaiXunTokenBiz.setKuaiXunToken(this, id_2, this);
        } else if (id == R.id.rl_Engineer_lingzhu) {//领主章程
            Intent intent4 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            // leaderUrl and leaderRule are both filled from getLeaderRule(), so this row and
            // rl_notebook_lingzhuzhangcheng open the same address.
            intent4.putExtra("URL", leaderUrl);
            intent4.putExtra("flag", "23");
            startActivity(intent4);
        //************领主协议***********
        } else if (id == R.id.rl_Engineer_lingzhuxieyi) {//领主协议
            Intent intent9 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            intent9.putExtra("URL", "https://portal.example/register/leader_agreement.html");
            intent9.putExtra("flag", "35");
            startActivity(intent9);
        } else if (id == R.id.rl_Engineer_hehuoren) {//合伙人
            Intent intent5 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            intent5.putExtra("URL", partnerAddress);
            intent5.putExtra("flag", "22");
            startActivity(intent5);
        //**************产品介绍**************
        } else if (id == R.id.rl_Engineer_chanpin) {//产品介绍
            Intent intent6 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            intent6.putExtra("URL", productPresentation);
            intent6.putExtra("flag", "26");
            startActivity(intent6);
        } else if (id == R.id.rl_Engineer_toubao) {//投保介绍
            Intent intent7 = new Intent(NoteBookActivity.this, ShowNoticeDetailActivity.class);
            intent7.putExtra("URL", insureFlag);
            intent7.putExtra("flag", "27");
            startActivity(intent7);
        }
    }

    //获取信息去学习
    private void initShiPing() {
        // Uses a fixed relationId of 1, whereas setAboutUrl uses the task id from the server.
        urlMyKuaiXun = GlobalConstant.urlKuaiXunStudy + "openTask?relationId=1";
        KuaiXunTokenBiz.setKuaiXunToken(this, id_2, this);

    }

    @Override
    public void setResultNoteBook(NoteBookJB jb) {
        // A null bean leaves every link from the previous load unchanged.
        if (jb != null) {
            engineerHandbook = jb.getEngineerHandbook();
            twelve = jb.getTwelve();
            secret = jb.getSecret();
            engineer = jb.getEngineer();
            faq = jb.getFaq();
            novice_tutorial = jb.getNovice_tutorial();
            moreMoney = jb.getMoreMoney();
            leaderRule = jb.getLeaderRule();
            InternShipBook = jb.getInternShipBook();
            leaderUrl = jb.getLeaderRule();
            partnerAddress = jb.getPartnerAddress();
            productPresentation = jb.getProductPresentation();
            insureFlag = jb.getInsureFlag();


        }
    }

    @Override
    public void setResultNoteStatusBook(NoteBookStatusJB jb) {
        engineerHandbookStatus = jb.getEngineerStatus();
        twelveStatus = jb.getTwelve();
        secretStatus = jb.getSecret();
        engineerStatus = jb.getSecret();//劳动合同

        // Only the exact string "1" counts as read; any other value, including "0" or "", shows
        // the unread text in h_main_color.
        if (engineerHandbookStatus.equals("1")) {
            tv_nbengineerhand_isread.setText("已阅读");
            tv_nbengineerhand_isread.setTextColor(getResources().getColor(R.color.c));
        } else {
            tv_nbengineerhand_isread.setText("未阅读");
            tv_nbengineerhand_isread.setTextColor(getResources().getColor(R.color.h_main_color));
        }

        if (twelveStatus.equals("1")) {
            tv_nbtwelve_isread.setText("已阅读");
            tv_nbtwelve_isread.setTextColor(getResources().getColor(R.color.c));
        } else {
            tv_nbtwelve_isread.setText("未阅读");
            tv_nbtwelve_isread.setTextColor(getResources().getColor(R.color.h_main_color));
        }

        // The contract row uses the signed and unsigned wording rather than read and unread.
        if (engineerStatus.equals("1")) {
            tv_nbengineer_isread.setText("已签署");
            tv_nbengineer_isread.setTextColor(getResources().getColor(R.color.c));
        } else {
            tv_nbengineer_isread.setText("未签署");
            tv_nbengineer_isread.setTextColor(getResources().getColor(R.color.h_main_color));
        }
    }

    @Override
    public void setKuaiXunToken(String token, String timestamp) {
        mToken = token;
        mTimeStamp = timestamp;
        // The token and timestamp are kept in fields, so setToStudy can use them.
        setToStudy();
    }

    /**
     * Does nothing unless the token and timestamp are both non-empty and urlMyKuaiXun was set
     * beforehand. For example, relationId=7, token "abc", uid "42" and timestamp "12345" give
     * "...openTask?relationId=7&token=abc&uid=42&timestamp=12345".
     */
    private void setToStudy() {
        if (mToken != null) {
            if (!mToken.equals("")) {
                if (mTimeStamp != null) {
                    if (!mTimeStamp.equals("")) {
                        // The query is appended to a copy, so urlMyKuaiXun keeps the base URL
                        // for later taps.
                        String studyUrl = urlMyKuaiXun + "&token=" + mToken + "&uid=" + id_2 + "&timestamp=" + mTimeStamp;

                        Intent intent = new Intent();
                        // The token is replaced by asterisks before logging, so the log shows the
                        // address without the credential.
                        LogUtils.e(TAG, "///////urlMyKuaiXun:" + studyUrl.replace(mToken, "***"));
                        intent.setData(Uri.parse(studyUrl));
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);


                        // resolveActivity returns null when no installed app can handle the
                        // address; startActivity would then throw, so the fallback opens
                        // GlobalConstant.kuaixunURL instead.
                        if (intent.resolveActivity(getPackageManager()) != null) {//检查应用是否安装，防止抛出异常
                            LogUtils.e(TAG, "..........安装了此app");
                            startActivity(intent);

                        } else {//没有安装此app
                            LogUtils.e(TAG, "....没安装的情况");
                            Intent intent1 = new Intent();
                            intent1.setAction(Intent.ACTION_VIEW);
                            intent1.setData(Uri.parse(GlobalConstant.kuaixunURL));
                            startActivity(intent1);
                        }

                    }
                }
            }
        }

    }

    @Override
    public void setAboutUrl(String json) {
        // Called with the JSON for the video task; a non-null subject means a task exists, and a
        // null subject makes the row show the error description instead.
        JsonKuaiXunBiz jsonKuaiXunBiz = fastjson.setJsonKuaiXunJson(json);//解析关于快讯中本地数据
        final String description = jsonKuaiXunBiz.getDescription();//错误信息
        jsonKuaiXunBiz.getFlag();
        String taskSubject = jsonKuaiXunBiz.getTaskSubject();//主题
        String taskState = jsonKuaiXunBiz.getTaskState();//状态
        Integer kuaixunTaskId = jsonKuaiXunBiz.getKuaixunTaskId();
        if (taskSubject != null) {
            if (taskState != null && !taskState.equals("")) {
                //这里获取跳转来的类
                Intent intent = getIntent();
                if (intent != null) {
                    String hasFixFlag = intent.getStringExtra("from");
                    // When this screen was started with extra "from" equal to "jsHelp", the state
                    // label is cleared rather than showing taskState.
                    if (!TextUtils.isEmpty(hasFixFlag) && hasFixFlag.equals("jsHelp")) {//来源js 的Help界面
                        tv_Engineer_shiping_state.setText("");
                    } else {
                        tv_Engineer_shiping_state.setText(taskState);
                    }
                } else {
                    tv_Engineer_shiping_state.setText(taskState);
                }
            }
            text_Engineer_shiping.setText(taskSubject);
            // For example, task id 7 gives urlKuaiXunStudy + "openTask?relationId=7", to which
            // setToStudy later adds the token, uid and timestamp.
            urlMyKuaiXun = GlobalConstant.urlKuaiXunStudy + "openTask?relationId=" + kuaixunTaskId;
            // Registering this activity sends a tap to the rl_Engineer_shiping branch of onClick,
            // which requests the token.
            rl_Engineer_shiping.setOnClickListener(this);
        } else {
            // With no subject, a tap only shows the server's description as a toast, and nothing
            // happens if that is null.
            rl_Engineer_shiping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (description != null) {
                        ToastUtils.setToastActivity(NoteBookActivity.this, description, Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }
}
