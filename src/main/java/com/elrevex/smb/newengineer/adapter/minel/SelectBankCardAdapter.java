/*
 * Binds a list of bank cards into RecyclerView rows and handles taps and long presses on them.
 * Each row shows the bank name, branch, the tail of the card number and the bank icon, and
 * highlights the card whose id equals mBankCardId. A tap reports the position to the listener.
 * Then, depending on from and on whether the card has an interBankNo, it either prompts to edit
 * the card or asks the server to make it the default. In "geren" mode that default request is
 * deferred to onBindViewHolder through the shared interBankNo and thisPosition fields. A long
 * press offers deletion, which removes the row and makes the host activity reload on success.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.BaseBean;
import com.elrevex.smb.newengineer.Bean.MyBankCardBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.EditBankCardActivity;
import com.elrevex.smb.newengineer.activity.mine.SelectBankCardActivity;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SelectBankCardAdapter extends RecyclerView.Adapter<SelectBankCardAdapter.ViewHolder> {


    /**
     * Backing list, held by reference, so a successful delete also removes the entry from the
     * caller's list.
     */
    private List<MyBankCardBean> mList;
    private Context mContext;
    /**
     * Must be set before any row is tapped or a default-card request succeeds, because both paths
     * call it directly.
     */
    private onRecyclerViewItemClickListener lister;

    /**
     * The initial -1 matches no position, so no bind sends a request until setThisPosition names a
     * row.
     */
    private int thisPosition=-1;//这个是选中的银行卡。

    /**
     * Only the exact value "geren" changes click and bind behaviour; null or any other value takes
     * the other branch.
     */
    private String from;

    /**
     * Compared with each bean's id in onBindViewHolder; null or empty highlights no row.
     */
    private String mBankCardId;

    /**
     * Holds the interBankNo of the most recently clicked card, shared by all rows. It is set in the
     * click handler and cleared once bind sends the request, so it stays null until the first click.
     */
    private String interBankNo;

    /**
     * onRecyclerViewItemClick fires on every tap, before any dialog; onSelectSuccess fires only
     * after the server returns "success" for the default-card request.
     */
    public interface onRecyclerViewItemClickListener {
        void onRecyclerViewItemClick(int position);

        void onSelectSuccess();
    }

    public void setonRecyclerViewItemClickListener(onRecyclerViewItemClickListener lister) {
        this.lister = lister;
    }


    /**
     * Used only to reload the activity's data after a successful delete.
     */
    private SelectBankCardActivity activity;


    /**
     * Leaves from and mBankCardId null, so no row is highlighted and taps take the non-"geren"
     * branch.
     */
    public SelectBankCardAdapter(Context mContext, List<MyBankCardBean> mlist, SelectBankCardActivity activity) {
        this.mContext = mContext;
        this.activity = activity;
        this.mList = mlist;
    }

    public SelectBankCardAdapter(Context mContext, List<MyBankCardBean> mlist, SelectBankCardActivity activity, String from, String BankCardId) {
        this.mContext = mContext;
        this.activity = activity;
        this.mList = mlist;
        this.from=from;
        this.mBankCardId=BankCardId;
    }


    /**
     * Does not refresh rows itself; the new position takes effect only when onBindViewHolder next
     * runs for that row.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }


    @Override
    public SelectBankCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mybank_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SelectBankCardAdapter.ViewHolder holder, final int position) {

        final MyBankCardBean myBean = mList.get(position);
        String bankName = myBean.getBankName();
        String cardType = myBean.getCardType();
        String cardId = myBean.getCardId();
        String id = myBean.getId();
        String subbranchBank=myBean.getSubbranchBank();
        // An empty value clears the branch name. An empty bank name below leaves whatever text the
        // view already holds.
        if (!TextUtils.isEmpty(subbranchBank)){
            holder.tv_branchName.setText(subbranchBank);
        } else {
            holder.tv_branchName.setText("");
        }
        // Turning a null id into an empty one keeps equals below from seeing null; an empty id can
        // never match, since an empty mBankCardId is rejected first.
        if (TextUtils.isEmpty(id)) {
            id = "";
        }

        if (!TextUtils.isEmpty(bankName)) {
            holder.bankname.setText(bankName);
        }
        // Both branches set the background and the check icon because recycled holders keep the
        // state of the card they showed before.
        if (!TextUtils.isEmpty(mBankCardId)&&mBankCardId.equals(id)){
            holder.rl_bank.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_bank_bg2));
            holder.iv_item_bankcard.setVisibility(View.VISIBLE);
        }else{
            holder.iv_item_bankcard.setVisibility(View.INVISIBLE);
            holder.rl_bank.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_bank_pressed));
        }


        // With a space, only the part after the last space is shown, so "6222 **** **** 1234" displays "1234".
        // Without a space nothing is shown, as in BankCardAdapter.
        // The length check always passes because lastIndexOf is at least 0 here. A trailing space
        // yields an empty string.
        if (!TextUtils.isEmpty(cardId) && cardId.contains(" ")) {
            int cainum = cardId.lastIndexOf(" ");
            int length=cardId.length();
            if (length >= cainum + 1) {
                String substring = cardId.substring(cainum + 1, cardId.length());  //..截取空格后面的
                holder.cardnumber.setText(substring);
            }
        } else {
            holder.cardnumber.setText("");
        }
        // Glide loads the icon asynchronously into this row's image view.
        Glide.with(mContext).load(myBean.getBankIconUrl())
                .into(holder.bankimg);

        // On the selected row in "geren" mode, once a click has set interBankNo, binding sends the
        // default-card request. interBankNo is then cleared so a rebind does not send it again.
        if (position == thisPosition) {
            String data=myBean.getCardNo();
            String useType=bankName;

            if (!TextUtils.isEmpty(from)&&from.equals("geren")){
                if (!TextUtils.isEmpty(interBankNo)){
                    setDeleteCard(position);
                    interBankNo = null;
                }
            }

        }


        // The listener captures this bind's position and bean, so a row rebound at another
        // position gets a fresh listener.
        holder.shadowview_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LogUtils.MyAllLogE("//...按下点击了。。。");

                // The tap is reported before any dialog or request is started.
                lister.onRecyclerViewItemClick(position);

                String bankName = myBean.getBankName();
                String cardNo = myBean.getCardNo();
                // Writes the shared field that a later bind of the selected row reads and then
                // clears.
                interBankNo = myBean.getInterBankNo();
                String id = myBean.getId();
                // In "geren" mode a card without interBankNo prompts for editing, and a card with
                // one opens nothing here. For example, tapping a card whose interBankNo is "X"
                // stores "X", and the request is sent only when the row at thisPosition is next
                // bound.
                if (!TextUtils.isEmpty(from) && from.equals("geren")) {


                    if (TextUtils.isEmpty(interBankNo)) {
                        setChangeCard(id, cardNo);
                    }

                } else {
                    // Outside "geren" mode a card with interBankNo opens a confirm popup that
                    // sends the default-card request directly.
                    if (TextUtils.isEmpty(interBankNo)) {
                        setChangeCard(id, cardNo);
                    } else {

                        setUntyingPopWin(bankName, cardNo, position);

                    }
                }


            }
        });

        // Returning true consumes the long press, so the tap listener does not also fire.
        holder.shadowview_bank.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                setDeletePop(position);
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView bankname;
        private TextView cardtype;
        private TextView cardnumber_xing;
        private TextView cardnumber;
        private TextView tv_branchName;
        private ImageView bankimg;
        private ImageView iv_item_bankcard;
        private ShadowView shadowview_bank;
        private RelativeLayout rl_bank;

        public ViewHolder(View itemView) {
            super(itemView);
            bankname = itemView.findViewById(R.id.bankname);
            tv_branchName=itemView.findViewById(R.id.tv_branchName);
            cardtype =itemView.findViewById(R.id.cardtype);
            cardnumber_xing=itemView.findViewById(R.id.cardnumber_xing);
            cardnumber=itemView.findViewById(R.id.cardnumber);
            bankimg=itemView.findViewById(R.id.bankimg);
            iv_item_bankcard=itemView.findViewById(R.id.iv_item_bankcard);
            shadowview_bank=itemView.findViewById(R.id.shadowview_bank);
            rl_bank=itemView.findViewById(R.id.rl_bank);
        }
    }


    /**
     * 选择银行卡
     *
     * @param position
     */

    public void setDeleteCard(final int position) {
        // Sends a GET with the user id and this card's id to make it the default. Only a "success"
        // result calls onSelectSuccess, any other result shows nothing, and a network error shows
        // a failure toast.
        String id = mList.get(position).getId();
        String userId = ShareUtils.getString(mContext, Global.USER_ID, null);
        String access_token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);


        String url = "https://service.example/v3/bankCard/updateIsDefault";


        LogUtils.MyAllLogE("//..选择银行卡的接口url:" + url);
        LogUtils.MyAllLogE("//..userId:" + userId);
        LogUtils.MyAllLogE("//..选择银行卡的接口cardId:" + id);


        // Both credentials are read from preferences on every call; the token goes in a header and
        // the ids go in the query.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("userId", userId)
                .addParams("cardId", id)
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.MyAllLogE("//..选择银行卡的接口。。。onError：" + e.getMessage());
                        ToastUtils.showDialogToast(mContext, "选择银行卡失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.MyAllLogE("//..选择银行卡的接口。。。onResponse：" + response);

                        // Only an exact "success" counts; an empty or different result falls
                        // through silently.
                        BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                        String result = baseBean.getResult();

                        if (!TextUtils.isEmpty(result)) {
                            if (result.equals("success")) {
                                LogUtils.MyAllLogE("//..选择成功");

                                lister.onSelectSuccess();


                            }

                        }

                        String message = baseBean.getMessage();
                    }
                });


    }


    //..长按删除银行卡
    public void setDeletePop(final int postion) {

        // Cancel just dismisses. Confirm leaves the dialog open, because the delete callback
        // dismisses it only on success.
        DialogUtils.setAlertDialog(mContext, "确定删除么", null, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                setDeleteCard(postion, dialog);

            }

            
        });


    }


    /**
     * 删除银行卡
     *
     * @param postion
     * @param dialog
     */

    public void setDeleteCard(final int postion, final DialogInterface dialog) {
        // Overload that deletes instead of selecting: it sends the engineer id, the card's id and
        // bankType "1".
        String id = mList.get(postion).getId();
        String userId = ShareUtils.getString(mContext, Global.USER_ID, null);
        String access_token = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);


        String url = "https://service.example/v3/bankCard/deleteBankCard";


        OkHttpUtils
                .get()
                .url(url)
                .addParams("ebEngineerId", userId)
                .addParams("bankCardId", id)
                .addParams("bankType", "1")
                .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                .addHeader(Global.ACCESS_TOKEN, access_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.MyAllLogE("//..删除。。。onError：" + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.MyAllLogE("//..删除。。。onResponse：" + response);

                        BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                        String result = baseBean.getResult();

                        if (!TextUtils.isEmpty(result)) {
                            if (result.equals("success")) {
                                // Removes the entry at the position captured when the dialog
                                // opened. notifyDataSetChanged then rebinds every row so the
                                // positions held by listeners match the shorter list, and the
                                // activity reloads its own data.
                                mList.remove(postion);
                                notifyDataSetChanged();
                                activity.initMyData();

                                // The dialog closes only on success; on failure it stays open.
                                dialog.dismiss();

                            }
                        }

                        // Any server message is toasted whether or not the result was success.
                        String message = baseBean.getMessage();

                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showDialogToast(mContext, message);
                        }

                    }

                });


    }


    /**
     * Shows an alert whose confirm button opens the edit screen. It passes a Bundle under the
     * "message" extra, with card_id set to the card number, id to the record id, flag "0" and
     * perfect "change".
     */
    public void setChangeCard(final String id, final String cardNo) {

        //...跳到编辑银行卡页面。

        new AlertDialog.Builder(mContext)
                .setTitle("请完善银行卡信息")
                .setMessage("平台支付流程优化，请先完善银行卡账户信息，再进行提现。")
                .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intent = new Intent(mContext, EditBankCardActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("card_id", cardNo);
                        bundle.putString("id", id);
                        bundle.putString("flag", "0");
                        bundle.putString("perfect", "change");
                        intent.putExtra("message", bundle);
                        mContext.startActivity(intent);


                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }


    public void setUntyingPopWin(String bankName, String cardNo, final int position) {

        // Builds a centred popup that shows the bank name and card number; its confirm button
        // sends the default-card request for position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_change_bankcard, null);

        final PopupWindow needPhotopop = new PopupWindow();
        TextView tv_bankName = view.findViewById(R.id.tv_popwin_one);
        tv_bankName.setText(bankName);
        TextView tv_bankCard = view.findViewById(R.id.tv_popwin_two);
        tv_bankCard.setText(cardNo);

        // mContext must be an Activity here because it is cast to read the screen metrics used for
        // the popup's width.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);


        TextView iv_know = view.findViewById(R.id.tv_youxuan_know);
        TextView iv_cencel = view.findViewById(R.id.tv_cencel);
        TextView tv_title = view.findViewById(R.id.title);


        iv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Dismissing first lets the dismiss listener restore the dim before the request
                // runs, whatever the request's outcome.
                needPhotopop.dismiss();

                setDeleteCard(position);


            }
        });


        iv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPhotopop.dismiss();
            }
        });


        double widthPixels = dm.widthPixels;
        // Popup width is three quarters of the screen, so a 1080-pixel-wide display gives 810.
        double d = widthPixels * 0.75;
        int heightPixels = dm.heightPixels;

        needPhotopop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        needPhotopop.setWidth((int) d);
        needPhotopop.setContentView(view);
        needPhotopop.setBackgroundDrawable(new ColorDrawable(0));
        needPhotopop.setOutsideTouchable(false);
        needPhotopop.setTouchable(true);
        // Dims the host window to half opacity while the popup is shown; popupDismissListener
        // restores full opacity on any dismissal.
        backgroundAlpha(0.5f);

        needPhotopop.showAtLocation(view, Gravity.CENTER, 0, 0);
        needPhotopop.setOnDismissListener(new popupDismissListener());
    }


    /**
     * Changes alpha on the host activity's window attributes, which fades the whole screen behind
     * the popup; mContext must be an Activity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);

        }
    }

    public void initUpdateWithdraw(){

    }



}
