/*
 * Shows ticket attachments in a RecyclerView, one cell per TicketJB. A file name ending in .pdf or
 * .PDF shows a fixed PDF icon in the document layout and hides the image view; any other entry
 * loads its access URL into the image view with Glide.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravan.shenhangengineer.javabeen.TicketJB;
import com.melvezo.R;

import java.util.List;

public class ShowPdfAdapter extends RecyclerView.Adapter<ShowPdfAdapter.ViewHolder> {
    private Context mContext;
    private List<TicketJB> mList;

    public ShowPdfAdapter(Context context, List<TicketJB> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the cell gets the parent's layout
        // params while RecyclerView does the adding.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_show_pdf_pic, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TicketJB ticketJB = mList.get(position);
        String stringPath = ticketJB.getFiUrlAccess();
        String fiOriginalName = ticketJB.getFiOriginalName();

        // The file name picks the branch, not the URL. The test is case-sensitive with two
        // spellings only: report.pdf and REPORT.PDF get the icon, while report.Pdf falls through
        // to image loading.
        if (!TextUtils.isEmpty(fiOriginalName) && ((fiOriginalName.endsWith(".pdf") || (fiOriginalName.endsWith(".PDF"))))) {
            holder.document_rl_one.setVisibility(View.VISIBLE);
            holder.onlyImage.setVisibility(View.GONE);
            holder.iv_show_two.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pdf));
            // CENTER_INSIDE keeps the icon centred at its own size or smaller.
            holder.iv_show_two.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }else {
            // With an empty URL nothing is loaded, and the image view is cleared instead.
            if (!TextUtils.isEmpty(stringPath)) {
                //设置图片
                Glide.with(mContext).load(stringPath).into(holder.onlyImage);
                holder.document_rl_one.setVisibility(View.GONE);
                holder.onlyImage.setVisibility(View.VISIBLE);
            } else {
                Glide.with(mContext).load((String) null).into(holder.onlyImage);
                holder.document_rl_one.setVisibility(View.GONE);
                holder.onlyImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the four child views, found once when the cell is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout document_rl_one;
        private ImageView iv_show_two;
        private TextView tv_name;
        private ImageView onlyImage;

        public ViewHolder(final View itemView) {
            super(itemView);
            document_rl_one = (RelativeLayout) itemView.findViewById(R.id.document_rl_one);
            iv_show_two = (ImageView) itemView.findViewById(R.id.iv_show_two);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            onlyImage = (ImageView) itemView.findViewById(R.id.onlyImage);

        }
    }
}
