package com.elrevex.smb.newengineer.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elrevex.smb.newengineer.Bean.NoticeBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.CornerTransform;
import com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity;
import com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity;
import com.elrevex.smb.newengineer.activity.mine.certificate.CertificateAptitudeActivity;
import com.elrevex.smb.newengineer.fragment.NoticeFragment;
import com.elrevex.smb.newengineer.utils.DensityUtil;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.loopeer.shadow.ShadowView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
    private String TAG = "shenzhoushuma";
    private Context mContext;
    private List<NoticeBean> mList;
    private CornerTransform transformation;
    private NoticeFragment context;
    private String mType;

    public NoticeAdapter(Context context, List<NoticeBean> list, String type) {
        mContext = context;
        mList = list;
        mType = type;

    }

    @Override
    public NoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_company_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NoticeAdapter.ViewHolder holder, int position) {
        final NoticeBean noticeBean = mList.get(position);

        String updateTime = noticeBean.getUpdateTime();
        if (!TextUtils.isEmpty(updateTime)) {
            if (updateTime.contains(" ")) {
                int index = updateTime.indexOf(" ");
                String substring = updateTime.substring(0, index);
                holder.tv_sysnews_time.setText("" + substring);
            } else {
                holder.tv_sysnews_time.setText("" + updateTime);
            }
        }

        String context = noticeBean.getContext();
        String imgUrl = noticeBean.getImgUrl();
        Integer messageFlag = noticeBean.getMessageFlag();
        String isRead = noticeBean.getIsRead();//0未读 1已读

        if (imgUrl != null && !imgUrl.equals("")) {
            LogUtils.MyAllLogE("//图片地址image_url：" + imgUrl);
            holder.shadow_image.setVisibility(View.VISIBLE);
            holder.rl_show_image.setVisibility(View.VISIBLE);
            holder.shadow_textview.setVisibility(View.GONE);
            holder.tv_sysnews_title.setText(noticeBean.getTitle());

            if (Global.flagMessageRefresh || Global.flagNoticeRefresh){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = holder.tv_sysnews_title.getLineCount();
                        LogUtils.MyAllLogE("//....,,,获取的 lineCount："+ lineCount);
                        int heightDp = 0;
                        if (lineCount == 1) {
                            heightDp = 54;
                        } else if (lineCount == 2) {
                            heightDp = 72;
                        }
                        int height = DensityUtil.dip2px(mContext, heightDp);
                        LogUtils.MyAllLogE("//....getHeight:"+height);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_sysnews_mh.getLayoutParams();
                        layoutParams.height=height;
                        holder.iv_sysnews_mh.setLayoutParams(layoutParams);
                    }
                }, 100);
            }
            if (Global.flagMessageRefresh || Global.flagNoticeRefresh){
                Glide.with(mContext).load(R.mipmap.iv_system_mphu)
                        .bitmapTransform(new BlurTransformation(mContext, 150), new CenterCrop(mContext))
                        .into(holder.iv_sysnews_mh);
            }

            if (!TextUtils.isEmpty(context)) {
                holder.tv_sysnews_content.setText(context);
            } else {
                holder.tv_sysnews_content.setText("");
            }
            LogUtils.MyAllLogE("//....适配器的messageFlag："+messageFlag);
            holder.iv_news_red.setVisibility(View.GONE);
            holder.tv_sysnews_red_number.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(ShareUtils.getString(mContext, Global.ACCESS_TOKEN, null))) {
                if (!TextUtils.isEmpty(isRead)) {
                    if (isRead.equals("0")) {
                        if (messageFlag != null && messageFlag > 0) {
                            holder.tv_sysnews_red_number.setText("" + messageFlag);
                            holder.tv_sysnews_red_number.setVisibility(View.VISIBLE);
                            holder.iv_news_red.setVisibility(View.GONE);
                            LogUtils.MyAllLogE("//....适配器的未读：");
                        } else if (messageFlag != null && messageFlag == 0) {
                            holder.tv_sysnews_red_number.setVisibility(View.GONE);
                            holder.iv_news_red.setVisibility(View.VISIBLE);
                            LogUtils.MyAllLogE("//....适配器的红点显示：");
                        } else {
                            holder.iv_news_red.setVisibility(View.GONE);
                            holder.tv_sysnews_red_number.setVisibility(View.GONE);
                            LogUtils.MyAllLogE("//2222..///////..适配器的都不显示：");
                        }
                    } else {
                        holder.iv_news_red.setVisibility(View.GONE);
                        holder.tv_sysnews_red_number.setVisibility(View.GONE);
                        LogUtils.MyAllLogE("//....适配器的都不显示：");
                    }
                }
            }

            if (Global.flagMessageRefresh || Global.flagNoticeRefresh) {
                float value = DensityUtil.dip2px(mContext, 10);
                LogUtils.MyAllLogE("//....value：" + value);
                if (transformation == null) {
                    transformation = new CornerTransform(mContext, value);
                }
                transformation.setExceptCorner(false, false, false, false);

                Glide.with(mContext).load(imgUrl)
                        .asBitmap()

                        .skipMemoryCache(true)
                        .placeholder(R.drawable.load)
                        .error(R.drawable.load)
                        .transform(transformation)
                        .into(holder.iv_sysnews_image);
            }

            holder.iv_sysnews_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = noticeBean.getUrl();
                    String id = noticeBean.getId();
                    LogUtils.MyAllLogE("//url:"+url);
                    LogUtils.MyAllLogE("//id:"+id);
                    if (url != null && !url.equals("")) {
                        Intent intent = new Intent(mContext, ShenmaClauseContentActivity.class);
                        intent.putExtra("webview_Tag", "notice");
                        intent.putExtra("activityMessageId", id);
                        intent.putExtra("URL", url);
                        intent.putExtra("mType",mType);
                        mContext.startActivity(intent);
                    }

                }
            });

        } else {
            holder.shadow_image.setVisibility(View.GONE);
            holder.rl_show_image.setVisibility(View.GONE);
            holder.shadow_textview.setVisibility(View.VISIBLE);
            holder.tv_sysnews_title_two.setText(noticeBean.getTitle());


            if (!TextUtils.isEmpty(context)) {
                holder.tv_sysnews_content_two.setText(context);
            } else {
                holder.tv_sysnews_content_two.setText("");
            }


            LogUtils.MyAllLogE("//..22222..适配器的messageFlag："+messageFlag);
            holder.iv_news_red_two.setVisibility(View.GONE);
            holder.tv_sysnews_red_number_two.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(isRead)) {
                if (isRead.equals("0")) {
                    if (messageFlag != null && messageFlag > 0) {
                        holder.tv_sysnews_red_number_two.setText("" + messageFlag);
                        holder.tv_sysnews_red_number_two.setVisibility(View.VISIBLE);
                        holder.iv_news_red_two.setVisibility(View.GONE);
                        LogUtils.MyAllLogE("//..2222..适配器的未读：");
                    } else if (messageFlag != null && messageFlag == 0) {
                        holder.tv_sysnews_red_number_two.setVisibility(View.GONE);
                        holder.iv_news_red_two.setVisibility(View.VISIBLE);
                        LogUtils.MyAllLogE("//..2222..适配器的红点显示：");
                    } else {
                        holder.iv_news_red_two.setVisibility(View.GONE);
                        holder.tv_sysnews_red_number_two.setVisibility(View.GONE);
                        LogUtils.MyAllLogE("//2222..///////..适配器的都不显示：");
                    }
                } else {
                    holder.iv_news_red_two.setVisibility(View.GONE);
                    holder.tv_sysnews_red_number_two.setVisibility(View.GONE);
                    LogUtils.MyAllLogE("//2222....适配器的都不显示：");
                }
            }
            holder.shadow_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = noticeBean.getUrl();
                    String id = noticeBean.getId();
                    setReadedHttp(id);
                    LogUtils.MyAllLogE("//url:"+url);
                    LogUtils.MyAllLogE("//id:"+id);
                    if (url != null && !url.equals("")) {
                        Intent intent = new Intent(mContext, ShenmaClauseContentActivity.class);
                        intent.putExtra("webview_Tag", "notice");
                        intent.putExtra("activityMessageId", id);
                        intent.putExtra("URL", url);
                        intent.putExtra("mType",mType);
                        mContext.startActivity(intent);
                    }

                    if (holder.tv_sysnews_title_two.getText().toString().equals("认证通知")) {
                        mContext.startActivity(new Intent(mContext, PersonInformationActivity.class));
                    }
                    if (holder.tv_sysnews_title_two.getText().toString().equals("神州光大认证通知")) {
                        mContext.startActivity(new Intent(mContext, PersonInformationActivity.class));
                    }
                    if (holder.tv_sysnews_title_two.getText().toString().equals("证书认证通知")) {
                        mContext.startActivity(new Intent(mContext, CertificateAptitudeActivity.class));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sysnews_time;
        TextView tv_sysnews_title;
        ImageView iv_sysnews_image;
        TextView tv_sysnews_content;
        ImageView iv_sysnews_mh;
        ShadowView shadow_image;
        ShadowView shadow_textview;
        RelativeLayout rl_show_image;
        TextView tv_sysnews_red_number;


        TextView tv_sysnews_title_two;
        TextView tv_sysnews_red_number_two;
        TextView tv_sysnews_content_two;
        ImageView iv_news_red_two;
        ImageView iv_news_red;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sysnews_time = (TextView) itemView.findViewById(R.id.tv_sysnews_time);
            tv_sysnews_title = (TextView) itemView.findViewById(R.id.tv_sysnews_title);
            iv_sysnews_image = (ImageView) itemView.findViewById(R.id.iv_sysnews_image);
            tv_sysnews_content = (TextView) itemView.findViewById(R.id.tv_sysnews_content);
            iv_sysnews_mh = (ImageView) itemView.findViewById(R.id.iv_sysnews_mh);
            shadow_image = (ShadowView) itemView.findViewById(R.id.shadow_image);
            shadow_textview = (ShadowView) itemView.findViewById(R.id.shadow_textview);
            rl_show_image = (RelativeLayout) itemView.findViewById(R.id.rl_show_image);
            tv_sysnews_red_number = (TextView) itemView.findViewById(R.id.tv_sysnews_red_number);


            tv_sysnews_title_two = (TextView) itemView.findViewById(R.id.tv_sysnews_title_two);
            tv_sysnews_red_number_two = (TextView) itemView.findViewById(R.id.tv_sysnews_red_number_two);
            tv_sysnews_content_two = (TextView) itemView.findViewById(R.id.tv_sysnews_content_two);
            iv_news_red_two = (ImageView) itemView.findViewById(R.id.iv_news_red_two);
            iv_news_red = (ImageView) itemView.findViewById(R.id.iv_news_red);
        }
    }

    /**
     * 详情已读接口
     */
    private void setReadedHttp(String id) {
        String urlread = "https://api.service.example" + "/activityMessage/v3/save/message?" +
                "activityMessageId=" + id + "&ebEngineerId=" + ShareUtils.getString(mContext, Global.USER_ID, null);
        LogUtils.MyAllLogE("///已读url:"+urlread);
        OkHttpUtils.getInstance(mContext).get(urlread, new HttpReadCallBack(), true);
    }
    /**
     * 已读接口回调
     */
    private class HttpReadCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object response) {
            LogUtils.MyAllLogE("已读+response：" + response.toString());

        }

        @Override
        public void onFailure(String string) {
            LogUtils.MyAllLogE("已读+onFailure：" + string);
        }
    }

    //一个页面的全部设置已读
    public void setReadHttp() {
        String userId = ShareUtils.getString(mContext, Global.USER_ID, null);

        String flag = null;
        String rul = "";
        if (mType.equals("notice")) {
            flag = "2";
            rul = "https://api.service.example/messageSum/v3/updateNotMessageIsRead?" + "ebEngineerId=" + userId
                    + "&flag=" + flag;
        } else if (mType.equals("message")) {
            flag = "3";
            rul = "https://api.service.example/messageSum/v3/updateNotMessageIsRead?" + "ebEngineerId=" + userId
                    + "&flag=" + flag;
        }


        com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//适配器已读的rul:" + rul);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(60000);
        client.get(rul, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//适配器已读的str:" + str);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                com.elrevex.smb.newengineer.utils.LogUtils.e(TAG, "//适配器已读的onFailure:");
            }
        });


    }

}
