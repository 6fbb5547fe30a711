/*
 * Shows the detail of one order opened from an income/expense entry. Each onResume reads the user
 * id from the "HasLogin" preferences and the order id from the "id" extra, then binds the views
 * and listeners. When an order id is present, it asks IncomeOutcomeBiz to load the data, passing
 * this activity as the InOutToGongDanInterface listener. The result returns through
 * setInOutToGongDan, which fills the views in setData, or through setFail, which shows a toast.
 * setData depends on setView having bound every field first, and it reuses the shared progress
 * list across loads.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.adapter.MyGongDanDetailProgressAdapter;
import com.obravan.shenhangengineer.adapter.MyGongDanDetailTeamPricesAdapter;
import com.obravan.shenhangengineer.biz.IncomeOutcomeBiz;
import com.obravan.shenhangengineer.interfacelistener.InOutToGongDanInterface;
import com.obravan.shenhangengineer.javabeen.GongDanJinDuJB;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;
import com.obravan.shenhangengineer.javabeen.IncomToMyGongDanJB;
import com.obravan.shenhangengineer.javabeen.teamPrices;
import com.obravan.shenhangengineer.util.GetPhoneNumberUtil;
import com.obravan.shenhangengineer.util.ReplaceNullUtil;
import com.obravan.shenhangengineer.widgt.SubListView;
import com.melvezo.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 *收支跳转的详情页面
 * 去哪里：由收支详情进入
 *
 */
public class ShouZhiToGongDanActivity extends Activity implements InOutToGongDanInterface, View.OnClickListener {

    private TextView gongdanhao;
    private ImageView back;
    private SharedPreferences sp;
    /**
     * User id read from preferences. It is "0" when no id has been stored.
     */
    private String id_2;
    /**
     * It is -1 when the intent carries no "id" extra, and in that case initData is skipped.
     */
    private int orderScheduleId;
    private TextView renwushouru, yewuleixing, fuwumingchen, jiaohubiaozhun, shebeixinghao, kehuxingming, kehudianhua, xiangxidizhi, jiedanshijian,
            fuwushijian, fuwugongqi, fuwuneirong, jinengyaoqiu, suoxurenshu, fuwudidian;
    private TextView content;//客户评价内容
    private RatingBar totalRatingBar, TechlonogeRatingBar, ServiceRatingBar, GuifanRatingBar;//客户评价
    private RelativeLayout work_process;//工单进度
    /**
     * Progress rows converted for the adapter. It is cleared before each rebuild, so loading again
     * does not add the rows twice.
     */
    private LinkedList<GongDanJinDuJB> list = new LinkedList<GongDanJinDuJB>();

    /**
     * Raw progress entries, replaced by the bean's list on each load.
     */
    private List<GongDanProgressJB> list3 = new ArrayList<GongDanProgressJB>();
    private LinearLayout work_jindu;
    private MyGongDanDetailProgressAdapter adapter;//工单客服以及进度的适配器
    private SubListView listView;//进度
    private ImageView im_dianjhua;
    private IncomToMyGongDanJB myGongDanDetail;

