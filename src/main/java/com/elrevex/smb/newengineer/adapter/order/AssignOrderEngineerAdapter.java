/*
 * Binds one engineer row per EngineerBean into a check box whose label and checked state mirror
 * the bean. mFlag chooses between a read-only listing (0) and an editable assignment list (1). In
 * editable mode, checking a row marks the bean at once. Unchecking asks the judgeStartImp endpoint
 * whether that engineer may be released from the ticket, and the box is set back to checked if
 * not. The bean's checked flag follows the final outcome. The access token is read once from
 * ShareUtils when the adapter is built.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.Bean.order.EngineerBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.adapter.MyBaseAdapter;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignOrderEngineerAdapter extends MyBaseAdapter<EngineerBean> {
    private String access_token;
    private String mTicketId;
    /**
     * This status is searched for the acceptance-stage marker on every toggle, so it must be
     * non-null in editable mode.
     */
    private String mTicketStatus;//订单状态


    private int mFlag;

    /**
     * @param flag      0 只展示已分派的工程师,1 可勾选分派工程师
     * @param ticketId  订单Id需要判断是否可以取消选中状态
     */
    public AssignOrderEngineerAdapter(Context context, List<EngineerBean> list, int resLayout,
                                      int flag, String ticketId, String ticketStatus) {
        super(context, list, resLayout);
        mFlag = flag;
        // This token is read only once, here. A token saved later is not picked up by this
        // adapter.
        access_token = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
        mTicketId = ticketId;
        mTicketStatus = ticketStatus;
    }


    public void setList(List<EngineerBean> list) {
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final EngineerBean engineerBean, final int position) {
        final CheckBox checkBox = (CheckBox) holder.findViewById(R.id.item_assign_order_enginner_checkbox);
        LinearLayout llTitle = (LinearLayout) holder.findViewById(R.id.item_assign_order_engineer_ll);
        // Team leaders, whose isTeamLeader is "1", get a marker drawable on the right of the check
        // box, and their bean's setTeamLeader value is set to "true".
        if (null != engineerBean.getIsTeamLeader() && engineerBean.getIsTeamLeader().equals("1")) {
            //是组长
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.seleter_caption);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first, or nothing would show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            checkBox.setCompoundDrawables(null, null, drawable, null);//只放右边
            engineerBean.setSetTeamLeader("true");

        }

        if (mFlag == 1) {
            // The old listener is removed before the box is set from the bean. Otherwise
            // setChecked would fire a listener still tied to whatever bean this recycled view
            // showed before.
            checkBox.setOnCheckedChangeListener(null);
            // Only rows whose isSeek is "1" show llTitle. The listener below is attached to every
            // row either way.
            if (null == engineerBean.getIsSeek() || !engineerBean.getIsSeek().equals("1")) {
                //不是接单人
                llTitle.setVisibility(View.GONE);
            } else {
                llTitle.setVisibility(View.VISIBLE);
                // Labels are 1-based: position 0 reads 账号1 followed by the login name.
                checkBox.setText("账号" + (position + 1) + ":  " + engineerBean.getLoginName());
                if (engineerBean.isChecked()) {
                    checkBox.setChecked(true);
                    engineerBean.setChecked(true);
                    engineerBean.setAccountId("账号");
                } else {
                    checkBox.setChecked(false);
                    engineerBean.setChecked(false);
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundBtn, boolean isChecked) {
                    // Once the status text contains 验收, every toggle is pushed back to unchecked
                    // with a notice, so no engineer can be added at that stage.
                    if (mTicketStatus.contains("验收")) {
                        //已进入验收阶段, 不能再分派给工程师
                        checkBox.setChecked(false);
                        ToastUtils.showDialogToast(mContext, "订单已进入审核阶段, 不能再分派给工程师");
                        return;
                    }
                    // An uncheck is not final at first. The box stays unchecked while the server
                    // is asked, and the reply either confirms the uncheck on the bean or sets the
                    // box back to checked.
                    if (isChecked == false) {
                        //取消选中前需向服务端确认是否允许
                        if (!NetUtils.isOpenNetwork(mContext)) {
                            ToastUtils.showDialogToast(mContext, R.string.net_error);
                            return;
                        }
                        ToastUtils.showLoadingToast(mContext);
                        OkHttpUtils.get().url("https://api.example/server/enterprise/judgeStartImp")
                                .addParams("ticketId", mTicketId)
                                .addParams("employeeId", engineerBean.getEmployeeId())
                                .addHeader(Global.ACCESS_TOKEN, access_token)
                                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        ToastUtils.dismissLoadingToast();
                                        try {
                                            JSONObject obj = new JSONObject(response);
                                            // The body field holds JSON as a string, so it is
                                            // parsed a second time; isImplement "0" means the
                                            // engineer may be released.
                                            if (obj.optString("result").equals("success")) {
                                                JSONObject bodyObj = new JSONObject(obj.optString("body"));
                                                if (bodyObj.optString("isImplement").equals("0")) {
                                                    //可以取消选中
                                                    engineerBean.setChecked(false);
                                                } else {
                                                    //不能取消选中
                                                    checkBox.setChecked(true);
                                                    ToastUtils.showDialogToast(mContext, R.string.no_cancel_checked);
                                                    engineerBean.setChecked(true);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.dismissLoadingToast();
                                        // A failed request sets the box back to checked.
                                        // setChecked re-enters this listener with true, and that
                                        // call also marks the bean checked.
                                        checkBox.setChecked(true);
                                        ToastUtils.showDialogToast(mContext, R.string.net_error);
                                    }
                                });
                    } else {
                        // Checking needs no server call; the bean is marked and given the account
                        // label at once.
                        engineerBean.setChecked(isChecked);
                        engineerBean.setAccountId("账号");
                    }
                }
            });
        } else if (mFlag == 0) {
            // Read-only mode shows every row as a checked, disabled box, labelled the same way as
            // in editable mode.
            checkBox.setText("账号" + (position + 1) + ":  " + engineerBean.getLoginName());
            checkBox.setEnabled(false);
            checkBox.setChecked(true);
        }
    }
}
