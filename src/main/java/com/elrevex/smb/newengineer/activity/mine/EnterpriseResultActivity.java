/*
 * Shows the outcome of a company join request, using AbsBaseActivity's setLayout, initView and
 * initDatas hooks for the layout, back button and title. initDatas reads approvalStatus and
 * companyName from the Intent and picks one of four displays for "success", "11", "21" or "23",
 * each setting the icon and texts. An empty or other status leaves the layout as inflated. Where a
 * message quotes the company name, a bold StyleSpan covers the name and its quote marks, with
 * offsets counted from the fixed text before it.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;

public class EnterpriseResultActivity extends AbsBaseActivity {

    private ImageView iv_member_result;
    private TextView tv_member_result_1;
    private TextView tv_member_result_2;
    private TextView tv_member_result_3;

    @Override
    protected int setLayout() {
        return R.layout.activity_enterprise_result;
    }

    @Override
    protected void initView() {
        super.initView();
        setTabBackVisible(true);
        setTabTitleText("加入企业成员");
        iv_member_result = (ImageView) findViewById(R.id.iv_member_result);
        tv_member_result_1 = (TextView) findViewById(R.id.tv_member_result_1);
        tv_member_result_2 = (TextView) findViewById(R.id.tv_member_result_2);
        tv_member_result_3 = (TextView) findViewById(R.id.tv_member_result_3);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        String approvalStatus = intent.getStringExtra("approvalStatus");
        String companyName = intent.getStringExtra("companyName");
        // Null becomes empty so the length() calls and span ends below never fail; with an empty
        // name the bold span covers only the two quote marks.
        if(TextUtils.isEmpty(companyName)){
            companyName = "";
        }

        LogUtils.MyAllLogE("result:approvalStatus:"+approvalStatus);
        // equals runs only after the empty check, so a missing extra cannot throw and simply
        // leaves the screen unchanged.
        if(!TextUtils.isEmpty(approvalStatus)){
            if(approvalStatus.equals("success")){
                iv_member_result.setImageDrawable(getResources().getDrawable(R.mipmap.enter_result_success));
                tv_member_result_1.setText("申请加入成功！");
                SpannableStringBuilder style = new SpannableStringBuilder();
                //公司名加粗
                int length = companyName.length();
                style.append("您已申请加入“"+companyName+"”，请等待企业管理员审核您的加入申请，审核通过后加入企业成功。");
                // The prefix 您已申请加入“ is seven chars, so index 6 is the opening quote and length+8
                // ends just past the closing quote; a 3-char name gives a span of 6 to 11, bolding
                // the quoted name.
                style.setSpan(new StyleSpan(Typeface.BOLD),6,length+8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_member_result_2.setText(style);
                tv_member_result_3.setText("加入成功后，请前往“个人中心-我的企业”内查看您加入的企业。");

            }else if(approvalStatus.equals("11")){
                iv_member_result.setImageDrawable(getResources().getDrawable(R.mipmap.enter_result_auditing));
                tv_member_result_1.setText("审核中！");
                SpannableStringBuilder style = new SpannableStringBuilder();
                //公司名加粗
                int length = companyName.length();
                style.append("您已申请加入“"+companyName+"”成员，请耐心等待管理员审核。");
                // The prefix matches the success text in length, so the same 6 and length+8
                // offsets apply.
                style.setSpan(new StyleSpan(Typeface.BOLD),6,length+8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_member_result_2.setText(style);
                tv_member_result_3.setText("您可提醒企业管理员前往神行工程师-消息-订单消息进行审核。");

            }else if(approvalStatus.equals("21")){
                iv_member_result.setImageDrawable(getResources().getDrawable(R.mipmap.enter_result_repeat));
                tv_member_result_1.setText("重复加入！");
                SpannableStringBuilder style = new SpannableStringBuilder();
                //公司名加粗
                int length = companyName.length();
                style.append("您已成为“"+companyName+"”成员，请勿重复添加。");
                // Here the prefix 您已成为“ is five chars, so the opening quote sits at 4 and the end
                // moves to length+6; a 3-char name gives 4 to 9.
                style.setSpan(new StyleSpan(Typeface.BOLD),4,length+6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_member_result_2.setText(style);
                // This status has no third line, so the view is hidden rather than left showing
                // its layout text.
                tv_member_result_3.setVisibility(View.GONE);

            }else if(approvalStatus.equals("23")){
                iv_member_result.setImageDrawable(getResources().getDrawable(R.mipmap.enter_result_fail));
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append("很抱歉，该二维码已失效！");
                // The sentence is exactly 12 chars long, so 0 to 12 bolds all of it.
                style.setSpan(new StyleSpan(Typeface.BOLD),0,12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_member_result_1.setText(style);
                tv_member_result_2.setText("如有疑问请联系神行工程师APP客服进行咨询，谢谢。");
                tv_member_result_3.setText("   客服电话：400-000-0000");
            }

        }
    }
}