    private SubListView teamPriceList;
    private RelativeLayout teamPriceTitle;
    private LinearLayout teamPrice;
    private RelativeLayout rl_gongdan_pingjia;
    private LinearLayout ll_gongdan_pingjia;
    private RelativeLayout kehuInformationTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouzhitogongdan);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // These steps run on every resume, so the data is fetched again each time the screen comes
        // back. getId has to run before initData, which sends orderScheduleId and id_2. setView
        // has to run before setListener, which uses the bound views.
        getId();
        setView();
        setListener();

        if (orderScheduleId != -1) {
            initData();
        }
    }

    private void getId() {
        sp = getSharedPreferences("HasLogin", Context.MODE_PRIVATE);
        id_2 = sp.getString("id", "0");
        Intent intent = getIntent();

        orderScheduleId = intent.getIntExtra("id", -1);//订单ID
    }


    /**
     * 从服务器获取页面的数据
     */
    private void initData() {
        // The server result comes back through this activity's setInOutToGongDan or setFail,
        // because this is passed as the listener.
        IncomeOutcomeBiz.setIncomeOutcomeJB(this, orderScheduleId, id_2);
    }

    private void setView() {
        gongdanhao = (TextView) findViewById(R.id.text1);//工单号

        back = (ImageView) findViewById(R.id.fanhui);//返回
        jiedanshijian = (TextView) findViewById(R.id.jiedanshijian);//接单时间
        renwushouru = (TextView) findViewById(R.id.renwushouru);//任务收入
        yewuleixing = (TextView) findViewById(R.id.guzhangleixing);//业务类型
        fuwumingchen = (TextView) findViewById(R.id.fuwumingchen);//服务明称name
        fuwushijian = (TextView) findViewById(R.id.fuwushijian);//服务时间
        fuwugongqi = (TextView) findViewById(R.id.fuwugongqi);//服务工期
        fuwudidian = (TextView) findViewById(R.id.didian);//服务地点
        fuwuneirong = (TextView) findViewById(R.id.neirong);//服务内容
        jinengyaoqiu = (TextView) findViewById(R.id.jinengyaoqiu);//技能要求
        suoxurenshu = (TextView) findViewById(R.id.renshu);//所需人数
        jiaohubiaozhun = (TextView) findViewById(R.id.jiaohubiaozhun);//交互标准
        shebeixinghao = (TextView) findViewById(R.id.shebeixinghao);//设备型号
        kehuxingming = (TextView) findViewById(R.id.xingming);//客户姓名
        kehudianhua = (TextView) findViewById(R.id.dianhua);//客户电话
        xiangxidizhi = (TextView) findViewById(R.id.xiangxidizhi);//详细地址
        listView = (SubListView) findViewById(R.id.lv_work);//ListView
        ll_gongdan_pingjia = (LinearLayout) findViewById(R.id.ll_gongdan_pingjia);
        rl_gongdan_pingjia = (RelativeLayout) findViewById(R.id.rl_gongdan_pingjia);
        im_dianjhua = (ImageView) findViewById(R.id.im_dianjhua);
        TechlonogeRatingBar = (RatingBar) findViewById(R.id.techlonoge_ratingBar);
        work_jindu = (LinearLayout) findViewById(R.id.work_jindu);//工单进度
        work_process = (RelativeLayout) findViewById(R.id.work_process);//工单进度
        kehuInformationTitle=(RelativeLayout) findViewById(R.id.kehuInformationTitle);
        // The evaluation, progress and customer sections are made visible whatever the data holds.
        // The team price section is shown or hidden later in setData.
        rl_gongdan_pingjia.setVisibility(View.VISIBLE);
        ll_gongdan_pingjia.setVisibility(View.VISIBLE);
        content = (TextView) findViewById(R.id.content);//客户评价的内容

        TechlonogeRatingBar = (RatingBar) findViewById(R.id.techlonoge_ratingBar);
        ServiceRatingBar = (RatingBar) findViewById(R.id.taidu_ratingBar);
        GuifanRatingBar = (RatingBar) findViewById(R.id.guifan_ratingBar);
        totalRatingBar = (RatingBar) findViewById(R.id.ratingbar1);//合计的星星
        totalRatingBar.setVisibility(View.VISIBLE);
        work_process.setVisibility(View.VISIBLE);
        kehuInformationTitle.setVisibility(View.VISIBLE);

        //团队报价
        teamPriceTitle = (RelativeLayout) findViewById(R.id.teamPriceTitleIncome);
        teamPrice = (LinearLayout) findViewById(R.id.teamPriceIncome);
        teamPriceList = (SubListView) findViewById(R.id.teamPriceListIncome);
    }

    private void setListener() {
        back.setOnClickListener(this);
        im_dianjhua.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fanhui) {//返回
            finish();
        } else if (id == R.id.im_dianjhua) {//拨打电话
            // The number is taken from the displayed text, so it is an empty string until setData
            // has filled the phone field.
            callNumber(kehudianhua.getText().toString().trim());
        }
    }

    private void callNumber(String tel) {

        if (null != tel) {
            // Only the status "OK" starts a call. The two listed problem states show their text as
            // a toast, and any other returned string does nothing.
            String isCall = GetPhoneNumberUtil.getSimState(this);
            if (isCall.equals("SIM卡没有准备好")) {
                Toast.makeText(this, isCall, Toast.LENGTH_SHORT).show();
            } else if (isCall.equals("没有网络")) {
                Toast.makeText(this, isCall, Toast.LENGTH_SHORT).show();
            } else if (isCall.equals("OK")) {

                // ACTION_CALL dials straight away rather than opening the dialer, which needs the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                startActivity(intent);
            }

        }

    }


    @Override
    public void setInOutToGongDan(IncomToMyGongDanJB myGongDanDetail) {
        this.myGongDanDetail = myGongDanDetail;
        // A null result is ignored, and the views keep what they already showed.
        if (this.myGongDanDetail != null) {
            Log.e("TAG", "myGongDanDetail:" + this.myGongDanDetail.toString());
            setData();
        }

    }

    /**
     * 视图赋值
     */

    private void setData() {
        //接单时间
        long date = myGongDanDetail.getSetExecutorTime();
        SimpleDateFormat sdf_data = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        String data = sdf_data.format(new Date(date));
        Log.i("data", data + "解析时间");

        jiedanshijian.setText(ReplaceNullUtil.ReplaceNull(data));//解析时间
        gongdanhao.setText(myGongDanDetail.getId() + "");//工单号
        //任务收入
        double supplyPrice = myGongDanDetail.getSupplyPrice();
        // The pattern ".00" always gives two decimals and no leading zero below 1. For example
        // 12.3 becomes "12.30", 0.5 becomes ".50" and 0 becomes ".00".
        DecimalFormat decimalFormat = new DecimalFormat(".00");//格式化
        String newSupplyPrice = decimalFormat.format(supplyPrice);
        if (newSupplyPrice != null) {
            renwushouru.setText(newSupplyPrice == null ? "" : (newSupplyPrice));
        } else {
            renwushouru.setText("");
        }

        //业务类型
        if (myGongDanDetail.getTypeName() != null && !(myGongDanDetail.getTypeName().equals(""))) {
            yewuleixing.setText(myGongDanDetail.getTypeName());
        } else {
            yewuleixing.setText("");
        }
        //服务明称
        if (myGongDanDetail.getScheduleName() != null) {
            fuwumingchen.setText(myGongDanDetail.getScheduleName());
        } else {
            fuwumingchen.setText("");
        }
        //服务时间
        if (myGongDanDetail.getArriveTime() != null) {
            String shijian = myGongDanDetail.getArriveTime();
            fuwushijian.setText(shijian);

        } else {
            fuwushijian.setText("");
        }
        //服务工期
        if (myGongDanDetail.getWokePeriod() != null) {
            fuwugongqi.setText(myGongDanDetail.getWokePeriod());
        } else {
            fuwugongqi.setText("");
        }
        //服务地点
        if (myGongDanDetail.getLocale() != null) {
            fuwudidian.setText(myGongDanDetail.getLocale());
        } else {
            fuwudidian.setText("");
        }
        //服务内容
        if (myGongDanDetail.getServiceContent() != null) {
            fuwuneirong.setText(myGongDanDetail.getServiceContent());
        } else {
            fuwuneirong.setText("");
        }
        //技能要求
        if (myGongDanDetail.getSkillRequired() != null) {
            jinengyaoqiu.setText(myGongDanDetail.getSkillRequired());
        } else {
            jinengyaoqiu.setText("");
        }
        //所需人数
        if (myGongDanDetail.getPresonNum() != null) {
            // The count is shown with the 人 suffix, so 3 becomes "3人".
            suoxurenshu.setText(myGongDanDetail.getPresonNum() + "人");
        } else {
            suoxurenshu.setText("");
        }
        //交互标准
        if (myGongDanDetail.getPayStandard() != null) {
            jiaohubiaozhun.setText(myGongDanDetail.getPayStandard());
        } else {
            jiaohubiaozhun.setText("");
        }
        //设备型号
        if (myGongDanDetail.getProductDetail() != null) {
            shebeixinghao.setText(myGongDanDetail.getProductDetail());
        } else {
            shebeixinghao.setText("");
        }

        //团队报价
        if (myGongDanDetail.getTeamPrices().size() > 0 && myGongDanDetail.getLoneTeam() == 1) {
            List<teamPrices> teamPrices = new ArrayList<>();
            teamPrices = myGongDanDetail.getTeamPrices();
            Log.i("toast", "orderIdentify = " + "进入");
            teamPriceTitle.setVisibility(View.VISIBLE);
            teamPrice.setVisibility(View.VISIBLE);
            Log.i("toast", "orderIdentify = " + myGongDanDetail.getTeamPrices().size());
            MyGongDanDetailTeamPricesAdapter adapter = new MyGongDanDetailTeamPricesAdapter(ShouZhiToGongDanActivity.this, teamPrices);
            teamPriceList.setAdapter(adapter);
        } else {
            teamPriceTitle.setVisibility(View.GONE);
            teamPrice.setVisibility(View.GONE);
        }

        //客户姓名
        if (myGongDanDetail.getInceptName() != null) {
            kehuxingming.setText(myGongDanDetail.getInceptName());
        } else {
            kehuxingming.setText("");
        }
        //客户电话
        if (myGongDanDetail.getInceptPhone() != null) {
            kehudianhua.setText(myGongDanDetail.getInceptPhone());
        } else {
            kehudianhua.setText("");
        }
        //详细地址

        if (myGongDanDetail.getInceptAddress() != null) {
            xiangxidizhi.setText(myGongDanDetail.getInceptAddress());
        } else {
            xiangxidizhi.setText("");
        }
        //订单进度为null或者大小为0时隐藏进度
        if (myGongDanDetail.getProgress() != null && (myGongDanDetail.getProgress().size()) > 0) {
            work_jindu.setVisibility(View.VISIBLE);
            list3 = myGongDanDetail.getProgress();
            if (list3.size() != 0) {
                list.clear();
                for (int i = 0; i < list3.size(); i++) {

                    // createTime must be a date and a time separated by a space, with the time at
                    // least five characters long. Otherwise the index or the substring throws. For
                    // example "<date> 14:30:00" gives time1 "<date>" and time2 "14:30".
                    String[] timedata = list3.get(i).getCreateTime().split(" ");
                    String istime = list3.get(i).getOptMemo();
                    GongDanJinDuJB gongDanJinDuJB = new GongDanJinDuJB();
                    gongDanJinDuJB.setTime1(timedata[0]);
                    gongDanJinDuJB.setTime2(timedata[1].substring(0, 5));
                    gongDanJinDuJB.setText(istime);
                    list.add(gongDanJinDuJB);
                }
            }
            // A new adapter is built on every load from the rebuilt list.
            adapter = new MyGongDanDetailProgressAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            work_jindu.setVisibility(View.GONE);

        }

        int skillStar = myGongDanDetail.getSkillStar();
        int attitudeStar = myGongDanDetail.getAttitudeStar();
        int standardStar = myGongDanDetail.getStandardStar();
        Double star = myGongDanDetail.getStar();
        // The overall rating is set only when the server sends one. The three sub-ratings are
        // ints, so they are always set.
        if (star != null) {
            float star1 = (float) star.doubleValue();
            totalRatingBar.setRating(star1);
        }

        TechlonogeRatingBar.setRating(skillStar);
        ServiceRatingBar.setRating(attitudeStar);
        GuifanRatingBar.setRating(standardStar);
        //评价内容为null时不进行设置
        String msg = myGongDanDetail.getContent();
        // Both null and the literal text "null" leave the content field unchanged.
        if (msg != null && !msg.equals("null")) {
            content.setText(msg);
        }

    }

    //获取信息失败
    @Override
    public void setFail() {
        // Called when loading fails. Only a toast is shown, and the views stay as they were.
        Toast.makeText(this, "网络不给力,请检查网络设置", Toast.LENGTH_SHORT).show();
    }


}
