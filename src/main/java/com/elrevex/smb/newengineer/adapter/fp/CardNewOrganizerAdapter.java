/*
 * Shows a list of CardHistory records as invoice-title cards inside a host Activity: company title
 * and tax number, plus bank details and a contact phone when those are present. The constructor
 * links the host as a delete listener when it implements this class's IDeleteRecordListener. The
 * delete icon opens a confirm dialog, and the confirming callback passes the record and its
 * position to that listener. Tapping a card's body puts the record in the result Intent, sets
 * result code 0 and finishes the host. First and last rows get header and spacer styling, and
 * every bind sizes the card from the display width.
 */
package com.elrevex.smb.newengineer.adapter.fp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class CardNewOrganizerAdapter extends RecyclerView.Adapter<CardNewOrganizerAdapter.ViewHolder> {
    private Activity mContext;
    private List<CardHistory> mDatas;
    /**
     * Null unless the host Activity implements this adapter's interface; it is set once in the
     * constructor.
     */
    private IDeleteRecordListener iDeleteRecordListener;

    public CardNewOrganizerAdapter(Activity mContext, List<CardHistory> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        if (mContext instanceof IDeleteRecordListener)
            iDeleteRecordListener = (IDeleteRecordListener) mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = InflateUtils.inflate(R.layout.item_new_card_organizer, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The history header shows on row 0 only, so it labels the whole list once.
        if (position == 0) {
            holder.txtHistory.setVisibility(View.VISIBLE);
        } else {
            holder.txtHistory.setVisibility(View.GONE);
        }

        // Row 0 wins over the last-row branch, so a single card gets only the top spacer. With
        // five cards, row 4 alone gets the bottom spacer, and rows 1 to 3 get neither.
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
        // The width is read on each bind. Worked case: on a 1080 px display, if dip2px(40f) yields
        // 120, the shadow is 1080 px wide and the info block is 960 px wide.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.shadowView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams roParams = new RelativeLayout.LayoutParams(width - DensityUtil.dip2px(mContext, 40f), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.infoMainLl.setLayoutParams(roParams);

        CardHistory cardHistory = mDatas.get(position);
        holder.corpName.setText(cardHistory.getInvoiceTitle());
        holder.corpTax.setText(cardHistory.getTaxNo());

        // The bank account name alone decides whether the bank block shows, and TextUtils.isEmpty
        // treats null and "" alike. When the name is present, the account number and the
        // registered-address line are filled in whatever their own values. When it is absent, all
        // three stay hidden, and the text views keep whatever they held from an earlier bind.
        if (!TextUtils.isEmpty(cardHistory.getBankAccountName())) {
            holder.bankInfoLL.setVisibility(View.VISIBLE);
            holder.bankNameTxt.setText(cardHistory.getBankAccountName());
            holder.bankNoTxt.setText(cardHistory.getBankAccountNumber());
            holder.addressPhoneTxt.setText(cardHistory.getContactInformation());
        } else {
            holder.bankInfoLL.setVisibility(View.GONE);
        }

        // The phone line is hidden for a null or empty contact phone. Visibility is set on both
        // paths because recycled holders may carry the state of an earlier row.
        if (!TextUtils.isEmpty(cardHistory.getContactPhone())) {
            holder.PhoneTxt.setText(cardHistory.getContactPhone());
            holder.PhoneTxt.setVisibility(View.VISIBLE);
        } else {
            holder.PhoneTxt.setVisibility(View.GONE);
        }
        // The record's own flag decides whether this row can be deleted, so rows in the same list
        // may differ.
        if (cardHistory.isDeleteVisible()) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        // Of the two dialog listeners, the first only closes the dialog. The second closes it and
        // then calls the host with the record and the position captured at bind time.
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
        // A tap returns the bound record under the "card" key with result code 0 and finishes the
        // host, so the caller must read the record from the Intent extras under that key.
        holder.infoMainLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("card", (Serializable) mDatas.get(position));
                intent.putExtras(bundle);
                mContext.setResult(0, intent);
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding, and its mDatas.size() call, never runs on a
        // null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtHistory;
        private TextView corpName;
        private TextView corpTax;
        private TextView PhoneTxt;
        private TextView bankNameTxt;
        private TextView bankNoTxt;
        private TextView addressPhoneTxt;// 登记地址 电话
        private ImageView delete;
        private View viewTop;
        private View viewBottom;
        private ShadowView shadowView;
        private LinearLayout bankInfoLL;
        private LinearLayout infoMainLl;

        public ViewHolder(View itemView) {
            super(itemView);
            txtHistory = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_history);
            PhoneTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_phone);
            corpName = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_corpname);
            corpTax = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_corptax);
            bankNameTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_bank_name);
            bankNoTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_bank_no);
            addressPhoneTxt = (TextView) itemView.findViewById(R.id.item_card_organizer_tv_address);
            delete = (ImageView) itemView.findViewById(R.id.item_card_organizer_iv_delete);
            viewTop = itemView.findViewById(R.id.view_top);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            bankInfoLL = (LinearLayout) itemView.findViewById(R.id.bank_info_ll);
            infoMainLl = (LinearLayout) itemView.findViewById(R.id.info_main_ll);
            shadowView = (ShadowView) itemView.findViewById(R.id.item_new_card_organizer_shadow);
        }
    }

    /**
     * This is a separate type from the interface of the same name in AddressInvoiceAdapter. A host
     * must implement this one to receive delete requests from this adapter.
     */
    public interface IDeleteRecordListener {
        void deleteHistoryRecord(CardHistory cardHistory, int position);
    }
}
