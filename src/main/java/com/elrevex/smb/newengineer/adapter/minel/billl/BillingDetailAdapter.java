/*
 * Feeds a RecyclerView with the step-by-step progress timeline of one invoice. setDatas takes the
 * node list, builds index lists for signed, submitted and nodeType "2" nodes, marks folded start
 * nodes, and refreshes. setBean supplies the invoice-wide fields that onBindViewHolder reads for
 * every row, so it must be called before any row binds. Rows with nodeType "0" become main nodes
 * with action buttons and a fold checkbox, "1" becomes collapsible sub-nodes, and anything else an
 * empty row. Button handlers start other activities, call the two network helpers, or report back
 * through the two interfaces the host Activity must implement.
 */
package com.elrevex.smb.newengineer.adapter.minel.billl;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.BillingDetailBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LineView;
import com.elrevex.smb.newengineer.activity.mine.bill.BillingDetaildoInterface;
import com.elrevex.smb.newengineer.activity.mine.bill.IOfflineExpress;
import com.elrevex.smb.newengineer.activity.mine.bill.InputExpressActivity;
import com.elrevex.smb.newengineer.activity.mine.bill.KhBillDetailActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.hyphenate.util.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票详情的adapter中的adpter
 */

public class BillingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: 1 for main nodes (nodeType "0"), 2 for sub-nodes
     * (nodeType "1"), 3 for a null or any other nodeType.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    public static final int THREE_ITEM = 3;

    /**
     * Scratch buffers for the day and hour/minute text of the row being bound; each bind of a main
     * or sub-node row reassigns them before use.
     */
    private StringBuffer strHour, strMonth;
    /**
     * Span for the detail text of the row currently being bound; it is replaced on each bind that
     * needs clickable text.
     */
    private SpannableString span;
    /**
     * Label of each main row's fold checkbox, keyed by adapter position; rows with no entry show
     * "折叠物流". setDatas does not clear it, so labels stay tied to positions across reloads.
     */
    private Map<Integer, String> mRecordExpString = new HashMap<>();
    /**
     * Timeline nodes in display order; null means zero items.
     */
    private List<BillingDetailBean.BodyBean.InvoiceStatusListBean> datas;
    private Context context;
    /**
     * Whole-invoice response; onBindViewHolder dereferences bean.getBody() for every row, so
     * binding before setBean throws.
     */
    private BillingDetailBean bean;
    /**
     * Indexes of nodes whose nodeType is "2"; only the first entry is read, as the cut-off for the
     * urge button on later main rows.
     */
    private List<Integer> nodeTypeList = new ArrayList<>();
    private List<String> bigNodeList;
    /**
     * Indexes of nodes whose status is exactly "已提交"; the first one decides which row shows the
     * view-invoice link.
     */
    private List<Integer> mCommitStatusPos = new ArrayList<>();
    /**
     * Indexes of nodes whose status is exactly "客户已提交"; used for the view-invoice link only when
     * there is no "已提交" node.
     */
    private List<Integer> mKhCommitStatusPos = new ArrayList<>();
    /**
     * Indexes of nodes whose status contains "已签收"; a main row shows its fold checkbox when the
     * next index is in this list. It stays null until the first non-null setDatas call, and
     * binding a main row reads it.
     */
    private List<Integer> positionList;

    /**
     * Same object as context; it receives "refresh" after the offline hand-over request succeeds.
     */
    private BillingDetaildoInterface billingdetailinterface;      //接口回调引用人
    /**
     * Also the host Activity; it receives a phone number when the user confirms a call from a
     * highlighted number.
     */
    private IOfflineExpress iOfflineExpress;


    /**
     * The Activity must implement both BillingDetaildoInterface and IOfflineExpress, or the casts
     * below throw ClassCastException.
     */
    public BillingDetailAdapter(Activity context, String tag) {
        this.context = context;
        this.billingdetailinterface = (BillingDetaildoInterface) context;
        iOfflineExpress = (IOfflineExpress) context;
    }

    /**
     * Replaces the node list and rebuilds the derived index lists in one pass. Passing null leaves
     * the old lists in place but makes getItemCount return 0; every call ends with a full refresh.
     */
    public void setDatas(List<BillingDetailBean.BodyBean.InvoiceStatusListBean> datas) {
        this.datas = datas;
        //保存已签收节点的position
        if (datas != null) {
            // A new list rather than clear(), since the field is still null on the first call.
            positionList = new ArrayList<>();
            nodeTypeList.clear();
            mCommitStatusPos.clear();
            mKhCommitStatusPos.clear();
            // Each index i is tested against every rule independently, so one node can land in
            // several lists.
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getStatus() != null) {
                    // contains, not equals: any status text that includes "已签收" counts as signed.
                    if (datas.get(i).getStatus().contains("已签收")) {
                        positionList.add(i);
                    }
                }
                if (datas.get(i).getNodeType() != null) {
                    // Example: nodes with nodeType "0", "1", "2" at indexes 0 to 2 leave
                    // nodeTypeList as [2].
                    if (datas.get(i).getNodeType().equals("2")) {
                        nodeTypeList.add(i);
                    }
                }
                //用来记录待确认状态开始的节点，
                bigNodeList = new ArrayList<>();
                if (datas.get(i).getNodeType() != null) {
                    if (datas.get(i).getNodeType().equals("0")) {
                        bigNodeList.add(datas.get(i).getStatus());
                    }
                }
                //折叠状态
                if (datas.get(i).getStartStopType() != null && datas.get(i).getStartStopType().equals("0")) {
                    if (datas.get(i) != null) {
                        // Start nodes whose startStopType is "0" begin with xLine "1", which
                        // onBindViewHolder draws as a slanted connector; the fold checkbox later
                        // flips it to "0" and back.
                        datas.get(i).setxLine("1");
                    }
                }
                //用来显示查看发票信息position
                if (!TextUtils.isEmpty(datas.get(i).getStatus())) {
                    if (datas.get(i).getStatus().equals("已提交")) {
                        // Exact match only, so "客户已提交" does not land here; it goes to the list
                        // filled below.
                        mCommitStatusPos.add(i);
                    }
                }

                if (!TextUtils.isEmpty(datas.get(i).getStatus())) {
                    if (datas.get(i).getStatus().equals("客户已提交")) {
                        mKhCommitStatusPos.add(i);
                    }
                }
            }

        }
        // Runs even when datas is null, so the list empties.
        notifyDataSetChanged();
    }

    /**
     * No refresh happens here, so a later setBean only shows once rows rebind.
     */
    public void setBean(BillingDetailBean bean) {
        this.bean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout from the view type; any type other than 1 or 2 gets the empty
        // placeholder layout.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == ONE_ITEM) {
            view = layoutInflater.inflate(R.layout.item_billing_detail_main, parent, false);
            holder = new mainViewHolder(view);
        } else if (viewType == TWO_ITEM) {
            view = layoutInflater.inflate(R.layout.item_billing_detail_part, parent, false);
            holder = new partViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_billing_detail_noview, parent, false);
            holder = new noViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Unspecified measure specs, used only to measure a sub-node's measureRl so it reports its
        // natural size.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // isSz is read only for sub-nodes: "1" shows their content, anything else hides it.
        String isSz = datas.get(position).getIsSz();                //是否是折叠中的节点
        String nodeType = datas.get(position).getNodeType();        //节点类型
        final String status = datas.get(position).getStatus();      //发票流程状态
        String startStopType = datas.get(position).getStartStopType();//起始节点类型

        // Invoice-wide values are read for every row, though only main rows use them; they are
        // final so the anonymous listeners below can capture them.
        final String billId = bean.getBody().getInvoiceId();       //发票的id
        final String invoiceNumber = bean.getBody().getInvoiceNo();       //发票号
        final String xtypeStr = bean.getBody().getInvoiceType();  //发票类型
        final String headStr = bean.getBody().getInvoiceTitle();    //发票抬头
        final String codeStr = bean.getBody().getTaxNo();   //税号
        final String aphoneStr = bean.getBody().getDestinationAddress();    //地址电话
        final String accountStr = bean.getBody().getBankAccountNumber();    //银行账号
        final String sendaddressStr = bean.getBody().getContactInformation();  //联系方式
        final String sendpnameStr = bean.getBody().getConsignee();  //收件人
        final String sendphone = bean.getBody().getConsigneeNumber();
        // Concatenating with "" yields a non-null string, e.g. a flag of 1 becomes "1".
        final String reInvFlagStr = bean.getBody().getReInvFlag() + "";        //是否开启了重发 1是（能发）  其他不能发
        final String billPerson = bean.getBody().getBillPerson();              //寄送人
        final String remarkStr = bean.getBody().getRemarks();  //备注
        // Token stored in shared preferences; the network actions run only when it is non-empty.
        final String mToken = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);


        final String bankName = bean.getBody().getBankAccountName(); //开户名称
        final String priceStr = bean.getBody().getInvoiceAmount() + "";//发票金额
        String statusDesc = datas.get(position).getStatusDesc();

        // Main rows and sub-node rows are bound separately; the placeholder holder gets nothing.
        if (holder instanceof mainViewHolder) {
            // Forces the main row's measured block to full width and 74dp, the same height the
            // connector line is drawn to below.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ((mainViewHolder) holder).measureRl.getLayoutParams();
            linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            linearParams.height = DensityUtil.dip2px(context, 74);
            ((mainViewHolder) holder).measureRl.setLayoutParams(linearParams);

            //获取月,时
            String list = datas.get(position).getOperationDate();
            if (list != null) {
                // The date is split at spaces. The first piece loses its first five characters,
                // and the second loses its last three, e.g. a time piece "hh:mm:ss" becomes
                // "hh:mm". The code needs at least two pieces.
                String[] times = list.split(" ");
                if (times.length > 0) {
                    strMonth = new StringBuffer(times[0]);
                    strHour = new StringBuffer(times[1]);
                    //截取字串月设置
                    strMonth.delete(0, 5);
                    //截取字串小时设置
                    strHour.delete(strHour.length() - 3, strHour.length());
                }
            } else {
                // With no date, both labels show empty text.
                strMonth = new StringBuffer("");
                strHour = new StringBuffer("");
            }

            // getItemViewType routes only nodeType "0" rows to this holder, so the main-node
            // binding below runs for each of them.
            if (nodeType.equals("0")) {
                if (strMonth != null) {
                    ((mainViewHolder) holder).monthTv.setText(strMonth);
                } else {
                    ((mainViewHolder) holder).monthTv.setText("");
                }

                if (strHour != null) {
                    ((mainViewHolder) holder).hoursTv.setText(strHour);
                } else {
                    ((mainViewHolder) holder).hoursTv.setText("");
                }

                ((mainViewHolder) holder).statusTv.setText(status);
                //判断是否为起始节点
                if (datas != null) {
                    if (position < datas.size()) {
                        //折叠状态
                        if (startStopType != null && startStopType.equals("0")) {
                            // Folded start node with xLine "1": the connector runs from x 15dp at
                            // the top to x 30dp at 74dp, a slant. Otherwise it is a vertical line
                            // at 15dp. Each branch sets all four ends because holders are
                            // recycled.
                            if (datas.get(position).getxLine() != null && datas.get(position).getxLine().equals("1")) {
                                ((mainViewHolder) holder).line.setStartx(DensityUtil.dip2px(context, 15));
                                ((mainViewHolder) holder).line.setStarty(0);
                                ((mainViewHolder) holder).line.setEndx(DensityUtil.dip2px(context, 30));
                                ((mainViewHolder) holder).line.setEndy(DensityUtil.dip2px(context, 74));
                                ((mainViewHolder) holder).line.invalidate();
                            } else {
                                ((mainViewHolder) holder).line.setStartx(DensityUtil.dip2px(context, 15));
                                ((mainViewHolder) holder).line.setStarty(0);
                                ((mainViewHolder) holder).line.setEndx(DensityUtil.dip2px(context, 15));
                                ((mainViewHolder) holder).line.setEndy(DensityUtil.dip2px(context, 74));
                                ((mainViewHolder) holder).line.invalidate();
                            }
                        } else {
                            ((mainViewHolder) holder).line.setStartx(DensityUtil.dip2px(context, 15));
                            ((mainViewHolder) holder).line.setStarty(0);
                            ((mainViewHolder) holder).line.setEndx(DensityUtil.dip2px(context, 15));
                            ((mainViewHolder) holder).line.setEndy(DensityUtil.dip2px(context, 74));
                            ((mainViewHolder) holder).line.invalidate();
                        }
                        //这些状态下隐藏线条
                        if (status.equals("已提交") || status.equals("重开发票待确认") || status.equals("您已拒绝重开申请") ||
                                status.equals("已提交重开发票") || status.equals("客户已提交重开申请") || status.equals("客户已提交")) {
                            ((mainViewHolder) holder).line.setVisibility(View.INVISIBLE);
                        } else {
                            ((mainViewHolder) holder).line.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // mainView is visible only on the first row; the explicit GONE resets recycled
                // holders.
                if (datas.size() > 0) {
                    if (position == 0) {
                        ((mainViewHolder) holder).mainView.setVisibility(View.VISIBLE);
                    } else {
                        ((mainViewHolder) holder).mainView.setVisibility(View.GONE);
                    }
                }
                //只有第一条才能显示催票和寄快递的button
                if (datas.size() > 0) {
                    ((mainViewHolder) holder).sendkTv.setVisibility(View.GONE);
                    ((mainViewHolder) holder).sendxTv.setVisibility(View.GONE);
                    ((mainViewHolder) holder).urgeTv.setVisibility(View.GONE);
                    // The three action buttons were just hidden for every row; only row 0 can turn
                    // some back on, depending on its status.
                    if (position == 0) {
                        //线下取送中单独设置寄快递的图片
                        if (status.equals("线下取送中")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.font_9));
                        } else {
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.orange_color));
                        }

                        // Each branch sets the arrow icon and, where needed, the status colour for
                        // row 0, overriding the default colour set just above. "待寄送" and "请寄送发票"
                        // show both shipping buttons, "神行确认中" and "开票中" show the urge button,
                        // "已完结" uses the finish icon, and the refusal states use the error icon in
                        // red.
                        if (status != null && status.equals("客户已提交")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                        } else if (status.equals("待寄送")) {//申请开发票成功，等待对方寄送发票
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.orange_color));
                            ((mainViewHolder) holder).sendkTv.setVisibility(View.VISIBLE);
                            ((mainViewHolder) holder).sendxTv.setVisibility(View.VISIBLE);
                        } else if (status.equals("待确认")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            if (reInvFlagStr != null && reInvFlagStr.equals("1")) {
                            }
                        } else if (status.equals("已确认")) {//无需处理
                        } else if (status.equals("神行确认中")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            ((mainViewHolder) holder).urgeTv.setVisibility(View.VISIBLE);
                            if (reInvFlagStr != null && reInvFlagStr.equals("1")) {
                            }
                        } else if (status.equals("请寄送发票")) {//寄快递
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.orange_color));

                            ((mainViewHolder) holder).sendkTv.setVisibility(View.VISIBLE);
                            ((mainViewHolder) holder).sendxTv.setVisibility(View.VISIBLE);
                        } else if (status.equals("开票中")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            //可以催票
                            ((mainViewHolder) holder).urgeTv.setVisibility(View.VISIBLE);
                        } else if (status.equals("对方已确认")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                        } else if (status.equals("重开发票待确认")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.red_color));
                        } else if (status.equals("您已同意重开申请")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);

                        } else if (status.equals("快递中")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            if (billPerson != null) {
                                if (billId.equals("1")) {
                                    bean.getBody().isSendType();

                                } else if (billPerson.equals("2")) {
                                }
                            }
                        } else if (status.equals("已验收")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                        } else if (status.equals("已完结")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_finish);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.allcolor));
                            ((mainViewHolder) holder).detailTv.setTextColor(context.getResources().getColor(R.color.allcolor));
                        } else if (status.equals("线下取送中")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                            if (billPerson != null) {
                                if (billPerson.equals("1")) {
                                }

                            }

                        } else if (status.equals("已撤销")) {
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.font_9));
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_n);
                            if (billPerson != null) {
                                if (billPerson.equals("2")) {
                                }
                            }
                        } else if (status.equals("您已拒绝重开发票申请")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_error);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.red_color));
                            ((mainViewHolder) holder).detailTv.setTextColor(context.getResources().getColor(R.color.red_color));
                        } else if (status.equals("已撤回申请")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_n);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.font_9));
                        } else if (status.equals("已拒绝重开申请")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_error);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.red_color));
                        } else if (status.equals("已拒绝验收")) {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_error);
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.red_color));
                            ((mainViewHolder) holder).detailTv.setTextColor(context.getResources().getColor(R.color.red_color));
                        } else if (status.equals("拒绝验收")) {
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.red_color));
                            ((mainViewHolder) holder).detailTv.setTextColor(context.getResources().getColor(R.color.red_color));
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_error);
                        } else {
                            ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_h);
                        }
                    } else {//其余节点

                        // Rows after the first use the grey colour and the plain icon.
                        if (status.equals("客户已提交重开申请")) {
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.font_9));
                        } else {
                            ((mainViewHolder) holder).statusTv.setTextColor(context.getResources().getColor(R.color.font_9));
                        }

                        ((mainViewHolder) holder).arrImg.setImageResource(R.mipmap.icon_course_n);
                        // Later main rows in "神行确认中" or "开票中" show the urge button only before the
                        // first nodeType "2" node; rows at or past it hide it. E.g. with
                        // nodeTypeList [5], row 3 in "开票中" shows it and row 6 does not.
                        if (nodeTypeList != null && nodeTypeList.size() > 0) {
                            if (position < nodeTypeList.get(0)) {
                                if (status != null && (status.equals("神行确认中") || status.equals("开票中"))) {
                                    ((mainViewHolder) holder).urgeTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ((mainViewHolder) holder).urgeTv.setVisibility(View.GONE);
                            }
                        }
                        //TODO 异常逻辑判断（寄送完快递需要字体颜色改变位置有问题）
                        if (bigNodeList != null && bigNodeList.size() > 2) {
                            if (bigNodeList.get(position).equals("客户已提交重开申请") && bigNodeList.get((position - 1)).equals("待确认")) {
                                ((mainViewHolder) holder).statusTv.setTextColor(ContextCompat.getColor(context, R.color.red_color));
                                ((mainViewHolder) holder).detailTv.setTextColor(ContextCompat.getColor(context, R.color.red_color));
                            }
                        }
                    }
                }
                //根据当前的状态以及标记点判断查看发票是否显示
                if (mCommitStatusPos != null && mCommitStatusPos.size() > 0) {
                    // The view-invoice link goes on the first "已提交" row, else the first "客户已提交"
                    // row, else the last row. get(0) returns an Integer that is unboxed for ==, so
                    // index values are compared, not objects.
                    if (mCommitStatusPos.get(0) == position) {
                        ((mainViewHolder) holder).checkbillTv.setVisibility(View.VISIBLE);
                    } else {
                        ((mainViewHolder) holder).checkbillTv.setVisibility(View.GONE);
                    }
                } else if (mKhCommitStatusPos != null && mKhCommitStatusPos.size() > 0) {
                    if (mKhCommitStatusPos.get(0) == position) {
                        ((mainViewHolder) holder).checkbillTv.setVisibility(View.VISIBLE);
                    } else {
                        ((mainViewHolder) holder).checkbillTv.setVisibility(View.GONE);
                    }
                } else {
                    // With neither submitted status present, the link goes on the last row, e.g.
                    // row 4 of 5.
                    if ((datas.size() - 1) == position) {
                        ((mainViewHolder) holder).checkbillTv.setVisibility(View.VISIBLE);
                    } else {
                        ((mainViewHolder) holder).checkbillTv.setVisibility(View.GONE);
                    }
                }
                //正则解析status
                final Map<Integer, String> callMap = CommonlyuUtils.patternFormat(statusDesc, "400 000 0000");
                if (statusDesc != null) {
                    // A non-empty match map takes priority: only one of the two link kinds,
                    // numbers or "#*#" copy markers, is applied to a description.
                    if (callMap != null && callMap.size() > 0) {
                        // The span is built over the unchanged description, so the match offsets
                        // apply directly.
                        span = new SpannableString(statusDesc);
                        for (Map.Entry<Integer, String> entry : callMap.entrySet()) {
                            final int key = entry.getKey();
                            final String value = entry.getValue();
                            // Each match becomes a blue, non-underlined link that opens a call
                            // confirmation titled with the matched text.
                            ClickableSpan clickSpan = new ClickableSpan() {  //设置点击事件
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(ContextCompat.getColor(context, R.color.certificate_color_blue));//设置字体颜色
                                    ds.setUnderlineText(false);   //去掉下划线
                                }

                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(callMap.get(key));
                                    builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Confirming hands the matched text to the host
                                            // Activity, which does the calling.
                                            iOfflineExpress.setIofflineExpress(callMap.get(key));
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            };
                            // The span runs from key to key plus the match length, e.g. a
                            // 12-character match at offset 7 covers 7 to 19.
                            span.setSpan(clickSpan, key, key + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        ((mainViewHolder) holder).detailTv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
                        ((mainViewHolder) holder).detailTv.setText(span);
                    } else {//点击复制物流订单号
                        // Text between the first and last "#*#" is a tracking number: the markers
                        // are stripped for display and a tap copies the number.
                        if (statusDesc.contains("#*#")) {
                            final int first = statusDesc.indexOf("#*#");
                            final int end = statusDesc.lastIndexOf("#*#");
                            // All markers are removed, so every position after the first marker
                            // shifts left by three.
                            span = new SpannableString(statusDesc.replace("#*#", ""));
                            // With a single marker, first equals end and the text is shown without
                            // a link.
                            if (end > first) {
                                final int finalEnd = end;
                                ClickableSpan clickSpan = new ClickableSpan() {  //设置点击事件
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(context, R.color.certificate_color_blue));//设置字体颜色
                                        ds.setUnderlineText(false);   //去掉下划线
                                    }

                                    @Override
                                    public void onClick(View view) {
                                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 得到剪贴板管理器
                                        // Copies from the original string, between the end of the
                                        // first marker and the start of the last.
                                        cmb.setText(statusDesc.substring((first + 3), finalEnd));
                                        ToastUtils.showDialogToast(context, "快递单号复制成功");
                                    }
                                };
                                // Worked example: "ab#*#123#*#cd" gives first 2 and end 8. The
                                // displayed text is "ab123cd", the span covers 2 to 5 (end minus
                                // the three removed marker characters), and the copy is
                                // substring(5, 8), "123".
                                span.setSpan(clickSpan, first, (end - 3), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            ((mainViewHolder) holder).detailTv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
                            ((mainViewHolder) holder).detailTv.setText(span);
                        } else {
                            ((mainViewHolder) holder).detailTv.setText(statusDesc);
                        }
                    }
                } else {
                    ((mainViewHolder) holder).detailTv.setText("");
                }

                //查看已提交的发票信息
                ((mainViewHolder) holder).checkbillTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the submitted-invoice view with the invoice fields from the bean;
                        // billdetailStr is always "服务费".
                        Intent intent = new Intent(context, KhBillDetailActivity.class);
                        Bundle bundle = new Bundle();


                        bundle.putString("typeStr", xtypeStr);
                        bundle.putString("headStr", headStr);
                        bundle.putString("codeStr", codeStr);
                        bundle.putString("aphoneStr", aphoneStr);
                        bundle.putString("accountStr", accountStr);
                        bundle.putString("sendaddressStr", sendaddressStr);
                        bundle.putString("sendpnameStr", sendpnameStr);
                        bundle.putString("phoneStr", sendphone);
                        bundle.putString("billdetailStr", "服务费");
                        bundle.putString("priceStr", priceStr);
                        bundle.putString("addconStr", remarkStr);
                        bundle.putString("bankname",bankName);

                        intent.putExtras(bundle);
                        context.startActivity(intent, bundle);
                    }
                });

            /**
             *  待寄送流程
             *
             */
                //点击寄快递
                ((mainViewHolder) holder).sendkTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The invoice number goes under the key "billId"; the result for request
                        // code 101 arrives in the host Activity's onActivityResult.
                        Intent intent = new Intent(context, InputExpressActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("billId", invoiceNumber);
                        intent.putExtras(bundle);
                        ((Activity) context).startActivityForResult(intent, 101, bundle);
                    }
                });

                //点击线下取送
                ((mainViewHolder) holder).sendxTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation before sending the offline hand-over request.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("确认选择线下取送方式吗?");
                        builder.setMessage("如果选择线下取送,请您与对方沟通取送方式确认取送地址等信息。");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Without a token the dialog just closes and no request is sent.
                                if (!TextUtils.isEmpty(mToken)) {
                                    sendxDatas(billId, mToken);
                                }
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });

                //催票
                ((mainViewHolder) holder).urgeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No request is sent without a stored token.
                        if (!TextUtils.isEmpty(mToken)) {
                            urgeData(billId, mToken);
                        }
                    }
                });
            }
            // The fold checkbox appears on a main row only when the next row is a signed node,
            // e.g. signed index 3 shows it on row 2.
            if (positionList.size() > 0) {
                if (positionList.contains((position + 1))) {
                    ((mainViewHolder) holder).zdCheckbox.setVisibility(View.VISIBLE);
                } else {
                    ((mainViewHolder) holder).zdCheckbox.setVisibility(View.GONE);
                }
            }
            ((mainViewHolder) holder).zdCheckbox.setTag(position);
            // The label comes from mRecordExpString, and the checked state below is derived from
            // it: "折叠物流" means unchecked, any other label means checked.
            if (!TextUtils.isEmpty(mRecordExpString.get(position))) {
                ((mainViewHolder) holder).zdCheckbox.setText(mRecordExpString.get(position));
            } else {
                ((mainViewHolder) holder).zdCheckbox.setText("折叠物流");
            }
            String checked = ((mainViewHolder) holder).zdCheckbox.getText().toString().trim();
            if (!TextUtils.isEmpty(checked) && checked.equals("折叠物流")) {
                ((mainViewHolder) holder).zdCheckbox.setChecked(false);
            } else {
                ((mainViewHolder) holder).zdCheckbox.setChecked(true);
            }
            ((mainViewHolder) holder).zdCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setChecked during binding can reach a listener still attached from the
                    // previous bind, so only changes from a real touch are handled.
                    if (!buttonView.isPressed()) {//非手动
                        return;
                    }

                    // The tag is this row's position, set during bind.
                    int selectIndex = (int) ((mainViewHolder) holder).zdCheckbox.getTag();
                    String slectStr = ((mainViewHolder) holder).zdCheckbox.getText().toString().trim();
                    // Label "折叠物流": store "显示物流", mark the following sub-nodes isSz "0" so their
                    // content is hidden, and straighten this row's connector by setting xLine "0".
                    if (!TextUtils.isEmpty(slectStr) && slectStr.equals("折叠物流")) {//展开物流
                        mRecordExpString.put(selectIndex, "显示物流");
                        //处理到下一个主节点为止
                        for (int i = position + 1; i < datas.size(); i++) {
                            // Walks forward from the next row and stops at the next main node,
                            // leaving nodeType "2" rows unchanged. E.g. nodeTypes 0,1,1,2,0
                            // toggled at row 0 change rows 1 and 2 and stop at row 4.
                            if ("1".equals(datas.get(i).getNodeType())) {
                                datas.get(i).setIsSz("0");
                            }
                            if ("0".equals(datas.get(i).getNodeType())) {
                                break;
                            }
                        }
                        if (datas.get(position) != null) {
                            datas.get(position).setxLine("0");
                        }
                        // Full refresh so the sub-nodes and this row rebind with the new flags.
                        notifyDataSetChanged();
                    } else {//折叠物流
                        // Any other label does the reverse: store "折叠物流", mark the same sub-nodes
                        // isSz "1" to show them, and restore the slanted connector with xLine "1".
                        mRecordExpString.put(selectIndex, "折叠物流");
                        for (int i = position + 1; i < datas.size(); i++) {
                            if ("1".equals(datas.get(i).getNodeType())) {
                                datas.get(i).setIsSz("1");
                            }
                            if ("0".equals(datas.get(i).getNodeType())) {
                                break;
                            }
                        }
                        if (datas.get(position) != null) {
                            datas.get(position).setxLine("1");
                        }
                        notifyDataSetChanged();

                    }
                }
            });

        } else if (holder instanceof partViewHolder) {
            // Set on every bind so recycled holders do not keep an old visibility.
            if (isSz != null && isSz.equals("1")) {
                ((partViewHolder) holder).measureRl.setVisibility(View.VISIBLE);
            } else {
                ((partViewHolder) holder).measureRl.setVisibility(View.GONE);
            }

            // Same date trimming as for main rows.
            if (nodeType.equals("1")) {
                //获取月,时
                String list = datas.get(position).getOperationDate();
                if (list != null) {
                    String[] times = list.split(" ");
                    if (times.length > 0) {
                        strMonth = new StringBuffer(times[0]);
                        strHour = new StringBuffer(times[1]);
                        //截取字串月设置
                        strMonth.delete(0, 5);
                        //截取字串小时设置
                        strHour.delete(strHour.length() - 3, strHour.length());
                    }
                } else {
                    strMonth = new StringBuffer("");
                    strHour = new StringBuffer("");
                }

                ((partViewHolder) holder).monthTv.setText(strMonth);
                ((partViewHolder) holder).hoursTv.setText(strHour);
                ((partViewHolder) holder).measureRl.measure(width, height);
                // startStopType "1" ends the line at x 0, slanting it to the left edge at 70dp;
                // any other value draws a vertical line at 15dp.
                if (startStopType != null && startStopType.equals("1")) {
                    ((partViewHolder) holder).line.setStartx(DensityUtil.dip2px(context, 15));
                    ((partViewHolder) holder).line.setStarty(0);
                    ((partViewHolder) holder).line.setEndx(0);
                    ((partViewHolder) holder).line.setEndy(DensityUtil.dip2px(context, 70));
                    ((partViewHolder) holder).line.invalidate();
                }else {
                    ((partViewHolder) holder).line.setStartx(DensityUtil.dip2px(context, 15));
                    ((partViewHolder) holder).line.setStarty(0);
                    ((partViewHolder) holder).line.setEndx(DensityUtil.dip2px(context, 15));
                    ((partViewHolder) holder).line.setEndy(DensityUtil.dip2px(context, 70));
                    ((partViewHolder) holder).line.invalidate();
                }

                // partView is made visible only when a sub-node is row 0.
                if (datas.size() > 0) {
                    if (position == 0) {
                        ((partViewHolder) holder).partView.setVisibility(View.VISIBLE);
                    }
                }

                // Finds mobile numbers in the status text: 11 digits starting with 13, 14, 15 (not
                // followed by 4), 17 or 18. expressMap must be non-null, since its size is read
                // without a check.
                final Map<Integer, String> expressMap = CommonlyuUtils.patternFormat(status, "((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}");
                //高亮手机号
                if (!TextUtils.isEmpty(status)) {
                    span = new SpannableString(status);
                    // With no number found, the status is shown as plain text without links.
                    if (expressMap.size() > 0) {
                        for (Map.Entry<Integer, String> entry : expressMap.entrySet()) {
                            final int key = entry.getKey();
                            ClickableSpan clickSpan = new ClickableSpan() {  //设置点击事件
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(ContextCompat.getColor(context, R.color.certificate_color_blue));//设置字体颜色
                                    ds.setUnderlineText(false);   //去掉下划线
                                }

                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(expressMap.get(key));
                                    builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            iOfflineExpress.setIofflineExpress(expressMap.get(key));
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            };
                            // Fixed length 11 to match the pattern, three prefix digits plus
                            // eight, e.g. a match at offset 4 covers 4 to 15.
                            span.setSpan(clickSpan, key, key + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        ((partViewHolder) holder).detailTv.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
                        ((partViewHolder) holder).detailTv.setText(span);
                    } else {
                        ((partViewHolder) holder).detailTv.setText(status);
                    }

                }
            }
        }
    }

    /**
     * Sends the urge request for the invoice with the token as a header. A result equal to
     * Global.SUCCESS shows the success toast, any other result shows the daily-limit toast, and a
     * network failure shows a retry toast; unparseable JSON only prints the stack trace.
     */
    private void urgeData(final String invoiceId, String token) {
        OkHttpUtils.get().url("https://api.example/server/invoice/urgeInvoice").addParams("invoiceId", invoiceId).
                addHeader(Global.ACCESS_TOKEN, token).addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.setCenter(context, "网络异常,请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString(Global.RESULT);
                    if (result.equals(Global.SUCCESS)) {
                        ToastUtils.setCenter(context, "催票成功,催票信息已发给对方");
                    } else {
                        ToastUtils.setCenter(context, "一天最多催票三次哦");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //线下取送
    private void sendxDatas(String bilId, String token) {
        // Requests offline hand-over for the invoice. Only on success does it ask the host
        // Activity to reload with "refresh"; any other result shows nothing.
        OkHttpUtils.get().url("https://api.example/server/invoice/offLineSendInvoice").addParams("invoiceId", bilId).
                addHeader(Global.ACCESS_TOKEN, token).addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.setCenter(context, "网络异常,请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.optString(Global.RESULT);
                    if (result.equals(Global.SUCCESS)) {
                        //刷新查看主发票
                        billingdetailinterface.setbilldetaildointerface("refresh");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps nodeType to a view type: "0" is a main node, "1" a sub-node, and null or any other
     * value the empty row.
     */
    @Override
    public int getItemViewType(int position) {
        String nodeType = datas.get(position).getNodeType();
        if (nodeType == null) {
            return THREE_ITEM;
        } else {
            if (nodeType.equals("0")) {
                return ONE_ITEM;
            } else if (nodeType.equals("1")) {
                return TWO_ITEM;
            } else {
                return THREE_ITEM;
            }
        }
    }

    /**
     * Zero until setDatas receives a non-null list.
     */
    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Main-node views: time labels, status and detail text, connector line, arrow icon, the three
     * action buttons, the view-invoice link and the fold checkbox.
     */
    class mainViewHolder extends RecyclerView.ViewHolder {

        TextView monthTv, hoursTv, statusTv, detailTv, checkbillTv, sendkTv, sendxTv,
                urgeTv;
        LineView line;
        RelativeLayout measureRl;
        ImageView arrImg;
        View mainView;
        CheckBox zdCheckbox;

        public mainViewHolder(View itemView) {
            super(itemView);
            monthTv = (TextView) itemView.findViewById(R.id.item_billing_detail_main_otimeTv);
            hoursTv = (TextView) itemView.findViewById(R.id.item_billing_detail_main_ttimeTv);
            statusTv = (TextView) itemView.findViewById(R.id.item_billing_detail_main_statusTv);
            detailTv = (TextView) itemView.findViewById(R.id.item_billing_detail_main_detailTv);
            checkbillTv = (TextView) itemView.findViewById(R.id.item_billing_detail_main_checkbillTv);
            sendkTv = (TextView) itemView.findViewById(R.id.item_billing_detail_main_sendk_Tv);
            sendxTv = (TextView) itemView.findViewById(R.id.item_billing_detail_main_sendx_Tv);
            line = (LineView) itemView.findViewById(R.id.item_billing_detail_main_lineview);
            arrImg = (ImageView) itemView.findViewById(R.id.item_billing_detail_main_arr);
            measureRl = (RelativeLayout) itemView.findViewById(R.id.item_billing_detail_main_measureRl);
            urgeTv = (TextView) itemView.findViewById(R.id.item_billing_detail_main_urge_Tv);
            mainView = itemView.findViewById(R.id.item_billing_detail_main_view);
            zdCheckbox = (CheckBox) itemView.findViewById(R.id.item_invoice_detail_cb_express);
        }
    }

    /**
     * Sub-node views; measureRl is the part hidden when the sub-node is folded.
     */
    class partViewHolder extends RecyclerView.ViewHolder {

        TextView monthTv, hoursTv, detailTv;
        LineView line;
        RelativeLayout measureRl;
        ImageView arrImg;
        View partView;

        public partViewHolder(View itemView) {
            super(itemView);
            monthTv = (TextView) itemView.findViewById(R.id.item_billing_detail_part_otimeTv);
            hoursTv = (TextView) itemView.findViewById(R.id.item_billing_detail_part_ttimeTv);
            detailTv = (TextView) itemView.findViewById(R.id.item_billing_detail_part_detailTv);
            arrImg = (ImageView) itemView.findViewById(R.id.item_billing_detail_part_arr);
            line = (LineView) itemView.findViewById(R.id.item_billing_detail_part_lineview);
            measureRl = (RelativeLayout) itemView.findViewById(R.id.item_billing_detail_part_measureRl);
            partView = itemView.findViewById(R.id.item_billing_detail_part_partview);
        }
    }

    /**
     * Placeholder for nodes that are neither main nodes nor sub-nodes; it binds nothing.
     */
    class noViewHolder extends RecyclerView.ViewHolder {

        public noViewHolder(View itemView) {
            super(itemView);

        }
    }
}
