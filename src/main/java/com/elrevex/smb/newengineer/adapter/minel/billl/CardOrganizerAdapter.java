/*
 * Lists saved invoice titles or consignee records, with a flag fixed at construction choosing
 * which fields are shown and which remove endpoint and parameter name the delete request uses.
 * Each row's delete icon is shown only when its item asks for it and opens a confirm dialog.
 * Confirming calls delete, which sends a GET carrying the item's id and the stored access token.
 * On success it removes the row locally, requests the invoice info list again and refreshes. Both
 * requests run only with an open network and a non-empty token; otherwise they just show a network
 * error dialog.
 */
package com.elrevex.smb.newengineer.adapter.minel.billl;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.mine.CardHistories;
import com.elrevex.smb.newengineer.Bean.mine.CardHistory;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.adapter.MyBaseAdapter;
import com.elrevex.smb.newengineer.utils.NetUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡包开票信息adapter
 */

public class CardOrganizerAdapter extends MyBaseAdapter<CardHistory> {

    /**
     * "card" selects invoice titles; any other value, null included, selects consignee records.
     */
    private String flag;
    private String url;
    /**
     * Name of the query parameter that carries the item id to the remove endpoint.
     */
    private String keycard;

    public CardOrganizerAdapter(Context context, List<CardHistory> list, int layoutId,String flag) {
        super(context, list, layoutId);
        this.flag = flag;

        if (!TextUtils.isEmpty(flag) && flag.equals("card")){
            url = "https://server.example/server/invoice/removeInvoiceInfo";
            keycard = "invoiceInfoIds";
        }else {
            url = "https://server.example/server/invoice/removeInvoiceConsignee";
            keycard = "invoiceConsigneeIds";
        }
    }

    @Override
    public void convert(ViewHolder holder, final CardHistory obj, final int positon) {

        TextView tv_corpname = (TextView) holder.findViewById(R.id.item_card_organizer_tv_corpname);
        TextView tv_corptax = (TextView) holder.findViewById(R.id.item_card_organizer_tv_corptax);
        TextView tv_number = (TextView) holder.findViewById(R.id.item_card_organizer_tv_number);
        ImageView iv_delete = (ImageView) holder.findViewById(R.id.item_card_organizer_iv_delete);

        // In card mode the number view is not written, so it keeps whatever the layout or a
        // recycled row left in it.
        if (flag != null && flag.equals("card")){
            tv_corpname.setText(obj.getInvoiceTitle());
            tv_corptax.setText(obj.getTaxNo());
        }else {
            tv_corpname.setText(obj.getConsignee());
            tv_corptax.setText(obj.getDestinationAddress());
            tv_number.setText(obj.getConsigneeNumber());
        }
        

        // Visibility is set both ways on every bind, so a recycled row never keeps an icon from
        // another item.
        if (obj.isDeleteVisible()) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确定要删除该记录吗?");
                // The positive button carries the cancel label and only dismisses. The negative
                // button carries the confirm label and runs the delete.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position passed here is the one captured when the row was bound.
                        delete(obj, positon);
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    private void delete(CardHistory obj, final int postion) {
        // The token is read through ShareUtils under the same key later used as the request header
        // name. A missing token comes back as null and blocks the request.
        String sessionId = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(mContext) && !TextUtils.isEmpty(sessionId)) {
            // On success or on a server error, the loading toast is dismissed in the matching
            // callback branch.
            ToastUtils.showLoadingToast(mContext);
            OkHttpUtils.get()
                    .url(url)
                    .addParams(keycard, obj.getInvoiceInfoId())
                    .addHeader(Global.ACCESS_TOKEN, sessionId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.dismissLoadingToast();
                            ToastUtils.showDialogToast(mContext, R.string.net_error);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String message = jsonObject.optString(Global.MESSAGE);
                                // optString returns an empty string when the key is absent, so the
                                // equals call cannot hit null and a missing result counts as
                                // failure.
                                if (result.equals(Global.SUCCESS)) {
                                    ToastUtils.dismissLoadingToast();
                                    // The position captured at bind time indexes mList directly,
                                    // so it must still match this item when the response arrives.
                                    mList.remove(postion);
                                    // The refetch starts asynchronously, while the local removal
                                    // is shown at once by the following notifyDataSetChanged.
                                    getNetData();
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtils.dismissLoadingToast();
                                    // The server's message text is shown as is, and the list is
                                    // left unchanged.
                                    ToastUtils.showDialogToast(mContext, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(mContext, R.string.net_error);
        }
    }

    /**
     * 开票历史数据
     */
    private void getNetData() {
        // Uses the same network and token precondition as delete.
        String sessionId = ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null);
        if (NetUtils.isOpenNetwork(mContext) && !TextUtils.isEmpty(sessionId)) {
            OkHttpUtils.get()
                    .url("https://server.example/server/invoice/userInvoiceInfoList")
                    .addHeader(Global.ACCESS_TOKEN, sessionId)
                    .addHeader(Global.CONTENT_TYPE, Global.APPLICATION_JSON)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Dismisses the loading toast again, even though the delete callback
                            // has already dismissed it.
                            ToastUtils.dismissLoadingToast();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String result = jsonObject.optString(Global.RESULT);
                                String message = jsonObject.optString(Global.MESSAGE);
                                if (result.equals(Global.SUCCESS)) {
                                    CardHistories histories = new Gson().fromJson(response, CardHistories.class);
                                    if (histories != null && histories.getBody() != null && histories.getBody().size() > 0) {
                                    }
                                } else {
                                    // A non-success result shows the server's message.
                                    ToastUtils.showDialogToast(mContext, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            ToastUtils.showDialogToast(mContext, R.string.net_error);
        }
    }
}
