/*
 * Shows a list of CardHistory records as address cards (consignee, destination address, consignee
 * number) inside a host Activity, and reports the user's choice back to that Activity. The
 * constructor links the host as a delete listener when it implements IDeleteRecordListener. The
 * delete icon opens a confirm dialog whose confirming callback passes the record and its position
 * to that listener. Tapping a card's body returns the record to the caller and closes the host.
 * Each bind also resizes the card from the current display width.
 */
package com.elrevex.smb.newengineer.adapter.fp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.fp.CardHistory;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.DialogUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.loopeer.shadow.ShadowView;

import java.io.Serializable;
import java.util.List;

public class AddressInvoiceAdapter extends RecyclerView.Adapter<AddressInvoiceAdapter.ViewHolder> {
    /**
     * Host screen: it supplies the system service for the display width, owns the delete dialog,
     * and is the Activity whose result is set and which is finished when a card is tapped.
     */
    private Activity mContext;
    private List<CardHistory> mDatas;

    public AddressInvoiceAdapter(Activity mContext, List<CardHistory> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        // The delete callback reaches the host only when the host implements this adapter's own
        // IDeleteRecordListener; otherwise the listener field stays null.
        if (mContext instanceof IDeleteRecordListener)
            iDeleteRecordListener = (IDeleteRecordListener) mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = InflateUtils.inflate(R.layout.item_card_organizer2, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the first row shows the history header, so the label appears once at the top of the
        // list.
        if (position == 0) {
            holder.txtHistory.setVisibility(View.VISIBLE);
        } else {
            holder.txtHistory.setVisibility(View.GONE);
        }

        // Position 0 is tested first, so a one-item list shows the top spacer and not the bottom
        // one. For a list of three items, row 0 gets the top spacer, row 2 the bottom one, and row
        // 1 neither.
        if (position == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.GONE);
        } else if (position == mDatas.size() - 1) {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewBottom.setVisibility(View.VISIBLE);
        } else {
            holder.viewTop.setVisibility(View.GONE);
            holder.viewBottom.setVisibility(View.GONE);
        }
        // The display width is read again on every bind. Worked case: with a 1080 px display, and
        // dip2px giving 120 px for 40 dp, the shadow spans 1080 px and the info block spans 960
        // px.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.shadowView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams roParams = new RelativeLayout.LayoutParams(width - DensityUtil.dip2px(mContext,40f), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.infoMainLl.setLayoutParams(roParams);

        CardHistory cardHistory = mDatas.get(position);
        holder.nameTxt.setText(cardHistory.getConsignee());
        holder.addressTxt.setText(cardHistory.getDestinationAddress());
        holder.number.setText(cardHistory.getConsigneeNumber());
        if (cardHistory.isDeleteVisible()) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // In the dialog, the first listener only dismisses it. The second dismisses it and then
        // hands this record and its bound position to the host for removal.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showDialog(mContext, R.string.sure_delete_record_req, "取消", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        iDeleteRecordListener.deleteHistoryRecord(cardHistory, position);
                    }
                });
            }
        });
        // Choosing a card puts the record under the "card" key as a Serializable extra, sets
        // result code 1 and finishes the host, so the screen that started it gets the record.
        holder.infoMainLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("card", (Serializable) mDatas.get(position));
                intent.putExtras(bundle);
                mContext.setResult(1, intent);
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and mDatas.size() in onBindViewHolder
        // is never reached.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtHistory;
        private TextView nameTxt;
        private TextView addressTxt;
        private TextView number;
        private ImageView delete;
        private View viewTop;
        private View viewBottom;
        private LinearLayout infoMainLl;
        private ShadowView shadowView;

        public ViewHolder(View itemView) {
            super(itemView);
            txtHistory = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_history);
            nameTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_name);
            addressTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_address);
            number = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_number);
            delete = (ImageView) itemView.findViewById(R.id.item_card_organizer_iv_delete);
            viewTop = itemView.findViewById(R.id.view_top);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            infoMainLl = (LinearLayout) itemView.findViewById(R.id.info_main_ll);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_card_organizer_shadowview);
        }
    }

    /**
     * Declared here but set only in the constructor.
     */
    private IDeleteRecordListener iDeleteRecordListener;

    public interface IDeleteRecordListener {
        void deleteHistoryRecord(CardHistory cardHistory, int position);
    }
}
