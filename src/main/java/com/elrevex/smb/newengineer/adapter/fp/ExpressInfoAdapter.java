/*
 * Renders an invoice's progress timeline in a RecyclerView, mixing invoice-status rows,
 * courier-tracking rows and divider rows. Each row type comes from its InvoiceStatus nodeType. The
 * constructor scans the list once to record the positions of submitted and signed-for rows, which
 * binding later uses to place the view-invoice link and the fold checkbox. Folding works by
 * rewriting isItemVisible on the courier rows under a status row and rebinding the whole list.
 * Phone numbers and tracking numbers in the text become clickable spans. Hurry, offline and call
 * actions go to the hosting context through IOfflineExpress.
 */
package com.elrevex.smb.newengineer.adapter.fp;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.InvoiceBean;
import com.elrevex.smb.newengineer.Bean.fp.InvoiceStatus;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LineView;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.ExpressActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.fp.InvoiceInfoActivity;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the row list passed in and edits it in place when rows fold. Because of this, the caller's
 * list and this adapter share the same InvoiceStatus objects.
 */
public class ExpressInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code for the courier screen, so the host Activity can tell that result apart in
     * onActivityResult.
     */
    private static final int EXPRESS_REQUEST_CODE = 102;
    /**
     * Rows in display order, with the newest status at position 0. Binding styles position 0 as
     * the current step and the last position as the oldest.
     */
    private List<InvoiceStatus> mInvoiceStatusListShow;
    /**
     * Assigned only when the context implements IOfflineExpress. The hurry, offline and call
     * handlers all dereference it, so the hosting context is expected to implement the interface.
     */
    private IOfflineExpress iOfflineExpress;
    /**
     * Positions whose status equals the submitted text. Only the first entry is read, to place the
     * view-invoice link.
     */
    private List<Integer> submitStatusList = new ArrayList<>();
    /**
     * Positions of nodeType "2" rows, which render as dividers, collected in the constructor.
     */
    private List<Integer> mPosNodeType2 = new ArrayList<>();
    /**
     * Positions whose status contains the signed-for text. A status row directly above one of
     * these shows the fold checkbox.
     */
    private List<Integer> mPosCheckExpress = new ArrayList<>();
    /**
     * Fold-checkbox label per adapter position, kept so a recycled holder gets back the label the
     * user last set. It is keyed by position, so it only stays correct while the list order is
     * unchanged.
     */
    private Map<Integer, String> mRecordExpString = new HashMap<>();
    private InvoiceBean mInvoiceEntry;
    private Context mContext;

    /**
     * The three position lists are filled once here and never rebuilt, so they describe the list
     * as it was at construction time.
     */
    public ExpressInfoAdapter(Context context, List<InvoiceStatus> mInvoiceStatusListShow, InvoiceBean mInvoiceEntry) {
        mContext = context;
        this.mInvoiceStatusListShow = mInvoiceStatusListShow;
        this.mInvoiceEntry = mInvoiceEntry;
        // Each index may land in several lists, for example a nodeType "2" row whose status also
        // contains the signed-for text.
        for (int i = 0; i < this.mInvoiceStatusListShow.size(); i++) {
            String nodeType = this.mInvoiceStatusListShow.get(i).getNodeType();
            String status = this.mInvoiceStatusListShow.get(i).getStatus();
            // Uses the literal-first style of check so a null nodeType is skipped instead of
            // throwing.
            if (!TextUtils.isEmpty(nodeType) && nodeType.equals("2")) {
                mPosNodeType2.add(i);
            }

            if (!TextUtils.isEmpty(status) && status.contains("签收")) {
                mPosCheckExpress.add(i);
            }
            if(!TextUtils.isEmpty(status) && status.equals("已提交")){
                submitStatusList.add(i);
            }
        }
        // An ordinary Context that does not implement the interface leaves iOfflineExpress null.
        if (mContext instanceof IOfflineExpress) {
            iOfflineExpress = (IOfflineExpress) mContext;
        }
    }

    /**
     * Maps nodeType "0", "1" and "2" to view types 0, 1 and 2. Any other value, or a null list,
     * falls through to the default view type 0, so unknown rows are drawn as status rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (mInvoiceStatusListShow != null) {
            String nodeType = mInvoiceStatusListShow.get(position).getNodeType();
            if (!TextUtils.isEmpty(nodeType) && nodeType.equals("0")) {
                return 0;
            } else if (!TextUtils.isEmpty(nodeType) && nodeType.equals("1")) {
                return 1;
            } else if (!TextUtils.isEmpty(nodeType) && nodeType.equals("2")) {
                return 2;
            }
        }
        // RecyclerView's default view type is 0, which onCreateViewHolder turns into a
        // ViewHolderMain.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = InflateUtils.inflate(R.layout.item_invoice_detail, parent, false);
            return new ViewHolderMain(view);
        } else if (viewType == 1) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_express_detail, parent, false);
            return new ViewHolderExp(view);
        }
        View view = InflateUtils.inflate(R.layout.divide_10, parent, false);
        return new ViewHolderLine(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The list element is read before the holder type is checked, so divider rows also index
        // into the list even though nothing is bound for them.
        final InvoiceStatus invoiceStatus = mInvoiceStatusListShow.get(position);
        if (holder instanceof ViewHolderMain) {
            if (invoiceStatus != null) {
                if (!TextUtils.isEmpty(invoiceStatus.getOperationDate())) {
                    // The operation date is split on spaces into a date part and a time part. The
                    // length checks cover an all-space value, which splits into an empty array.
                    String[] datesplit = invoiceStatus.getOperationDate().split(" ");
                    // The day label keeps the date part from its sixth character onward, dropping
                    // the first five characters.
                    if (datesplit.length > 0) {
                        ((ViewHolderMain) holder).txtDay.setText(datesplit[0].substring(5, datesplit[0].length()));
                    } else {
                        ((ViewHolderMain) holder).txtDay.setText("");
                    }

                    // With no time part after the space, the hour label is cleared.
                    if (datesplit.length > 1) {
                        ((ViewHolderMain) holder).txtHour.setText(datesplit[1].substring(0, datesplit[0].length() - 5));
                    } else {
                        ((ViewHolderMain) holder).txtHour.setText("");

                    }
                } else {
                    ((ViewHolderMain) holder).txtDay.setText("");
                    ((ViewHolderMain) holder).txtHour.setText("");
                }
                ((ViewHolderMain) holder).txtStatus.setText(invoiceStatus.getStatus());
                if (position < mInvoiceStatusListShow.size() - 2) {
                    mInvoiceStatusListShow.get(position + 1).getNodeType();
                }

                /**
                 * 公用的
                 */
                ((ViewHolderMain) holder).llMain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 74)));
                ((ViewHolderMain) holder).lineViewBot.setStartx(DensityUtil.dip2px(mContext, 15));
                ((ViewHolderMain) holder).lineViewBot.setStarty(0);
                ((ViewHolderMain) holder).lineViewBot.setEndx(DensityUtil.dip2px(mContext, 15));
                ((ViewHolderMain) holder).lineViewBot.setEndy(DensityUtil.dip2px(mContext, 74));
                ((ViewHolderMain) holder).lineViewBot.invalidate();
                ((ViewHolderMain) holder).txtLookFp.setVisibility(View.GONE);
                ((ViewHolderMain) holder).cbIsVisibelExpress.setVisibility(View.GONE);
                // The send-by-courier and offline buttons appear only on the newest row, and only
                // while its status is one of the two waiting-to-send texts.
                if ((invoiceStatus.getStatus().equals("请寄送发票") || invoiceStatus.getStatus().equals("待寄送")) && position == 0) {
                    ((ViewHolderMain) holder).txtExp.setVisibility(View.VISIBLE);
                    ((ViewHolderMain) holder).txtExpOffline.setVisibility(View.VISIBLE);

                } else {
                    ((ViewHolderMain) holder).txtExp.setVisibility(View.GONE);
                    ((ViewHolderMain) holder).txtExpOffline.setVisibility(View.GONE);
                }
                // Styling has three branches: the newest row (position 0), the oldest row (last
                // position), and everything in between. Later checks in this method override some
                // of these choices.
                if (position == 0) {
                    ((ViewHolderMain) holder).lineViewBot.setVisibility(View.VISIBLE);
                    // Reads the status from the first element, which is the same item as
                    // invoiceStatus when position is 0.
                    InvoiceStatus tempSt = mInvoiceStatusListShow.get(0);

                    ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_h);
                    // The current step starts with the highlighted icon, gray text and an orange
                    // status. The status-specific cases below then repaint it.
                    setTextColorFont9(((ViewHolderMain) holder).txtDay);
                    setTextColorFont9(((ViewHolderMain) holder).txtHour);
                    setTextColorFontOrange(((ViewHolderMain) holder).txtStatus);
                    setTextColorFont9(((ViewHolderMain) holder).txtDescript);

                    if (!TextUtils.isEmpty(tempSt.getStatus())) {
                        String statusName = tempSt.getStatus();
                        // Three in-progress statuses show the hurry button. Two of them, the
                        // confirmation-pending ones, also switch back to the plain node icon.
                        if (statusName.equals("开票中") || statusName.equals("对方确认中") || statusName.equals("神行服务确认中")) {
                            ((ViewHolderMain) holder).txtHurry.setVisibility(View.VISIBLE);
                            if (statusName.equals("对方确认中") || statusName.equals("神行服务确认中")) {
                                ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_n);
                            }
                        } else if (statusName.equals("已完结")) {
                            ((ViewHolderMain) holder).ivNode.setImageResource(R.drawable.icon_right);

                            setTextColorFontGreen(((ViewHolderMain) holder).txtDay);
                            setTextColorFontGreen(((ViewHolderMain) holder).txtHour);
                            setTextColorFontGreen(((ViewHolderMain) holder).txtStatus);
                            setTextColorFontGreen(((ViewHolderMain) holder).txtDescript);
                            ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                        } else if (statusName.equals("已撤销") || statusName.equals("已撤回申请")) {//灰色
                            ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                            ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_n);

                            setTextColorFont9(((ViewHolderMain) holder).txtDay);
                            setTextColorFont9(((ViewHolderMain) holder).txtHour);
                            setTextColorFont9(((ViewHolderMain) holder).txtStatus);
                            setTextColorFont9(((ViewHolderMain) holder).txtDescript);
                        } else if (statusName.contains("已拒绝重开申请") || statusName.contains("已拒绝验收") || statusName.contains("您已拒绝重开发票申请") || statusName.contains("拒绝验收")) {
                            ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                            ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_error);

                            setTextColorFontMainRed(((ViewHolderMain) holder).txtDay);
                            setTextColorFontMainRed(((ViewHolderMain) holder).txtHour);
                            setTextColorFontMainRed(((ViewHolderMain) holder).txtStatus);
                            // The description also turns red, but only for the rejected-acceptance
                            // case.
                            if(statusName.contains("已拒绝验收"))
                            setTextColorFontMainRed(((ViewHolderMain) holder).txtDescript);
                        } else {
                            ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);
                        }
                    }
                } else if (position == mInvoiceStatusListShow.size() - 1) {
                    ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_n);
                    ((ViewHolderMain) holder).lineViewBot.setVisibility(View.GONE);
                    setTextColorFont9(((ViewHolderMain) holder).txtDay);
                    setTextColorFont9(((ViewHolderMain) holder).txtHour);
                    setTextColorFont9(((ViewHolderMain) holder).txtStatus);
                    setTextColorFont9(((ViewHolderMain) holder).txtDescript);
                    ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);

                } else {
                    ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_n);
                    ((ViewHolderMain) holder).lineViewBot.setVisibility(View.VISIBLE);

                    setTextColorFont9(((ViewHolderMain) holder).txtDay);
                    setTextColorFont9(((ViewHolderMain) holder).txtHour);
                    setTextColorFont9(((ViewHolderMain) holder).txtStatus);
                    setTextColorFont9(((ViewHolderMain) holder).txtDescript);
                    ((ViewHolderMain) holder).txtHurry.setVisibility(View.GONE);

                }


                // Description text becomes a SpannableString. Each "#*#" marker is replaced by one
                // space, and every span index below refers to that replaced text.
                if (!TextUtils.isEmpty(invoiceStatus.getStatusDesc())) {
                    final String statusDes = invoiceStatus.getStatusDesc();
                    if (!TextUtils.isEmpty(statusDes)) {
                        //正则表达式匹配字符串中的电话号码
                        String reg_flag1 = "((0\\d{2,3}-\\d{7,8})|(1[3584]\\d{9}))";
                        Pattern p = Pattern.compile(reg_flag1);

                        // The matcher runs on the same replaced text the spans are attached to, so
                        // match positions and span positions line up.
                        Matcher m = p.matcher(statusDes.replace("#*#", " "));
                        final SpannableString string = new SpannableString(statusDes.replace("#*#", " "));

                        // key为号码出现的位置，value为匹配到的号码
                        final Map<Integer, String> indexmap = new LinkedHashMap();
                        // 查找的起始位置
                        int matchindex = 0;
                        // 开始匹配
                        while (m.find()) {
                            // The start index is recovered by searching forward from the end of
                            // the previous match. A number that appears twice therefore gets two
                            // keys. For "call 13800000000 or 13800000000" the keys are 5 and 20.
                            String group = m.group(0);
                            // 从上次匹配结束处查找本次号码的位置
                            matchindex = statusDes.replace("#*#", " ").indexOf(group,
                                    matchindex);
                            // 将该对象放在map中
                            indexmap.put(matchindex, group);
                            // 下次从本次号码结尾处开始查找
                            matchindex = matchindex + group.length();
                        }

                        // LinkedHashMap keeps the numbers in the order they were found. Each entry
                        // becomes one clickable span over its characters.
                        for (Map.Entry<Integer, String> entry : indexmap.entrySet()) {
                            // 获得位置
                            final int key = entry.getKey();
                            // 获得号码
                            final String ip = entry.getValue();

                            // The span is attached only if it ends within the replaced text's
                            // length.
                            if (statusDes.replace("#*#", " ").length() >= key + ip.length()) {
                                // The span draws in the link color with no underline. A tap opens
                                // a confirm dialog that shows the number.
                                string.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(mContext, R.color.l));
                                        ds.setUnderlineText(false);//去掉文字下划线
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        // The number is looked up through the captured key. Cancel
                                        // only dismisses the dialog; the call button dismisses it
                                        // and passes the number to the host's callExpPhone.
                                        DialogUtils.showDialog(mContext, indexmap.get(key), "取消", "呼叫", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                //呼叫快递员
                                                iOfflineExpress.callExpPhone(indexmap.get(key));
                                            }
                                        });
                                    }
                                }, key, key + ip.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }


                        // #*#之间的快递单号，点击复制
                        if (invoiceStatus.getStatusDesc().contains("#*#")) {
                            // Only the first and last markers are used. With a single marker the
                            // two indexes are equal, so no copy span is added.
                            final int group1 = invoiceStatus.getStatusDesc().indexOf("#*#");
                            int group2 = invoiceStatus.getStatusDesc().lastIndexOf("#*#");
                            // The replacement shortens each earlier marker by two characters. For
                            // "No.#*#SF123#*#", group1 is 3 and group2 is 11; in "No. SF123 " the
                            // span runs from 3 to 9, which covers the space and "SF123".
                            if (group2 > group1) {
                                final int finalGroup = group2;
                                string.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(mContext, R.color.l));
                                        ds.setUnderlineText(false);//去掉文字下划线
                                    }

                                    @Override
                                    public void onClick(View widget) {

                                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        // The copied text comes from the raw description, between
                                        // the end of the first marker and the start of the last.
                                        // In the example that is substring(6, 11), which is
                                        // "SF123".
                                        cm.setText(statusDes.substring(group1 + 3, finalGroup));
                                        ToastUtils.showDialogToast(mContext, "快递单号复制成功");
                                    }
                                }, group1, group2 - 2,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        ((ViewHolderMain) holder).txtDescript.setMovementMethod(LinkMovementMethod.getInstance());
                        ((ViewHolderMain) holder).txtDescript.setText(string);

                    }
                } else {
                    ((ViewHolderMain) holder).txtDescript.setText("");
                }

                // The view-invoice link goes on the first row whose status is exactly the
                // submitted text. If no such row exists, it goes on the last, oldest row.
                if(submitStatusList.size() > 0){
                    if( position == submitStatusList.get(0)){
                        ((ViewHolderMain) holder).txtLookFp.setVisibility(View.VISIBLE);
                    }else{
                        ((ViewHolderMain) holder).txtLookFp.setVisibility(View.GONE);
                    }
                }else{
                    if( position == mInvoiceStatusListShow.size() - 1){
                        ((ViewHolderMain) holder).txtLookFp.setVisibility(View.VISIBLE);
                    }else{
                        ((ViewHolderMain) holder).txtLookFp.setVisibility(View.GONE);
                    }
                }

                /**
                 * 只有一个节点时高亮显示并隐藏底部连线
                 */
                if (mInvoiceStatusListShow.size() == 1) {
                    ((ViewHolderMain) holder).ivNode.setImageResource(R.mipmap.icon_course_h);
                    ((ViewHolderMain) holder).lineViewBot.setVisibility(View.GONE);
                }


                /**
                 * 底部折叠物流条目
                 */
                if (mPosCheckExpress.size() > 0 && mPosCheckExpress.contains(position + 1)) {
                    ((ViewHolderMain) holder).cbIsVisibelExpress.setVisibility(View.VISIBLE);
                }


                // Submitted rows also end the visible timeline here, so their bottom connector is
                // hidden whatever position they hold.
                if (!TextUtils.isEmpty(invoiceStatus.getStatus())) {
                    if (invoiceStatus.getStatus().equals("已提交") || invoiceStatus.getStatus().equals("已提交重开发票")) {
                        ((ViewHolderMain) holder).lineViewBot.setVisibility(View.GONE);
                    }
                }
            }

            /**
             *  催促
             */
            ((ViewHolderMain) holder).txtHurry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iOfflineExpress.hurryInvoice();
                }
            });
            // Both branches leave the status row visible; folding affects only courier rows.
            if (!TextUtils.isEmpty(mInvoiceStatusListShow.get(position).getIsItemVisible()) && mInvoiceStatusListShow.get(position).getIsItemVisible().equals("1")) {
                ((ViewHolderMain) holder).llMain.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolderMain) holder).llMain.setVisibility(View.VISIBLE);
            }

            ((ViewHolderMain) holder).cbIsVisibelExpress.setTag(position);

            // The label is restored from mRecordExpString and defaults to the collapse text.
            if (!TextUtils.isEmpty(mRecordExpString.get(position))) {
                ((ViewHolderMain) holder).cbIsVisibelExpress.setText(mRecordExpString.get(position));
            } else {
                ((ViewHolderMain) holder).cbIsVisibelExpress.setText("折叠物流");

            }
            // The checked state comes from the label. The collapse text means unchecked; any other
            // label means checked.
            String strName = ((ViewHolderMain) holder).cbIsVisibelExpress.getText().toString().trim();
            if (!TextUtils.isEmpty(strName) && strName.equals("折叠物流")) {
                ((ViewHolderMain) holder).cbIsVisibelExpress.setChecked(false);
            } else {
                ((ViewHolderMain) holder).cbIsVisibelExpress.setChecked(true);

            }

            ((ViewHolderMain) holder).cbIsVisibelExpress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a checked change caused by the user's tap continues. The setChecked
                    // calls made during binding leave the view unpressed and return here.
                    if (!buttonView.isPressed()) {
                        return;
                    }

                    // The position is read from the tag set in this bind. It matches the position
                    // captured by this listener because both are set together.
                    int pos = (int) ((ViewHolderMain) holder).cbIsVisibelExpress.getTag();

                    String strName = ((ViewHolderMain) holder).cbIsVisibelExpress.getText().toString().trim();
                    // The current label decides the direction. For the collapse label, the
                    // recorded label flips to the show text and the courier rows below get
                    // isItemVisible "1", which courier binding turns into GONE.
                    if (!TextUtils.isEmpty(strName) && strName.equals("折叠物流")) {
                        mRecordExpString.put(pos, "显示物流");
                        //向下遍历到下一个主节点为止
                        for (int i = position + 1; i < mInvoiceStatusListShow.size(); i++) {
                            if ("1".equals(mInvoiceStatusListShow.get(i).getNodeType())) {
                                mInvoiceStatusListShow.get(i).setIsItemVisible("1");
                            }
                            if ("0".equals(mInvoiceStatusListShow.get(i).getNodeType())) {
                                break;
                            }
                        }
                        invoiceStatus.setVerticalLine(true);
                        // Every row is rebound so the courier rows pick up the new flag and this
                        // checkbox picks up its new label.
                        notifyDataSetChanged();
                    } else {
                        // The reverse direction puts back the collapse label and sets the same
                        // courier rows to "0", so they are visible again.
                        mRecordExpString.put(pos, "折叠物流");
                        invoiceStatus.setVerticalLine(false);

                        for (int i = position + 1; i < mInvoiceStatusListShow.size(); i++) {
                            if ("1".equals(mInvoiceStatusListShow.get(i).getNodeType())) {
                                mInvoiceStatusListShow.get(i).setIsItemVisible("0");
                            }
                            if ("0".equals(mInvoiceStatusListShow.get(i).getNodeType())) {
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            /**
             * 查看发票详情
             */
            ((ViewHolderMain) holder).txtLookFp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole invoice is passed to the detail screen as a Serializable extra
                    // under "invoice".
                    Intent fpDetail = new Intent(mContext, InvoiceInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("invoice", mInvoiceEntry);
                    fpDetail.putExtras(bundle);
                    mContext.startActivity(fpDetail);
                }
            });

            /**
             * 寄送快递
             */
            ((ViewHolderMain) holder).txtExp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The courier screen receives the handle id as "invoiceNo" and the bill
                    // person. It is started for a result, which requires mContext to be an
                    // Activity.
                    Intent express = new Intent(mContext, ExpressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("invoiceNo", mInvoiceEntry.getInvoicesHandleId());
                    bundle.putString("billPerson", mInvoiceEntry.getBillPerson());
                    express.putExtras(bundle);
                    ((Activity) mContext).startActivityForResult(express, EXPRESS_REQUEST_CODE);
                }
            });

            /**
             * 线下申请
             */
            ((ViewHolderMain) holder).txtExpOffline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A confirm dialog guards the offline request. Cancel only dismisses; confirm
                    // dismisses and forwards to the host through expOffline.
                    DialogUtils.showDialog(mContext, R.string.sure_offline_req, R.string.sure_offline_req_tips, "取消", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //线下申请
                            expOffline();
                        }
                    });
                }
            });

        } else if (holder instanceof ViewHolderExp && invoiceStatus != null) {
            // Courier rows format the date exactly as status rows do, keeping the date part from
            // its sixth character and blanking when there is no time part.
            if (!TextUtils.isEmpty(invoiceStatus.getOperationDate())) {
                String[] datesplit = invoiceStatus.getOperationDate().split(" ");
                if (datesplit.length > 0) {
                    ((ViewHolderExp) holder).txtDay.setText(datesplit[0].substring(5, datesplit[0].length()));
                } else {
                    ((ViewHolderExp) holder).txtDay.setText("");
                }
                if (datesplit.length > 1) {
                    ((ViewHolderExp) holder).txtHour.setText(datesplit[1].substring(0, datesplit[0].length() - 5));
                } else {
                    ((ViewHolderExp) holder).txtHour.setText("");
                }
            } else {
                ((ViewHolderExp) holder).txtDay.setText("");
                ((ViewHolderExp) holder).txtHour.setText("");
            }
            // For courier rows the status text itself is the body shown; the description field is
            // not used.
            String statusDes = invoiceStatus.getStatus();
            if (!TextUtils.isEmpty(statusDes)) {
                //正则表达式匹配字符串中的手机号码
                String reg_flag = "((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}";
                Pattern p = Pattern.compile(reg_flag);
                Matcher m = p.matcher(statusDes);
                // Unlike status rows, no marker replacement happens here, so match indexes map
                // straight onto the span text.
                final SpannableString string = new SpannableString(statusDes);
                // key为号码出现的位置，value为匹配到的号码
                final Map<Integer, String> indexmap = new LinkedHashMap();
                // 查找的起始位置
                int matchindex = 0;

                // 开始匹配
                while (m.find()) {
                    // The position recovery works as in status rows: search from the end of the
                    // previous match, so a repeated number gets its own key.
                    String group = m.group(0);
                    // 从上次匹配结束处查找本次号码的位置
                    matchindex = statusDes.indexOf(group,
                            matchindex);
                    // 将该对象放在map中
                    indexmap.put(matchindex, group);
                    // 下次从本次号码结尾处开始查找
                    matchindex = matchindex + group.length();
                }

                for (Map.Entry<Integer, String> entry : indexmap.entrySet()) {
                    // 获得位置
                    final int key = entry.getKey();
                    // The span length is fixed at 11 because every match of this pattern is
                    // exactly 11 characters.
                    string.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(mContext, R.color.l));
                            ds.setUnderlineText(false);//去掉文字下划线
                        }

                        @Override
                        public void onClick(View widget) {
                            // Tapping a number confirms in a dialog, then passes that number to
                            // the host's callExpPhone.
                            DialogUtils.showDialog(mContext, indexmap.get(key), "取消", "呼叫", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //呼叫快递员

                                    iOfflineExpress.callExpPhone(indexmap.get(key));
                                }
                            });

                        }
                    }, key, key + 11,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((ViewHolderExp) holder).txtStatus.setMovementMethod(LinkMovementMethod.getInstance());
                ((ViewHolderExp) holder).txtStatus.setText(string);
            } else {
                ((ViewHolderExp) holder).txtStatus.setText("");
            }
            ((ViewHolderExp) holder).llMain.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            ((ViewHolderExp) holder).txtStatus.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = ((ViewHolderExp) holder).txtStatus.getLineCount();
                    if (lineCount > 4) {
                        ((ViewHolderExp) holder).line.setMinimumHeight(DensityUtil.dip2px(mContext, lineCount * 15 + 10));
                    } else {
                        ((ViewHolderExp) holder).line.setMinimumHeight(DensityUtil.dip2px(mContext, 54));
                    }
                }
            });

            // An isItemVisible of "1", set by the fold handler, hides this courier row. Any other
            // value, including null, shows it.
            if (!TextUtils.isEmpty(mInvoiceStatusListShow.get(position).getIsItemVisible()) && mInvoiceStatusListShow.get(position).getIsItemVisible().equals("1")) {
                ((ViewHolderExp) holder).llMain.setVisibility(View.GONE);
            } else {
                ((ViewHolderExp) holder).llMain.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs only after the offline confirm dialog's confirm button, and hands the request to the
     * host.
     */
    private void expOffline() {
        iOfflineExpress.offlineExpress();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows. This matches the null check in getItemViewType.
        return mInvoiceStatusListShow == null ? 0 : mInvoiceStatusListShow.size();
    }

    /**
     * Shared setter for the inactive, default color used on non-current rows. A null view is
     * skipped.
     */
    private void setTextColorFont9(TextView txt) {
        if (txt == null) return;
        txt.setTextColor(ContextCompat.getColor(mContext, R.color.c));
    }

    //橙色
    private void setTextColorFontOrange(TextView txt) {
        // Used for the current step's status text before status-specific styling repaints it.
        if (txt == null) return;
        txt.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
    }


    //绿色
    private void setTextColorFontGreen(TextView txt) {
        // Applied to all four text fields when the newest status is the finished one.
        if (txt == null) return;
        txt.setTextColor(ContextCompat.getColor(mContext, R.color.m));
    }

    //红色
    private void setTextColorFontMainRed(TextView txt) {
        if (txt == null) return;
        // Applied for the rejection statuses on the newest row.
        txt.setTextColor(ContextCompat.getColor(mContext, R.color.h_main_color));
    }

    /**
     * Holds the views of a status row, looked up once per inflated layout so rebinding avoids
     * findViewById.
     */
    class ViewHolderMain extends RecyclerView.ViewHolder {
        private TextView txtDay;
        private TextView txtHour;
        private TextView txtStatus;
        private TextView txtDescript;
        private ImageView ivNode;
        private RelativeLayout llMain;
        /**
         * The custom connector below the node. Its endpoints are set in pixels and it is
         * invalidated after each bind.
         */
        private LineView lineViewBot;
        private TextView txtHurry;
        private TextView txtLookFp;
        private TextView txtExpOffline;
        private TextView txtExp;
        /**
         * The fold toggle. Its tag holds the bound position and its text carries the fold state.
         */
        private CheckBox cbIsVisibelExpress;

        public ViewHolderMain(View itemView) {
            super(itemView);
            txtHurry = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_hurry);
            txtDay = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_day);
            txtHour = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_hour);
            txtStatus = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_status);
            txtDescript = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_des);
            ivNode = (ImageView) itemView.findViewById(R.id.item_invoice_detail_iv_node);
            llMain = (RelativeLayout) itemView.findViewById(R.id.item_invoice_detail_rl_main);
            lineViewBot = (LineView) itemView.findViewById(R.id.item_invoice_detail_line);
            txtLookFp = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_look_fp);
            txtExpOffline = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_exp_offline);
            txtExp = (TextView) itemView.findViewById(R.id.item_invoice_detail_tv_exp);
            cbIsVisibelExpress = (CheckBox) itemView.findViewById(R.id.item_invoice_detail_cb_express);

        }

    }

    /**
     * Holds a courier-tracking row. The constructor binds the day, hour, status, side line, node
     * icon and container from item_express_detail.
     */
    class ViewHolderExp extends RecyclerView.ViewHolder {
        private TextView txtDay;
        private TextView txtHour;
        private TextView txtStatus;
        private TextView txtDescript;
        private ImageView ivNode;
        private RelativeLayout llMain;
        private LineView lineViewBot;
        private LineView lineViewTop;
        /**
         * The vertical side line whose minimum height is adjusted after the status text is laid
         * out.
         */
        View line;

        public ViewHolderExp(View itemView) {
            super(itemView);
            txtDay = (TextView) itemView.findViewById(R.id.item_express_detail_tv_day);
            txtHour = (TextView) itemView.findViewById(R.id.item_express_detail_tv_hour);
            txtStatus = (TextView) itemView.findViewById(R.id.item_express_detail_tv_status);
            line = itemView.findViewById(R.id.line);
            ivNode = (ImageView) itemView.findViewById(R.id.item_express_detail_iv_node);
            llMain = (RelativeLayout) itemView.findViewById(R.id.item_express_detail_rl_main);
        }

    }

    /**
     * 由宿主实现：催促开票、线下申请、拨打快递电话
     */
    public interface IOfflineExpress {
        /**
         * Called when the hurry button is tapped on an in-progress newest row.
         */
        void hurryInvoice();

        /**
         * Called after the user confirms the offline request dialog.
         */
        void offlineExpress();

        /**
         * Receives the exact number text matched in the row, hyphen included for landlines.
         */
        void callExpPhone(String phoneNum);
    }


    /**
     * Holds the divider layout used for nodeType "2" and any other non-0, non-1 view type. Binding
     * does nothing for it.
     */
    class ViewHolderLine extends RecyclerView.ViewHolder {
        public ViewHolderLine(View itemView) {
            super(itemView);
        }

    }
}
