/*
 * Shows a team invitation message with accept and reject buttons. Each button opens a confirm
 * dialog through DialogUtils. Confirming shows a centered popup that dims the window, and the
 * shared Handler dismisses that popup after 3000 ms. The page is then rewritten to show the
 * outcome. Both popups are built lazily on first use and reused after that, and onDestroy clears
 * the Handler so no queued dismissal runs after the activity is gone.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.loopeer.shadow.ShadowView;

//消息详情
public class MessageInfoActivity extends AbsBaseActivity {
    private TextView include_bot_demand_left_one, include_bot_demand_right_one;
    /**
     * Created on the first confirmed accept and reused on later accepts; its dismiss listener sets
     * the window alpha back to 1.
     */
    private PopupWindow popuWindow1;
    private View contentView1,contentView2;
    private PopupWindow popuWindow2;
    private ShadowView shadow_bottom;
    private TextView tv_send;
    private TextView tv4;
    private TextView tv_time;
    private View line;
    /**
     * Shared by both delayed dismissals, so a single removeCallbacksAndMessages call in onDestroy
     * cancels whichever is pending.
     */
    private final Handler popupHandler = new Handler();

    protected void initView() {
        super.initView();
        setTabTitleText("消息详情");
        setTabBackVisible(true);
        include_bot_demand_left_one = (TextView) byView(R.id.include_bot_demand_left_one);
        include_bot_demand_right_one = (TextView) byView(R.id.include_bot_demand_right_one);
        tv_send = (TextView) byView(R.id.tv_send);
        tv_time = (TextView) byView(R.id.tv_time);
        line = byView(R.id.line);
        shadow_bottom = (ShadowView) byView(R.id.shadow_bottom);
        tv4 = (TextView) byView(R.id.tv4);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        include_bot_demand_right_one.setOnClickListener(this);
        include_bot_demand_left_one.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_message_info;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every queued callback and message on this Handler, including a
        // pending 3000 ms popup dismissal.
        popupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.include_bot_demand_left_one:
                // The cancel button only closes the dialog, so the page changes only after the
                // confirm button.
                DialogUtils.setAlertDialog(this, "确定接受邀请吗？", "接受后您将加入到张伟的企业团队",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                               // v is the tapped button, and its parent view serves as the anchor
                               // for showAtLocation in initPopuWindow1.
                               initPopuWindow1(v);
                                // initPopuWindow1 has just assigned popuWindow1, so the Runnable
                                // sees a non-null popup when it fires 3000 ms later, and the
                                // popup's dismiss listener then restores window alpha.
                                popupHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        popuWindow1.dismiss();
                                       }
                                }, 3000);
                                tv4.setText("可前往“个人中心”-“我是企业”内查看已加入的团队。加入团队后可随时退出团队，退出后不能自行再次加入，需要企业再次邀请。");
                                // Hiding shadow_bottom and showing tv_send, tv_time and line swaps
                                // the action area for a status line. The reject branch does the
                                // same with different tv_send text.
                                shadow_bottom.setVisibility(View.GONE);
                                tv_send.setText("已接受邀请");
                                tv_send.setVisibility(View.VISIBLE);
                                tv_time.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                            }
                        });
                break;
            case R.id.include_bot_demand_right_one:
                DialogUtils.setAlertDialog(this, "确定拒绝加入吗？", null,
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Mirrors the accept branch, using popuWindow2 and its own popup
                                // layout.
                                initPopuWindow2(v);
                                popupHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        popuWindow2.dismiss();
                                    }
                                }, 3000);
                                // Sets the same tv4 text as the accept branch, so tv_send is the
                                // only text that differs between the two outcomes.
                                tv4.setText("可前往“个人中心”-“我是企业”内查看已加入的团队。加入团队后可随时退出团队，退出后不能自行再次加入，需要企业再次邀请。");
                                shadow_bottom.setVisibility(View.GONE);
                                tv_send.setText("已拒绝加入");
                                tv_send.setVisibility(View.VISIBLE);
                                tv_time.setVisibility(View.VISIBLE);
                                line.setVisibility(View.VISIBLE);
                            }
                        });
                break;
        }
    }
    /**
     * 接受
     */
    private void initPopuWindow1(View view) {
        // contentView1 is assigned together with popuWindow1, so every later call reuses the same
        // inflated view.
        if (popuWindow1 == null) {
            contentView1 = LayoutInflater.from(this).inflate(R.layout.popup_jieshou, null);
            popuWindow1 = new PopupWindow(contentView1, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView btn1 = (TextView) contentView1.findViewById(R.id.btn1);
        // 0x00000000 is fully transparent ARGB, so all visible drawing comes from the popup's own
        // layout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置背景
        popuWindow1.setBackgroundDrawable(dw);

        // Dims the whole activity window to 40% opacity while the popup is shown; the onDismiss
        // listener below resets the alpha to 1.
        WindowManager.LayoutParams params = MessageInfoActivity.this.getWindow().getAttributes();
        params.alpha = 0.4f;
        MessageInfoActivity.this.getWindow().setAttributes(params);
        popuWindow1.setOutsideTouchable(true);
        // A focusable popup takes input focus, so the back key dismisses it, and
        // setOutsideTouchable also lets a tap outside dismiss it, each time triggering the alpha
        // reset.
        popuWindow1.setFocusable(true);
        //设置位置
        popuWindow1.showAtLocation((View) view.getParent(), Gravity.CENTER, 0, 0);
        //刷新状态
        popuWindow1.update();
        // The listener is set again on every call, replacing the previous one with identical
        // behavior.
        popuWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = MessageInfoActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                MessageInfoActivity.this.getWindow().setAttributes(params);
            }
        });
    }
    /**
     * 拒绝
     */
    private void initPopuWindow2(View view) {
        // Same lazy build and reuse as initPopuWindow1, with contentView2 and the popup_jujue
        // layout.
        if (popuWindow2 == null) {
            contentView2 = LayoutInflater.from(this).inflate(R.layout.popup_jujue, null);
            popuWindow2 = new PopupWindow(contentView2, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置背景
        popuWindow2.setBackgroundDrawable(dw);
        // Dims the window to 40% opacity exactly as the accept popup does; the dismiss listener
        // below restores it.
        WindowManager.LayoutParams params = MessageInfoActivity.this.getWindow().getAttributes();
        params.alpha = 0.4f;
        MessageInfoActivity.this.getWindow().setAttributes(params);
        popuWindow2.setOutsideTouchable(true);
        popuWindow2.setFocusable(true);
        //设置位置
        popuWindow2.showAtLocation((View) view.getParent(), Gravity.CENTER, 0, 0);
        //刷新状态
        popuWindow2.update();
        popuWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = MessageInfoActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                MessageInfoActivity.this.getWindow().setAttributes(params);
            }
        });
    }
}
