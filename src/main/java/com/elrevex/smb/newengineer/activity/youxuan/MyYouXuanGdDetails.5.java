package com.elrevex.smb.newengineer.activity.youxuan;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.BottomView;
import com.elrevex.smb.newengineer.utils.DateUtils;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.GongDanDetailActivity;
import com.obravan.shenhangengineer.MPermissionsActivity;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanDetailInterface;
import com.obravan.shenhangengineer.javabeen.BaoXianDanJB;
import com.obravan.shenhangengineer.javabeen.GongDanProgressJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.teamPrices;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopeer.shadow.ShadowView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

/**
 * Detail screen for one order in the 优选 list. setData fills every card from myGongDanDetail and
 * decides which bottom bar buttons and tips are visible for the current status.
 */
public class MyYouXuanGdDetails extends MPermissionsActivity implements
        MyGongDanDetailInterface,
        View.OnClickListener,
        KuaiXunTokenInterface {


    private BottomView mBottomView;

    private TextView mBotParentRightTxt,mBotRightTxt;
    private TextView tvEvaContent;
    private ImageView mEvaluateFlower;
    private TextView mCheckTips;
    private TextView mOrderServiceNameTxt,mOrderAddressTxt,mOrderBudgetTxt,mOrderId;
    private TextView      mLeftOneTxt;
    private ShadowView    mDispatchShadow;
    private TextView      mDispatch;
    private ShadowView mInsuranceInfor,mProgressMain;//保险信息，进度信息条
    private TextView mInsuranceCode, mInsuranceMoney;
    private ShadowView mProgressTips,mReceiveInsuranceInfor;
    private TextView      mProTxtTips;//订单进行中的提示注意框
    private TextView      mTxtTips;//订单提示框
    private TextView mOrderNo, mOrderNoTxt,mOrderServiceTimeTxt, mOrderStatusTxt;
    private TextView mCancelOrderTimeTxt,mCancelTopTxt;//取消订单的详情框
    private ShadowView mCancelOrderShadow,mCardViewSureTips;
    private ShadowView mLlfinish;//服务报酬信息
    private ShadowView mApplyLeaveShadow,mEvaluateCardView;

    private TextView mCustomerName, mCustomerPhone;

    private int              orderScheduleId;
    private int              orderTypeId;
    private MyGongDanDetailJB myGongDanDetail;
    private TextView         serviceRequire;
    private String str,factStr;
    private TextView    tv_current_time;
    private List<GongDanProgressJB> proList;
    private ShadowView mCardViewDemandInfo;//点击进入领主服务要求详情页
    private TextView               tv_detail_special,tv_detail_lingzhu,tv_detail_shixi;//领主订单，实习订单；
    private LinearLayout           ll_channge_implementation;//修改实施时间
    private LinearLayout           ll_down_service;
    private RelativeLayout rl_delete, rl_service_detail;
    private String            arriveTime;
    private String       ticketId;
    private String       type;
    private String       color;
    private TextView item_order_all_money_flag;
    private TextView tv_item_money;
    private TextView include_finish_tips, include_finish_time, include_tv_pay_money;
    private ImageView include_iv_tips;
    private LinearLayout include_ll_finish_money;
    private ImageView pay_pingtai_img;

    private ImageView  iv_leave_status;//领主的申请离场状态
    private TextView   tv_demand_apply_time;//领主的申请离场时间
    private TextView   tv_demand_apply_status;//领主的申请离场状态描述
    private LinearLayout llTab;
    private ImageView      iv_title_right;
    private TextView       tv_title_study;
    private Double         destinationLatitude, destinationLongtidue;
    private String presonNum;
    private TextView service_address,service_time,newcustomer_name,customer_tel;
    private TextView customer_phone,customer_name,customer_info;
    private String engineerScore;
    private int status;
    private String TAG="shenzhoushuma";
    private boolean   verifyFaceOpt = true;
    private Integer isInternShip,orderIdentify;//是否是实习订单，1：是
    private String urlMyKuaiXun;//快讯的地址
    private TextView tv_check_sop;//查看SOP
    private String serviceTypeCode;
    private Integer processAttaFlag;

    private List<BaoXianDanJB> baoxianList = new ArrayList<>();

    /**
     * 页面数据设置
     */
    private void setData() {
        isInternShip = myGongDanDetail.getIsInternShip();
        orderIdentify = myGongDanDetail.getOrderIdentify();//1领主订单
        orderTypeId = myGongDanDetail.getOrderTypeId();
        ticketId = myGongDanDetail.getId() + "";
        verifyFaceOpt = myGongDanDetail.isVerifyFaceOpt();
        serviceTypeCode = myGongDanDetail.getServiceTypeCode();

        // The SOP link opens by file extension. The text after the last dot, compared
        // case-insensitively to "PDF", opens the PDF viewer, so "guide.Pdf" does too. Any other
        // extension, such as "guide.mp4", opens VideoActivity. A missing name, no dot, or a
        // trailing dot falls back to the PDF viewer. An empty URL does nothing.
        if(myGongDanDetail.isSopFileShow()) {
            tv_check_sop.setVisibility(View.VISIBLE);
            tv_check_sop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sopFileUrl = myGongDanDetail.getSopFileUrl();

                    if(!TextUtils.isEmpty(sopFileUrl)){

                        String sopFileName = myGongDanDetail.getSopFileName();

                        if(!TextUtils.isEmpty(sopFileName)){
                            if(sopFileName.contains(".")){
                                int nameStart =  sopFileName.lastIndexOf(".");
                                int nameEnd = sopFileName.length();
                                if(nameEnd>(nameStart+1)){
                                    String namestrEnd = sopFileName.substring(nameStart+1);
                                    LogUtils.e(TAG, "//....nameEnd:" + namestrEnd);
                                    if(!TextUtils.isEmpty(namestrEnd)){
                                        if(namestrEnd.toUpperCase().equals("PDF")){
                                            toPdfShow(sopFileUrl,sopFileName);
                                        }else{
                                            Intent i = new Intent(MyYouXuanGdDetails.this, VideoActivity.class);
                                            i.putExtra("vidoeUrl", sopFileUrl);
                                            startActivity(i);
                                        }
                                    }else{
                                        toPdfShow(sopFileUrl,sopFileName);
                                    }
                                }else{
                                    toPdfShow(sopFileUrl,sopFileName);
                                }
                            }else{
                                toPdfShow(sopFileUrl,sopFileName);
                            }
                        }else{
                            toPdfShow(sopFileUrl,sopFileName);
                        }
                    }
                }
            });
        }else{
            tv_check_sop.setVisibility(View.GONE);
        }

        Integer brandId = myGongDanDetail.getBrandId();
        String brandName = myGongDanDetail.getBrandName();

        // The brand tag shows only when brandId is non-null, non-zero and has a non-empty name.
        if(brandId!=null){
            if(brandId!=0){
                if(!TextUtils.isEmpty(brandName)){
                    tv_detail_special.setText(brandName);
                    tv_detail_special.setVisibility(View.VISIBLE);
                }else{
                    tv_detail_special.setVisibility(View.GONE);
                }
            }else{
                tv_detail_special.setVisibility(View.GONE);
            }
        }else{
            tv_detail_special.setVisibility(View.GONE);
        }

        // Unlike the brand and intern tags, a null orderIdentify leaves the leader tag's
        // visibility as it was.
        if(orderIdentify!=null){
            if(orderIdentify==1){
                tv_detail_lingzhu.setVisibility(View.VISIBLE);
            }else{
                tv_detail_lingzhu.setVisibility(View.GONE);
            }
        }

        if(isInternShip!=null){
            if(isInternShip==1){
                tv_detail_shixi.setVisibility(View.VISIBLE);
            }else{
                tv_detail_shixi.setVisibility(View.GONE);
            }
        }else{
            tv_detail_shixi.setVisibility(View.GONE);
        }

        String typeName = myGongDanDetail.getTypeName();//服务类型
        String scheduleName = myGongDanDetail.getScheduleName();//服务内容
        String serviceContent = myGongDanDetail.getServiceContent();//服务要求
        String supplyPrice = myGongDanDetail.getSupplyPrice();//服务费用
        int orderNum = myGongDanDetail.getOrderNum();//工单编号
        int id = myGongDanDetail.getId();//工单获取id
        destinationLatitude=myGongDanDetail.getLatitude();
        destinationLongtidue=myGongDanDetail.getLongtidue();
        processAttaFlag=myGongDanDetail.getProcessAttaFlag();

        if(!TextUtils.isEmpty(orderNum+"")){//工单编号
            mOrderNoTxt.setText(orderNum+"");
        }

        if(!TextUtils.isEmpty(id+"")){//工单获取id
            mOrderId.setText(id+"");
        }

        if(!TextUtils.isEmpty(typeName)) {//服务类型
            mOrderServiceNameTxt.setText(typeName);

            if(!TextUtils.isEmpty(scheduleName)){

                // measure(0, 0) passes UNSPECIFIED specs, so the tag row reports its natural width
                // even before layout has run.
                llTab.measure(0, 0);
                int wid = llTab.getMeasuredWidth();
                // For example, on a 1080 px window with a 300 px tag row, if DensityUtil gives 240
                // px for 80 dp, the name gets at most 540 px.
                int getWid = DensityUtil.dip2px(this, 80);
                LogUtils.e(GlobalConstant.TAG,"//...转换的宽度getWid："+getWid);

                int[] windowSize = DensityUtil.getMyWindowDisplay(this);
                // 屏幕宽度减去标签宽度和边距，作为服务名称的最大宽度
                int textWidth = windowSize[0] - wid - getWid;
                LogUtils.e(GlobalConstant.TAG,"//...textview 宽度textWidth："+textWidth);
                mOrderServiceNameTxt.setMaxWidth(textWidth);

                // The wording is swapped only in the title. Schedule "X" with type "故障维修" shows
                // "X-故障处理". Without a schedule name, the type name is shown alone.
                if(typeName.contains("故障维修")){
                    String replace = typeName.replace("故障维修", "故障处理");
                    mOrderServiceNameTxt.setText(scheduleName+"-"+replace);
                }else{
                    mOrderServiceNameTxt.setText(scheduleName+"-"+typeName);
                }
            }
        }

        String kxType_ = myGongDanDetail.getKxType();
        String kxType = "";
        int iskxType = 0;
        // The server codes map as "1" to openExam, "2" to openCourse and "3" to openLive.
        if (kxType_!=null&&!kxType_.equals("")){
            if(kxType_.equals("1")){
                kxType = "openExam";
            }else if (kxType_.equals("2")){
                kxType = "openCourse";
            }else if(kxType_.equals("3")){
                kxType = "openLive";
            }
            iskxType = 1;
        }

        String kxRelationId_ = myGongDanDetail.getKxRelationId();
        String kxRelationId = "";
        int iskxRelationId = 0;
        if (kxRelationId_!=null&&!kxRelationId_.equals("")){
            kxRelationId = kxRelationId_;
            iskxRelationId = 1;
        }

        String kxSubjectId_ = myGongDanDetail.getKxSubjectId();
        String kxSubjectId = "";
        int iskxSubjectId = 0;
        if (kxSubjectId_!=null&&!kxSubjectId_.equals("")){
            // Only the subject id is trimmed; the relation id is used as received.
            kxSubjectId = kxSubjectId_.trim();
            iskxSubjectId = 1;
        }

        // The study entry in the title bar shows only when type, relation id and subject id are
        // all non-empty. Otherwise the right icon takes its place.
        if(iskxType ==0 || iskxRelationId==0 || iskxSubjectId==0){
            tv_title_study.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.VISIBLE);
        }else{
            tv_title_study.setVisibility(View.VISIBLE);
            iv_title_right.setVisibility(View.GONE);
        }


        // The URL is built even when parts are empty. For example, kxType "2", relationId "r1" and
        // subjectId " s1 " give urlKuaiXunStudy + "openCourse?relationId=r1&subjectId=s1". A
        // kxType outside 1 to 3 still counts as present but adds an empty path part.
        urlMyKuaiXun = GlobalConstant.urlKuaiXunStudy +kxType+"?relationId="+kxRelationId+"&subjectId="+kxSubjectId;

        if(!TextUtils.isEmpty(serviceContent)) {//服务要求
            serviceRequire.setText("服务要求: "+serviceContent);
        }

        // str is also sent as the "price" extra from the demand card. With no supply price, both
        // figures become "0.00" and the actual price is ignored.
        if(!TextUtils.isEmpty(supplyPrice)) {//服务费用
            str = DecimalUtils.format2Decimal(supplyPrice);
            if(!TextUtils.isEmpty(myGongDanDetail.getActualPrice())){
                factStr = DecimalUtils.format2Decimal(myGongDanDetail.getActualPrice());
            }else{
                factStr ="0.00";
            }
            mOrderBudgetTxt.setText(str);
        }else{
            str ="0.00";
            factStr="0.00";
            mOrderBudgetTxt.setText("0.00");
        }

        // The city line is written only when the order has a locale.
        if(myGongDanDetail.getLocale()!=null){//服务地址
            mOrderAddressTxt.setText(myGongDanDetail.getInceptCity()+":");
            LogUtils.e("TAG", "IF ..1111...");
        }

        arriveTime = myGongDanDetail.getArriveTime();//实施时间
        // The arrival time arrives in the "yyyy年MM月dd日HH时mm分" pattern and is shown as "yyyy-MM-dd
        // HH:mm". If it does not parse, both time views show the raw text.
        if (!TextUtils.isEmpty(arriveTime)) {
            if (!TextUtils.isEmpty(arriveTime)) {
                Date date = null;
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                            "yyyy年MM月dd日HH时mm分");
                    date = simpleDateFormat.parse(arriveTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    String format = simpleDateFormat2.format(date).toString();
                    tv_current_time.setText(format);
                    mOrderServiceTimeTxt.setText(format);
                } else {
                    tv_current_time.setText(arriveTime);
                    mOrderServiceTimeTxt.setText(arriveTime);
                }
            }
        }
        String inceptName = myGongDanDetail.getInceptName();//联系人姓名
        if(!TextUtils.isEmpty(inceptName)) {
            mCustomerName.setText(inceptName);
        }
        String inceptPhone = myGongDanDetail.getInceptPhone();//联系人电话
        if(!TextUtils.isEmpty(inceptPhone)) {
            mCustomerPhone.setText(inceptPhone);
        }
        engineerScore = myGongDanDetail.getEngineerScore();
        presonNum = myGongDanDetail.getPresonNum();
        status = myGongDanDetail.getStatus();

        // The evaluation card is shown only past status 3 with a non-null score. The score is a
        // JSON text parsed into the same bean type. evaluateType is matched by substring in the
        // order 好评, 中评, 差评. Any other non-empty text shows the flower without changing its image
        // or the label.
        if(status>3&&engineerScore!=null){
            mEvaluateCardView.setVisibility(View.VISIBLE);
            MyGongDanDetailJB myGongDanDetailJB = com.alibaba.fastjson.JSONObject.parseObject(engineerScore, MyGongDanDetailJB.class);
            String evaluateType = myGongDanDetailJB.getEvaluateType();
            if(!TextUtils.isEmpty(evaluateType)){
                mEvaluateFlower.setVisibility(View.VISIBLE);
                if(evaluateType.contains("好评")){
                    mEvaluateFlower.setImageResource(R.mipmap.eva_flower_r);
                    tvEvaContent.setText("好评>>");
                }else if(evaluateType.contains("中评")){
                    mEvaluateFlower.setImageResource(R.mipmap.eva_flower_y);
                    tvEvaContent.setText("中评>>");
                }else if(evaluateType.contains("差评")){
                    mEvaluateFlower.setImageResource(R.mipmap.eva_flower_b);
                    tvEvaContent.setText("差评>>");
                }
            }else{
                mEvaluateFlower.setVisibility(View.GONE);
            }
        }



        baoxianList = myGongDanDetail.getInsurance();
        String epPolicyIsRead = myGongDanDetail.getEpPolicyIsRead();

        // The unread-policy prompt shows only when there is at least one policy and epPolicyIsRead
        // is exactly "0". Null, empty or any other value hides it.
        if(baoxianList!=null&&baoxianList.size()>0){
            if(!TextUtils.isEmpty(epPolicyIsRead)&&epPolicyIsRead.equals("0")){
                mReceiveInsuranceInfor.setVisibility(View.VISIBLE);
            }else{
                mReceiveInsuranceInfor.setVisibility(View.GONE);
            }
        }else{
            mReceiveInsuranceInfor.setVisibility(View.GONE);
        }

        // This is the inverse of the check above: when policies exist, exactly one of the unread
        // prompt and the insurance card is visible.
        if (baoxianList != null && baoxianList.size() > 0) {//保险信息
            if(!TextUtils.isEmpty(epPolicyIsRead)&&epPolicyIsRead.equals("0")){
                mInsuranceInfor.setVisibility(View.GONE);
            }else{
                mInsuranceInfor.setVisibility(View.VISIBLE);
            }
            Double total = 0.0;
            String policyno_ ="";
            for (int i = 0; i < baoxianList.size(); i++) {
                BaoXianDanJB baoXianDanJB = baoxianList.get(i);
                Double premium = baoxianList.get(0).getPremium();
                Double premium1 = baoxianList.get(0).getSumInsured();//保额
                if (premium1 != null) {
                    String toFormatStr = DecimalUtils.fromatToInt(premium1);
                    tv_item_money.setText("保额：" + toFormatStr + "元");
                    mInsuranceMoney.setText( toFormatStr + "元");
                }
                // Policy numbers are joined with commas and null ones are skipped: ["A", "B"]
                // gives "A,B" and ["A", null, "C"] gives "A,C".
                String policyno = baoXianDanJB.getPolicyno();
                if(policyno!=null){
                    if(i==0){
                        policyno_=policyno;
                    }else if(i<baoxianList.size()){
                        policyno_=policyno_+","+policyno;
                    }

                }
            }
            mInsuranceCode.setText("" + policyno_);
        } else {
            LogUtils.e("TAG", "保险为null");
            mInsuranceInfor.setVisibility(View.GONE);
        }


        List<teamPrices> teamPrices = new ArrayList<>();
        teamPrices = myGongDanDetail.getTeamPrices();
        if (teamPrices != null && teamPrices.size() > 0) {
            // The team row is filled only when the order has team prices and
            // GetUserIdUtil.getEngineerType returns true for this user.
            if (GetUserIdUtil.getEngineerType(MyYouXuanGdDetails.this)) {
                Drawable requestBtnDrawableRight = getResources().getDrawable(R.drawable.leader);
                // /// 这一步必须要做,否则不会显示.
                requestBtnDrawableRight.setBounds(0, 0,
                        requestBtnDrawableRight.getIntrinsicWidth(),
                        requestBtnDrawableRight.getIntrinsicHeight());
                mDispatch.setCompoundDrawables(requestBtnDrawableRight, null, null, null);
                mDispatch.setTextColor(getResources().getColor(R.color.a));
                String leader="";
                String member="";
                // Any entry with longTeam "1" reveals the dispatch card. Only the last entry with
                // leaderFlag "1" is kept as leader, while members accumulate in list order, each
                // prefixed by two spaces. Leader A with members B and C gives "  A  B  C".
                for (int i = 0; i < teamPrices.size(); i++) {
                    if(teamPrices.get(i).getLongTeam().equals("1")){
                        mDispatchShadow.setVisibility(View.VISIBLE);
                    }
                    String itemLeaderFlag = teamPrices.get(i).getLeaderFlag();//leaderFlag
                    if (itemLeaderFlag.equals("1")) {//领队
                        leader = "  " + teamPrices.get(i).getName();
                    } else {//成员
                        member += "  " + teamPrices.get(i).getName();
                    }
                }
                mDispatch.setText(leader+member);
            }
        }


        proList = myGongDanDetail.getProgress();

        if (myGongDanDetail.isServiceTimeBtnIsShow()) {//是否显示修改服务时间的控件
            ll_channge_implementation.setVisibility(View.VISIBLE);
        } else {
            ll_channge_implementation.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(myGongDanDetail.getWdzServicePdfUrl())){
            ll_down_service.setVisibility(View.GONE);
        }else{
            ll_down_service.setVisibility(View.VISIBLE);
        }

        String applyLeaveTime = myGongDanDetail.getApplyLeaveTime();
        String applyLeaveStatusStr = myGongDanDetail.getApplyLeaveStatusStr();
        if (!TextUtils.isEmpty(applyLeaveTime)) {
            tv_demand_apply_time.setText(applyLeaveTime);
            mApplyLeaveShadow.setVisibility(View.VISIBLE);
        } else {
            mApplyLeaveShadow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(applyLeaveStatusStr)) {
            tv_demand_apply_status.setText(applyLeaveStatusStr);
        }

        Integer applyLeaveStatus = myGongDanDetail.getApplyLeaveStatus();

        if (applyLeaveStatus != null) {
            if (applyLeaveStatus == 1) {//审核中
                iv_leave_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_leave_examine));
            } else if (applyLeaveStatus == 2) {//审核通过
                iv_leave_status.setImageDrawable(getResources().getDrawable(R.mipmap.iv_leave_pass));
            } else if (applyLeaveStatus == 3) {
            }
        }

        // This is saved before the status branches run, so the stored value is always the server
        // status, even when an intern order is later shown as completed.
        ShareUtils.setString(MyYouXuanGdDetails.this, "status", status + "");
        mCheckTips.setVisibility(View.GONE);
        // The delete entry appears for intern orders at any negative status, but for other orders
        // only below -1.
        if (isInternShip!=null&&isInternShip == 1) {//实习订单
            if (status < 0) {
                rl_delete.setVisibility(View.VISIBLE);
            } else {
                rl_delete.setVisibility(View.GONE);
            }
        }else{
            if (status < -1) {
                rl_delete.setVisibility(View.VISIBLE);
            } else {
                rl_delete.setVisibility(View.GONE);
            }
        }

        // At status 0 or above, the service detail block replaces the address and time lines.
        // Intern orders label the contact as the engineer, and others as the customer.
        if (isInternShip!=null&&isInternShip == 1) {//实习订单
            if (status > -1) {//显示服务详情布局
                rl_service_detail.setVisibility(View.VISIBLE);
                mOrderAddressTxt.setVisibility(View.GONE);
                mOrderServiceTimeTxt.setVisibility(View.GONE);

                service_address.setText(myGongDanDetail.getLocale());
                String time2 = myGongDanDetail.getArriveTime();
                String formTime_ = DateUtils.formTime_(time2);
                service_time.setText("实施时间： "+ formTime_);
                newcustomer_name.setText("工程师姓名： "+myGongDanDetail.getInceptName());
                customer_tel.setText("工程师电话： "+ myGongDanDetail.getInceptPhone());
            } else {
                rl_service_detail.setVisibility(View.GONE);
                mOrderAddressTxt.setVisibility(View.VISIBLE);
                mOrderServiceTimeTxt.setVisibility(View.VISIBLE);
            }
        }else {
            if (status > -1) {//显示服务详情布局
                rl_service_detail.setVisibility(View.VISIBLE);
                mOrderAddressTxt.setVisibility(View.GONE);
                mOrderServiceTimeTxt.setVisibility(View.GONE);

                service_address.setText(myGongDanDetail.getLocale());
                String time2 = myGongDanDetail.getArriveTime();
                String formTime_ = DateUtils.formTime_(time2);
                service_time.setText("实施时间： "+ formTime_);
                newcustomer_name.setText("客户姓名： "+myGongDanDetail.getInceptName());
                customer_tel.setText("客户电话： "+ myGongDanDetail.getInceptPhone());
            } else {
                rl_service_detail.setVisibility(View.GONE);
                mOrderAddressTxt.setVisibility(View.VISIBLE);
                mOrderServiceTimeTxt.setVisibility(View.VISIBLE);
            }
        }


        // The bottom bar is hidden only for a signed-up order. For negative statuses, the leader
        // checks below never run, so this stays.
        if (status == -1) {
            mBottomView.setVisibility(View.GONE);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
        }

        if (status == -2) {//未中标
            mCancelOrderShadow.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("未中标");
            mDispatchShadow.setVisibility(View.GONE);
            mOrderNo.setVisibility(View.GONE);
            mOrderNoTxt.setVisibility(View.GONE);
            mCancelTopTxt.setText("平台已选择工程师");

            if (myGongDanDetail.getSetExecutorTimeStr() != null) {
                String a1 = myGongDanDetail.getSetExecutorTimeStr();
                // This keeps the first 16 characters, the length of a "yyyy-MM-dd HH:mm" value. A
                // shorter string throws StringIndexOutOfBoundsException.
                String substring = a1.substring(0, 16);
                mCancelOrderTimeTxt.setText(substring);
            }
        } else if (status == -1) {//报名
            mCardViewSureTips.setVisibility(View.VISIBLE);//提示文本框
            mTxtTips.setText("您已报名，平台选择工程师中");
            mOrderNo.setVisibility(View.GONE);
            mOrderNoTxt.setVisibility(View.GONE);

        } else if (status == 0) {//沟通
            // When type is "已报名", a status 0 order only hides its order number, and the rest of
            // this branch is skipped.
            if(type!=null&&type.equals("已报名")){
                mOrderNo.setVisibility(View.GONE);
                mOrderNoTxt.setVisibility(View.GONE);
            }else{
                mOrderNo.setVisibility(View.VISIBLE);
                mOrderNoTxt.setVisibility(View.VISIBLE);
                mOrderStatusTxt.setText("待沟通");
                mTxtTips.setText("您已被选中，请尽快与客户沟通服务细节");
                mTxtTips.setTextColor(getResources().getColor(R.color.q));
                mCardViewSureTips.setVisibility(View.VISIBLE);
                mProgressTips.setVisibility(View.GONE);

                if(isInternShip==null||(isInternShip!=null&&isInternShip!=1)){
                    if (status>=6) {
                        mBotParentRightTxt.setText("查看交付物");
                    }else{
                        mBotParentRightTxt.setText("上传交付物");
                    }
                    mBottomView.setRightParentVisible(true);
                }
                mBotRightTxt.setText(myGongDanDetail.getProcessingMemo1());
                mBottomView.setRightVisible(true);

                mProgressMain.setVisibility(View.VISIBLE);

                if (isInternShip!=null&&isInternShip == 1) {//实习订单
                    customer_phone.setText("电话：");
                    customer_name.setText("姓名：");
                    customer_info.setText("工程师信息：");
                    mBotParentRightTxt.setText("退出报名");
                    mBottomView.setRightParentVisible(true);
                    mTxtTips.setText("请尽快与客户沟通服务细节");
                    mLeftOneTxt.setText("联系对方");
                    mBottomView.setLeftOneVisible(true);
                }
            }
        } else if (status == 1) {//待上门
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("待上门");
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.VISIBLE);
            // Once departed, leader orders drop the insurance wording from the tip.
            if (myGongDanDetail.isLocationFlag()) {//已出发
                if(orderIdentify!=null&&orderIdentify==1){
                    mProTxtTips.setText("您已出发前往服务现场，请注意安全");
                }else{
                    mProTxtTips.setText("您已出发前往服务现场，保险生效中，请注意安全");
                }
            } else {
                String MyserviceTypeCode = myGongDanDetail.getServiceTypeCode();
                // serviceTypeCode "8" gets "start service" wording instead of "arrive on site".
                if(!TextUtils.isEmpty(MyserviceTypeCode)&&MyserviceTypeCode.equals("8")){
                    mProTxtTips.setText("沟通完毕，待开始服务");
                }else{
                    mProTxtTips.setText("沟通完毕，待到达现场进行服务");
                }
            }

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
                customer_phone.setText("电话：");
                customer_name.setText("姓名：");
                customer_info.setText("工程师信息：");
                mLeftOneTxt.setText("联系对方");
                mBottomView.setLeftOneVisible(true);
                mBottomView.setRightVisible(false);
                mBotParentRightTxt.setText(myGongDanDetail.getProcessingMemo2());
                mBottomView.setRightParentVisible(true);
            }else{
              if (status>=6) {
                  mBotParentRightTxt.setText("查看交付物");
              }else {
                  mBotParentRightTxt.setText("上传交付物");
              }
                mBottomView.setRightParentVisible(true);
                mBotRightTxt.setText(myGongDanDetail.getProcessingMemo2());
                mBottomView.setRightVisible(true);
            }
            // This runs after both branches, so a non-empty memo1_1 replaces the right button text
            // and the tip set above.
            String procelssingMemo1_1 = myGongDanDetail.getProcessingMemo1_1();
            if (!TextUtils.isEmpty(procelssingMemo1_1)){
                mBotRightTxt.setText(procelssingMemo1_1);
                mProTxtTips.setText("沟通完毕，请按时间要求点击“出发”前往现场");
            }

        } else if (status == 2) {//服务中
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("服务中");
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.GONE);
            if (isInternShip!=null&&isInternShip == 1) {//实习订单
                customer_phone.setText("电话：");
                customer_name.setText("姓名：");
                customer_info.setText("工程师信息：");
                mLeftOneTxt.setText("联系对方");
                mBottomView.setLeftOneVisible(true);
                mBotParentRightTxt.setText(myGongDanDetail.getProcessingMemo3());
                mBottomView.setRightParentVisible(true);
            }else{
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
                mBotRightTxt.setText(myGongDanDetail.getProcessingMemo3());
                mBottomView.setRightVisible(true);
            }

            // After arrival, the tip card hidden a few lines above is shown again with its own
            // text.
            if (myGongDanDetail.isLocationFlag()) {//到达现场后
                mProgressTips.setVisibility(View.VISIBLE);
                mProTxtTips.setText("您已到达现场，请开始服务实施");
            }

        } else if (status == 9 || status == 3) {//3:工程师离场后待确认，9//工程师离场后待审核
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            if (status == 3) {
                mOrderStatusTxt.setText("待确认");
            } else {
                mOrderStatusTxt.setText("离场审核中");
            }

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
            } else {
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
            }

            mBottomView.setRightVisible(false);
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            String procelssingMemo3_1 = myGongDanDetail.getProcessingMemo3_1();
            if (!TextUtils.isEmpty(procelssingMemo3_1)){
                mBotRightTxt.setText(procelssingMemo3_1);
                mBottomView.setRightVisible(true);
            }

            mProgressTips.setVisibility(View.VISIBLE);

            // A leave status of 3 or any unknown value keeps the tip text it already had. Only a
            // null status gives the default completion text.
            if (applyLeaveStatus != null) {
                if (applyLeaveStatus == 1) {//审核中
                    mProTxtTips.setText("您已申请离场，请等待离场审核");
                } else if (applyLeaveStatus == 2) {//审核通过
                    mProTxtTips.setText("离场申请已通过，服务完成，等待客户验收");
                } else if (applyLeaveStatus == 3) {
                }
            } else {
                mProTxtTips.setText("服务完成，等待客户验收");
            }

            if(isInternShip!=null&&isInternShip==1){//实习订单
                mBottomView.setRightParentVisible(false);
                mBottomView.mLeftOneTxt.setText("联系对方");
               // For intern orders at status 3 or 9, the field itself is rewritten to 7.
               // setMyProgress and the demand card click handlers below then see 7, while
               // ShareUtils already holds the value as received.
               status =7;
                mOrderStatusTxt.setText("已完成");
                mProgressMain.setVisibility(View.VISIBLE);
                mCardViewSureTips.setVisibility(View.GONE);//提示文本框

                mProgressTips.setVisibility(View.GONE);
            }

        } else if (status == 6) {//付款中
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("付款中");

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
            } else {
                mBotParentRightTxt.setText("查看交付物");
                mBottomView.setRightParentVisible(true);
            }

            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.VISIBLE);

            mProTxtTips.setText("平台审核通过，待平台支付服务费");

        } else if (status == 8) {//待离场
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("待离场");
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.GONE);

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
                customer_phone.setText("电话：");
                customer_name.setText("姓名：");
                customer_info.setText("工程师信息：");
                mLeftOneTxt.setText("联系对方");
                mBottomView.setLeftOneVisible(true);
                mBotParentRightTxt.setText(myGongDanDetail.getProcessingMemo3());
                mBottomView.setRightParentVisible(true);
            }else{
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
                mBotRightTxt.setText(myGongDanDetail.getProcessingMemo3());
                mBottomView.setRightVisible(true);
            }

            String procelssingMemo3_1 = myGongDanDetail.getProcessingMemo3_1();
            if (!TextUtils.isEmpty(procelssingMemo3_1)){
                mBotRightTxt.setText(procelssingMemo3_1);
                mBottomView.setRightVisible(true);
            }
            mProTxtTips.setText("服务完成，请确认交付物无误后申请离场");
            mProgressTips.setVisibility(View.VISIBLE);

        } else if (status == 7) {//已完成

            mOrderStatusTxt.setText("已完成");
            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.GONE);

            if (isInternShip==null ||(isInternShip!=null&&isInternShip !=1)) {
                mBotParentRightTxt.setText("查看交付物");
                mBottomView.setRightParentVisible(true);
            }

            Double realWages = myGongDanDetail.getRealWages();//服务报酬
            String realWagesPayTime = myGongDanDetail.getRealWagesPayTime();//已结算时间
            // Zero or null wages leave the reward panel hidden. The amount is the Double's text
            // padded to two decimals: 120.0 prints as "120.0" and shows "120.00", 99.5 shows
            // "99.50", and 12.34 is kept as it is.
            if (realWages != null && realWages != 0.00) {
                include_finish_tips.setText("服务报酬已入账");
                include_iv_tips.setVisibility(View.VISIBLE);
                include_finish_tips.setTextColor(getResources().getColor(R.color.a));
                String realPrice = realWages + "";
                if (realPrice != null) {
                    if (!realPrice.contains(".")){
                        include_tv_pay_money.setText(realPrice + ".00");
                    }else{
                        String decimal = realPrice.substring(realPrice.indexOf(".")+1);
                        int length = decimal.length();
                        if (length==1){
                            include_tv_pay_money.setText(realPrice + "0");
                        }else{
                            include_tv_pay_money.setText(realPrice);
                        }
                    }

                }
                // The payment time is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd
                // HH:mm", and shown raw if it does not parse. The account type is appended, or a
                // hint to check the wallet when there is none.
                if (realWagesPayTime != null) {
                    Date date = null;
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        date = simpleDateFormat.parse(realWagesPayTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String format = date != null ? simpleDateFormat2.format(date) : realWagesPayTime;
                    if(!TextUtils.isEmpty(myGongDanDetail.getAccountType())){
                        include_finish_time.setText(format +" "+myGongDanDetail.getAccountType());
                    }else{
                        include_finish_time.setText(format +" 请进入钱包查看");
                    }

                }
                include_ll_finish_money.setVisibility(View.VISIBLE);
                mLlfinish.setVisibility(View.VISIBLE);

                // The tax icon appears only when haveTax is exactly "1"; null or any other value
                // hides it.
                if(!TextUtils.isEmpty(myGongDanDetail.getHaveTax())&&myGongDanDetail.getHaveTax().equals("1")){
                    pay_pingtai_img.setVisibility(View.VISIBLE);
                }else{
                    pay_pingtai_img.setVisibility(View.GONE);
                }
            }

            // This is checked after the reward panel may have been made visible above. For leader
            // orders whose engineerType is "2" or "4" and whose loneTeam is not 1, the reward is
            // hidden again.
            if(orderIdentify!=null&&orderIdentify==1&&!TextUtils.isEmpty(myGongDanDetail.getEngineerType())&&(myGongDanDetail.getEngineerType().equals("2")||myGongDanDetail.getEngineerType().equals("4"))&&myGongDanDetail.getLoneTeam()!=1){
                include_ll_finish_money.setVisibility(View.GONE);
                mLlfinish.setVisibility(View.GONE);
            }

        } else if (status == 4) {//待提交

            mOrderStatusTxt.setText("待提交");
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
            } else {
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
            }

            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.VISIBLE);
            // Status 4 colours the tip with the main colour, and status 5 sets it back to q. The
            // other statuses leave the colour unchanged.
            mProTxtTips.setTextColor(getResources().getColor(R.color.h_main_color));
            mProTxtTips.setText("审核失败，请上传正确的交付物");
            mCheckTips.setVisibility(View.VISIBLE);

        } else if (status == 5) {//审核中
            mOrderNo.setVisibility(View.VISIBLE);
            mOrderNoTxt.setVisibility(View.VISIBLE);
            mOrderStatusTxt.setText("审核中");

            if (isInternShip!=null&&isInternShip == 1) {//实习订单
            } else {
                mBotParentRightTxt.setText("上传交付物");
                mBottomView.setRightParentVisible(true);
            }

            mProgressMain.setVisibility(View.VISIBLE);
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框

            mProgressTips.setVisibility(View.VISIBLE);
            mProTxtTips.setText("客户已验收，待平台审核服务");
            mProTxtTips.setTextColor(getResources().getColor(R.color.q));

        }

        // This block runs after the status branches and overrides their bottom bar visibility for
        // any status of 0 or above. The three checks are separate ifs, not else-ifs. With
        // leaderFlag "0" and loneTeam 1, the bar is hidden and then shown again with both right
        // buttons hidden. With leaderFlag "1", the bar and both buttons are shown. A null flag
        // leaves the branch results untouched.
        if (status >= 0) {
            if ( myGongDanDetail.getLeaderFlag() != null) {
                if (myGongDanDetail.getLeaderFlag().equals("0")) {//0不是领队

                    mBottomView.setVisibility(View.GONE);
                }if (myGongDanDetail.getLoneTeam() == 1 && myGongDanDetail.getLeaderFlag().equals("0")) {
                    mBottomView.setVisibility(View.VISIBLE);
                    mBotParentRightTxt.setVisibility(View.GONE);
                    mBotRightTxt.setVisibility(View.GONE);
                } if (myGongDanDetail.getLeaderFlag().equals("1")) {//1是领队
                    mBottomView.setVisibility(View.VISIBLE);
                    mBotParentRightTxt.setVisibility(View.VISIBLE);
                    mBotRightTxt.setVisibility(View.VISIBLE);
                }
            }
        }
        // For leader orders with engineerType "4" and loneTeam 0, the budget and its label are
        // hidden and the demand card opens GongDanDetailActivity. The listener reads status and
        // str when the card is tapped, not when it is set.
        if (myGongDanDetail.getOrderIdentify() == 1 && myGongDanDetail.getEngineerType() != null
                && myGongDanDetail.getEngineerType().equals("4") && myGongDanDetail.getLoneTeam() == 0) {
            mOrderBudgetTxt.setVisibility(View.GONE);
            item_order_all_money_flag.setVisibility(View.GONE);

            mCardViewDemandInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyYouXuanGdDetails.this, GongDanDetailActivity.class);
                    intent.putExtra("id", "" + orderScheduleId);
                    intent.putExtra("locale", myGongDanDetail.getLocale());
                    intent.putExtra("engineerType", "4");
                    intent.putExtra("price", str);
                    intent.putExtra("from", "myyouxuan");
                    intent.putExtra("status", status);
                    intent.putExtra("customorname", myGongDanDetail.getInceptName());
                    intent.putExtra("customortel", myGongDanDetail.getInceptPhone());
                    intent.putExtra("isInternShip", isInternShip + "");
                    // "collect" is "0" for orders at status 0 or above and "1" for signed-up or
                    // lost orders. Coordinates are passed only when both are present, so the
                    // receiver can get neither or both.
                    if (status >=0) {
                        intent.putExtra("collect", "0");
                        if(destinationLatitude!=null&&destinationLongtidue!=null){
                            intent.putExtra("destinationLatitude", destinationLatitude);
                            intent.putExtra("destinationLongtidue", destinationLongtidue);
                        }
                    }else{
                        intent.putExtra("collect", "1");
                    }
                    LogUtils.e(GlobalConstant.TAG,"...orderScheduleIdL"+orderScheduleId);
                    startActivity(intent);
                }
            });
        }
        // For engineerType "2" the budget is hidden only when haveTax is "1". This listener also
        // passes haveTax but no engineer coordinates rule differs from the type "4" one.
        if (myGongDanDetail.getOrderIdentify() == 1 && myGongDanDetail.getEngineerType() != null
                && myGongDanDetail.getEngineerType().equals("2") && myGongDanDetail.getLoneTeam() == 0){

            if(myGongDanDetail.getHaveTax()!=null && myGongDanDetail.getHaveTax().equals("1")){
                mOrderBudgetTxt.setVisibility(View.GONE);
                item_order_all_money_flag.setVisibility(View.GONE);
            }

            mCardViewDemandInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(MyYouXuanGdDetails.this, GongDanDetailActivity.class);
                        intent.putExtra("id", "" + orderScheduleId);
                        intent.putExtra("engineerType", "2");
                        intent.putExtra("price", str);
                        intent.putExtra("from", "myyouxuan");
                        intent.putExtra("locale", myGongDanDetail.getLocale());
                        intent.putExtra("isInternShip",isInternShip+"");
                        intent.putExtra("haveTax", myGongDanDetail.getHaveTax());
                        intent.putExtra("status", status);
                        intent.putExtra("customorname", myGongDanDetail.getInceptName());
                        intent.putExtra("customortel", myGongDanDetail.getInceptPhone());
                        if (status >=0) {
                            intent.putExtra("collect", "0");
                            if(destinationLatitude!=null&&destinationLongtidue!=null){
                                intent.putExtra("destinationLatitude", destinationLatitude);
                                intent.putExtra("destinationLongtidue", destinationLongtidue);
                            }

                        }else{
                            intent.putExtra("collect", "1");
                        }
                        LogUtils.e(GlobalConstant.TAG,"...orderScheduleIdL"+orderScheduleId);

                        startActivity(intent);
                }
            });

        }

        // This comes last, so it wins over every branch above. On a leader order viewed by a
        // non-leader, when GetUserIdUtil.getEngineerType is false, neither tip card is shown,
        // whatever the status.
        if (myGongDanDetail.getOrderIdentify() == 1 && !GetUserIdUtil.getEngineerType(MyYouXuanGdDetails.this)
                && "0".equals(myGongDanDetail.getLeaderFlag())) {
            mCardViewSureTips.setVisibility(View.GONE);//提示文本框
            mProgressTips.setVisibility(View.GONE);
        }

        // This receives the status after any intern rewrite to 7 above.
        setMyProgress(status, proList);

    }

}
