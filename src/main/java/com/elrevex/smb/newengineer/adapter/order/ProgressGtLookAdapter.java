/*
 * Builds a RecyclerView list that always holds a single row, inflated from item_progress_sign, for
 * an engineer's progress timeline. The holder finds, once per inflated row, the views of each
 * stage: sign-in, start, final acceptance and overall check. The constructor stores a map of
 * SignUpBean lists keyed by Integer, a flag and a status string in fields. A private helper works
 * out the pixel height of a photo grid with four images per row and 6dp row gaps.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.order.SignUpBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.InflateUtils;

import java.util.List;
import java.util.Map;

/**
 * 工程师进度查看
 */

public class ProgressGtLookAdapter extends RecyclerView.Adapter<ProgressGtLookAdapter.TextViewHolder> {
    private Context mContext;
    /**
     * Progress records grouped under Integer keys, each holding a list of SignUpBean entries.
     */
    private Map<Integer, List<SignUpBean>> mProgressEntries;
    /**
     * Int passed to the constructor and kept as given.
     */
    private int flag;
    /**
     * Status text passed to the constructor and kept as given.
     */
    private String mStatusStr;

    public ProgressGtLookAdapter(Context _context, int flag, Map<Integer, List<SignUpBean>> _progressEntries, String statusStr) {
        this.mContext = _context;
        this.mProgressEntries = _progressEntries;
        this.flag = flag;
        this.mStatusStr = statusStr;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = InflateUtils.inflate(R.layout.item_progress_sign, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
    }

    /**
     * Gives match-parent width and a height that fits size images laid out four per row, using the
     * square image width reported by the PhotoRvAdapter.
     */
    private RelativeLayout.LayoutParams getLayoutParams(PhotoRvAdapter infoAdapter, int size) {
        int imageW = infoAdapter.getImageWidth();
        //每行4张图片，行间距6dp
        int conH = size % 4 == 0 ? imageW * (size / 4) + DensityUtil.dip2px(mContext, 6) * (size / 4 - 1) : imageW * (1 + size / 4) + DensityUtil.dip2px(mContext, 6) * (size / 4);

        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, conH);
    }

    @Override
    public int getItemCount() {
        // The whole timeline is drawn as one row, so a single holder is created and bound.
        return 1;
    }

    /**
     * Holds the views of every stage, looked up once so binding does not repeat findViewById.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkDot;
        private TextView checkTopLine;
        private ImageView checkGreenRight;
        private TextView checkStatusTxt;
        private TextView checkTimeTxt;
        private LinearLayout signInfosContainerLl;
        private RelativeLayout startMainRl;
        private RelativeLayout signMainRl;
        private TextView statusTxt;//签到的状态（待签到)
        private TextView signUpTimeTxt;//签到时间
        private TextView signUpAddressTxt;//签到地址
        private TextView signTopLine;
        private TextView signBotLine;
        private ImageView signPointIv;
        private TextView endRemarkTxt;
        //终验的
        private TextView endStatusTxt;
        private TextView waitTimeTxt;
        private TextView endTopLine;
        private TextView endTopLine22;
        private TextView endBotLine;
        private ImageView endPointIv;
        private RecyclerView endRecycler;
        //开始的
        private TextView startStatusTxt;
        private TextView implementsTimeTxt;
        private TextView startTopLine;
        private TextView startBotLine;
        private ImageView startPointIv;
        private RecyclerView startRecycler;
        private TextView startRemarkTxt;


        public TextViewHolder(View itemView) {
            super(itemView);
            // The container that lists the sign-in entries.
            signInfosContainerLl = itemView.findViewById(R.id.sign_container_ll);

            //签到的整体布局
            signMainRl = itemView.findViewById(R.id.item_progress_sign_rl);
            //开始的整体布局
            startMainRl = itemView.findViewById(R.id.item_progress_sign_start);


            //NO1,签到
            statusTxt = itemView.findViewById(R.id.item_progress_sign_status);
            signUpTimeTxt = itemView.findViewById(R.id.item_progress_sign_time);
            signUpAddressTxt = itemView.findViewById(R.id.progress_sign_tv_location);
            signTopLine = itemView.findViewById(R.id.sign_top_line);
            signBotLine = itemView.findViewById(R.id.sign_bot_line);
            signPointIv = itemView.findViewById(R.id.item_progress_sign_dot);


            //NO2,开始

            startStatusTxt = itemView.findViewById(R.id.item_progress_start_status);
            implementsTimeTxt = itemView.findViewById(R.id.item_progress_start_tv_time);
            startTopLine = itemView.findViewById(R.id.start_top_line);
            startBotLine = itemView.findViewById(R.id.start_bot_line);
            startPointIv = itemView.findViewById(R.id.item_progress_start_iv_dot);
            startRecycler = itemView.findViewById(R.id.item_progress_start_rv);
            startRemarkTxt = itemView.findViewById(R.id.item_progress_start_tv_mark);

            //终验
            endStatusTxt = itemView.findViewById(R.id.item_progress_end_status);
            waitTimeTxt = itemView.findViewById(R.id.item_progress_end_tv_time);
            endTopLine = itemView.findViewById(R.id.end_top_line);
            endTopLine22 = itemView.findViewById(R.id.end_top_line_22);
            endBotLine = itemView.findViewById(R.id.end_bot_line);
            endPointIv = itemView.findViewById(R.id.item_progress_end_iv_dot);
            endRecycler = itemView.findViewById(R.id.item_progress_end_rv);
            endRemarkTxt = itemView.findViewById(R.id.item_progress_end_tv_mark);

            //总验
            checkTimeTxt = itemView.findViewById(R.id.item_progress_check_time);
            checkStatusTxt = itemView.findViewById(R.id.item_progress_check_status);
            checkGreenRight = itemView.findViewById(R.id.item_progress_check_iv_green);
            checkDot = itemView.findViewById(R.id.item_progress_check_dot);
            checkTopLine = itemView.findViewById(R.id.item_progress_check_top_line);

        }
    }

}
