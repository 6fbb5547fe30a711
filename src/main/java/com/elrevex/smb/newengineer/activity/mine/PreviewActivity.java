/*
 * Shows a read-only preview of an engineer's profile fetched from the server. onCreate reads the
 * stored access token, initView binds the views, and initData sends a GET request whose
 * HttpDataCallBack passes the response text to setLoadData. setLoadData parses it with Gson and
 * fills in the name, scores, level icons, certificates, education and avatar. It also sets hpStr,
 * zpStr, cpStr and path, which the review-row click and the avatar click read later, so both see
 * null until a successful response arrives. Certificate images go through the inner MyAdapter,
 * while certificates without an image appear only as bracketed text in a flow layout.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrevex.smb.newengineer.Bean.EngineerCertificateBean;
import com.elrevex.smb.newengineer.Bean.PreviewOneBean;
import com.elrevex.smb.newengineer.Bean.PreviewTwoBean;
import com.elrevex.smb.newengineer.Bean.mine.EduBackgroundBean;
import com.elrevex.smb.newengineer.Bean.order.EngineerBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.AutoLineFeedLayoutManager;
import com.elrevex.smb.newengineer.View.FlowLayout;
import com.elrevex.smb.newengineer.View.MyImageDialog;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.activity.DiscussManageActivity;
import com.elrevex.smb.newengineer.activity.mine.student.AppraiseListActivity;
import com.elrevex.smb.newengineer.utils.CommonlyuUtils;
import com.elrevex.smb.newengineer.utils.DecimalUtils;
import com.elrevex.smb.newengineer.utils.InflateUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.obravan.shenhangengineer.util.FSSCallbackListener;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the back arrow and the avatar; the review-rate row
 * has its own anonymous listener.
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView mEngineerName, mJobId, mWorkYears, fragment_name_tag, activity_engineer_info_company;
    private LinearLayout mLayoutCersContainer, activity_enginner_info_ll_cers2;
    private FlowLayout name_flow, image_flow;
    private TextView mIntroText;
    private TextView mNickName;
    private CircleImageView mUserPtoto;
    private RecyclerView recyclerView;
    private ImageView mIsCollectIv;
    private EngineerBean mEngineer;
    private String mToken;
    private LinearLayout mLevelStarLL;
    private TextView specificateconTv, attitudeconTv, techniqueconTv,
            phoneNumber;
    private RelativeLayout specificateconRl, attitudeconRl, techniqueconRl, hplRl,
            jyjlRl, mEvaluateRl;
    private TextView appraisecontent;
    /**
     * Good, middle and bad review counts copied from the response, in that order, and forwarded to
     * the review list screen.
     */
    private String hpStr, zpStr, cpStr;
    private TextView jyjlTv;
    private TextView texttile;
    /**
     * Last avatar bitmap decoded for the enlarged-photo dialog; it is kept here so onDestroy can
     * recycle it.
     */
    private Bitmap bm;
    /**
     * Avatar URL taken from the response; it stays null until setLoadData succeeds, and the avatar
     * click downloads from it.
     */
    private String path;
    private Bundle bundle;
    private String userId;

    List<PreviewTwoBean.CertOriginList> certOriginList = new ArrayList<>();
    private View view;
    private MyAdapter adapter;
    private byte[] mImageByte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // A missing token comes back as null, and initData then skips the request entirely,
        // leaving every field at its layout default.
        mToken = ShareUtils.getString(PreviewActivity.this, Global.ACCESS_TOKEN, null);
        initView();
        initData();
    }

    private void initView() {
        TextView tv_name = (TextView) findViewById(R.id.allTitleName);
        ImageView ivback = (ImageView) findViewById(R.id.backTo);
        tv_name.setText("信息预览");
        ivback.setOnClickListener(this);
        ivback.setVisibility(View.VISIBLE);
        tv_name.setVisibility(View.VISIBLE);
        mUserPtoto = (CircleImageView) findViewById(R.id.user_photo);
        mUserPtoto.setOnClickListener(this);
        mEngineerName = (TextView) findViewById(R.id.activity_engineer_info_name);
        fragment_name_tag = findViewById(R.id.fragment_name_tag);
        mJobId = (TextView) findViewById(R.id.activity_engineer_info_job_id);
        activity_engineer_info_company = findViewById(R.id.activity_engineer_info_company);
        mWorkYears = (TextView) findViewById(R.id.activity_engineer_info_work_years);
        mLayoutCersContainer = (LinearLayout) findViewById(R.id.activity_enginner_info_ll_cers);
        name_flow = (FlowLayout) findViewById(R.id.activity_name_flow);
        mIntroText = (TextView) findViewById(R.id.activity_enginner_info_tv_skill);
        mNickName = (TextView) findViewById(R.id.activity_engineer_info_nickname);
        mLevelStarLL = (LinearLayout) findViewById(R.id.activity_engineer_info_level_ll_star);
        appraisecontent = (TextView) findViewById(R.id.activity_preview_appraisecontent);

        specificateconTv = (TextView) findViewById(R.id.activity_preview_specificateconTv);
        attitudeconTv = (TextView) findViewById(R.id.activity_preview_attitudeconTv);
        techniqueconTv = (TextView) findViewById(R.id.activity_preview_techniqueconTv);
        specificateconRl = (RelativeLayout) findViewById(R.id.activity_preview_specificateconRl);
        attitudeconRl = (RelativeLayout) findViewById(R.id.activity_preview_attitudeconRl);
        techniqueconRl = (RelativeLayout) findViewById(R.id.activity_preview_techniqueconRl);
        hplRl = (RelativeLayout) findViewById(R.id.activity_preview_hplRl);
        jyjlRl = (RelativeLayout) activity.findViewById(R.id.activity_preview_jyjlRl);
        jyjlTv = (TextView) activity.findViewById(R.id.activity_engineer_jyjl);
        texttile = (TextView) findViewById(R.id.textView6);
        recyclerView = findViewById(R.id.recyclerView);
        // Opens the review list with the three counts as string extras; before data has loaded,
        // all three extras are null.
        hplRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreviewActivity.this,
                        AppraiseListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("hp", hpStr);
                bundle.putString("zp", zpStr);
                bundle.putString("cp", cpStr);
                intent.putExtras(bundle);
                PreviewActivity.this.startActivity(intent, bundle);
            }
        });
    }

    private void initData() {
        // No loading toast is shown without a token, so none needs dismissing later.
        if (!TextUtils.isEmpty(mToken)) {
            ToastUtils.showLoadingToast(PreviewActivity.this);
            OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(this);
            Map<String, Object> params = new HashMap<>();
            params.put(Global.USER_ID, user_Id);
            okHttpUtils.get("https://service.example/server/engineer/detail", params, new HttpDataCallBack(), true);
        }
    }

    /**
     * Dismisses the loading toast first, so it disappears even when the result is not a success
     * and nothing else on the screen changes.
     */
    private void setLoadData(String response) {
        ToastUtils.dismissLoadingToast();
        Log.e("==PreviewActivity", response);
        PreviewOneBean bean = new Gson().fromJson(response, PreviewOneBean.class);
        // Every view update below happens only when the result field equals Global.SUCCESS; any
        // other result leaves the screen as laid out.
        if (Global.SUCCESS.equals(bean.getResult())) {
            final PreviewTwoBean body = bean.getBody();

            String engineerType = ShareUtils.getString(PreviewActivity.this, Global.ENGINEERTYPE, null);
            // The engineer type comes from shared preferences, not the response. Types "2" and "4"
            // show the name tag, and only "4" also shows a company line.
            if (!TextUtils.isEmpty(engineerType)) {
                if (engineerType.equals("2")) {
                    fragment_name_tag.setVisibility(View.VISIBLE);
                }
                if (engineerType.equals("4")) {
                    fragment_name_tag.setVisibility(View.VISIBLE);
                    // A null, empty or literal "null" company all render as a bare "公司：" label
                    // rather than hiding the line.
                    if (body.getCompany() == null || TextUtils.isEmpty(body.getCompany()) || body.getCompany().equals("null")) {
                        activity_engineer_info_company.setVisibility(View.VISIBLE);
                        activity_engineer_info_company.setText("公司：" + "");
                    } else {
                        activity_engineer_info_company.setVisibility(View.VISIBLE);
                        activity_engineer_info_company.setText("公司：" + body.getCompany());
                    }
                }
            }

            if (body.getAppellation() == null) {
                mEngineerName.setText("");
            } else {
                mEngineerName.setText(body.getAppellation());
            }
            mJobId.setText(body.getJobNumber());
            mWorkYears.setText(body.getWorkLife());
            // Each of the three average scores follows the same pattern: a present value shows as
            // text plus "分" and drives the star row, while null shows "暂无评分" and hides the star
            // row.
            if (body.getAvgSpecialityScore() != null) {
                techniqueconTv.setText(body.getAvgSpecialityScore() + "分");
                CommonlyuUtils.starRl(PreviewActivity.this, techniqueconRl, body.getAvgSpecialityScore());
            } else {
                techniqueconTv.setText("暂无评分");
                techniqueconRl.setVisibility(View.GONE);
            }
            // The adapter receives the full certificate list, including entries without an image
            // URL; those rows hide their image view, and their names are listed separately below.
            if (body.getCertOriginList() != null) {
                AutoLineFeedLayoutManager autoLineFeedLayoutManager = new AutoLineFeedLayoutManager();
                autoLineFeedLayoutManager.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(autoLineFeedLayoutManager);
                adapter = new MyAdapter(body.getCertOriginList());
                recyclerView.setAdapter(adapter);
                //没有图片的证书，只显示名称
                List<PreviewTwoBean.CertOriginList> refreshOrigin = body.getCertOriginList();
                // Collects only the certificates whose brand file URL is empty, so each
                // certificate is shown either as an image in the list or as text here, never both.
                if (refreshOrigin != null && refreshOrigin.size() > 0) {
                    List<PreviewTwoBean.CertOriginList> refreshOrigin2 = new ArrayList<>();
                    for (int i = 0; i < refreshOrigin.size(); i++) {
                        PreviewTwoBean.CertOriginList certOriginList1 = refreshOrigin.get(i);
                        String brandFileUrl = certOriginList1.getBrandFileUrl();
                        certOriginList1.getBrandFname();
                        if (TextUtils.isEmpty(brandFileUrl)) {
                            refreshOrigin2.add(certOriginList1);
                        }
                    }
                    if (refreshOrigin2.size() > 0) {
                        for (int i = 0; i < refreshOrigin2.size(); i++) {
                            View nameTextView = InflateUtils.inflate(R.layout.textview, null, false);
                            TextView certname = (TextView) nameTextView.findViewById(R.id.textview_line_txt);
                            // For example, a brand name "A" and a file name "B" produce the label
                            // "[A-B]"; a null part prints as "null".
                            certname.setText("[" + refreshOrigin2.get(i).getBrandFname() + "-" + refreshOrigin2.get(i).getFileName() + "]");
                            nameTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            name_flow.addView(nameTextView);
                        }
                    }
                }
            }


            if (body.getAvgSatisfactionScore() != null) {
                attitudeconTv.setText(body.getAvgSatisfactionScore() + "分");
                CommonlyuUtils.starRl(PreviewActivity.this, attitudeconRl, body.getAvgSatisfactionScore());
            } else {
                attitudeconTv.setText("暂无评分");
                attitudeconRl.setVisibility(View.GONE);
            }
            if (body.getAvgStandardScore() != null) {
                specificateconTv.setText(body.getAvgStandardScore() + "分");
                CommonlyuUtils.starRl(PreviewActivity.this, specificateconRl, body.getAvgStandardScore());
            } else {
                specificateconTv.setText("暂无评分");
                specificateconRl.setVisibility(View.GONE);
            }
            // get 学位
            EduBackgroundBean eduBackgroundBean = body.getEduBackgroundBean();
            // The education row is hidden when the bean or its header name is null.
            if (eduBackgroundBean != null) {
                if (eduBackgroundBean.getHeaderName() != null) {
                    // A header name containing "在校生" relabels the years field to "实习年限：", unless
                    // the status check just below overrides it.
                    if (eduBackgroundBean.getHeaderName().contains("在校生")) {
                        texttile.setText("实习年限：");
                    } else {
                        texttile.setText("工作年限：");
                    }
                    // For status 0, 2, 3, 4 or 6, the education row is hidden and the label is
                    // forced back to "工作年限：", even for a header containing "在校生".
                    if (eduBackgroundBean.getStatus() == 0 || eduBackgroundBean.getStatus() == 2
                            || eduBackgroundBean.getStatus() == 3
                            || eduBackgroundBean.getStatus() == 4 || eduBackgroundBean.getStatus() == 6) {
                        jyjlRl.setVisibility(View.GONE);
                        texttile.setText("工作年限：");
                    }
                    jyjlTv.setText(eduBackgroundBean.getHeaderName());
                } else {
                    jyjlRl.setVisibility(View.GONE);
                }
            } else {
                jyjlRl.setVisibility(View.GONE);
            }

            String levelName = body.getLevelName();
            String levelNum = body.getLevelNum();
            // Clears old icons so that a repeated load does not stack a second row.
            mLevelStarLL.removeAllViews();
            // levelNum is read once as a decimal integer: null or non-numeric text, zero or a
            // negative number adds no icons.
            int levelCount = 0;
            try {
                levelCount = Integer.parseInt(levelNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < levelCount; i++) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                // Icons are fixed at 50×50 pixels, and the -2 right margin makes neighbouring
                // icons overlap slightly.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(50, 50);
                params1.setMargins(0, 0, -2, 0);
                imageView.setLayoutParams(params1);
                // An unrecognised level name still adds one ImageView per level, with no image, so
                // the icons take up space without showing anything.
                if ("STAR".equals(levelName)) {
                    imageView.setImageResource(R.mipmap.xone);
                } else if ("DIAMOND".equals(levelName)) {
                    imageView.setImageResource(R.mipmap.zuan1);
                } else if ("CROWN".equals(levelName)) {
                    imageView.setImageResource(R.mipmap.blueg);
                } else if ("GOLDCROWN".equals(levelName)) {
                    imageView.setImageResource(R.mipmap.huangguan1);
                }
                mLevelStarLL.addView(imageView);
            }
            if (!TextUtils.isEmpty(body.getIntroduction())) {
                mIntroText.setVisibility(View.VISIBLE);
                mIntroText.setText(body.getIntroduction());
            } else {
                mIntroText.setVisibility(View.GONE);
            }
            hpStr = body.getGoodNum();
            zpStr = body.getMidNum();
            cpStr = body.getBadNum();
            // The praise rate is formatted by DecimalUtils and shown with a trailing "% >>"
            // hinting that the row is tappable; an empty rate shows "暂无评价 >>".
            if (!TextUtils.isEmpty(body.getPraiseRate())) {
                appraisecontent.setText(DecimalUtils.setTextFormat(body.getPraiseRate()) + "% >>");
            } else {
                appraisecontent.setText("暂无评价 >>");
            }

            // get cers
            List<EngineerCertificateBean> cers = body.getEngineerCertificateList();
            // The certificate name list is rebuilt from scratch on each load and hidden entirely
            // when the list is null or empty.
            if (cers != null && cers.size() > 0) {
                mLayoutCersContainer.setVisibility(View.VISIBLE);
                mLayoutCersContainer.removeAllViews();
                for (int i = 0; i < cers.size(); i++) {
                    View nameTextView = InflateUtils.inflate(R.layout.textview, null, false);
                    TextView certname = (TextView) nameTextView.findViewById(R.id.textview_line_txt);
                    certname.setText(cers.get(i).getCfName());
                    mLayoutCersContainer.addView(nameTextView);
                }
            } else {
                mLayoutCersContainer.setVisibility(View.GONE);
            }
            if (body.getNickName() != null) {
                mNickName.setText("昵称：" + body.getNickName());
            } else {
                mNickName.setText("昵称：");
            }
            // Picasso shows the placeholder while the avatar loads; the same URL is stored in path
            // so the click can fetch a full bitmap for the dialog.
            Picasso.with(this).load(body.getHeadPortrait())
                    .placeholder(R.drawable.load)
                    .into(mUserPtoto);
            path = body.getHeadPortrait();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backTo:
                finish();
                break;
            case R.id.user_photo:
                Intent intent;
                intent = new Intent(PreviewActivity.this, DiscussManageActivity.class);
                // The photo is downloaded off the main thread; the enlarged-photo dialog opens only
                // when it could be decoded.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // getBitmap blocks on the network, which is why it runs on this worker
                        // thread and the result is handed back through runOnUiThread.
                        final Bitmap bitmap = getBitmap(path);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bm = bitmap;
                                // Skips the dialog when the download failed or the activity is
                                // finishing, since showing a dialog on a finishing activity can
                                // fail.
                                if (bm != null && !isFinishing()) {
                                    mUserPtoto.setDrawingCacheEnabled(true);
                                    MyImageDialog dialog = new MyImageDialog(PreviewActivity.this, R.style.dialogWindowAnim, 0, -300, bm);
                                    dialog.show();
                                }
                            }
                        });
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the detail request result. A success is converted to text and parsed, while a
     * failure only dismisses the loading toast, leaving the preview empty and silent.
     */
    private class HttpDataCallBack implements FSSCallbackListener<Object> {
        @Override
        public void onSuccess(Object object) {
            String response = object.toString();
            setLoadData(response);
        }
        @Override
        public void onFailure(String msg) {
            ToastUtils.dismissLoadingToast();
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles only the avatar bitmap created for the dialog; Picasso and Glide manage their
        // own images.
        super.onDestroy();
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
            bm = null;
        }
    }

    //下载图片并解码
    public Bitmap getBitmap(String path) {
        // Opens a plain URLConnection with default settings and decodes whatever stream it
        // returns. Any IOException is printed and null is returned, and a stream that cannot be
        // decoded also yields null.
        Bitmap bitmap = null;
        try {
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    /**
     * Binds certificate entries to item_cert2 rows, loading each brand image with Glide and hiding
     * the image for entries without a URL.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        List<PreviewTwoBean.CertOriginList> list = new ArrayList<PreviewTwoBean.CertOriginList>();

        public MyAdapter() {
            super();
        }

        public MyAdapter(List<PreviewTwoBean.CertOriginList> list) {
            this.list = list;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each inflated row is also written to the activity's view field, which therefore
            // holds the most recently created row.
            view = InflateUtils.inflate(R.layout.item_cert2, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Empty or null URLs hide the image instead of leaving a blank or stale picture from a
            // recycled holder.
            String fileUrl = list.get(position).getBrandFileUrl();
            if (!TextUtils.isEmpty(fileUrl)) {
                Glide.with(PreviewActivity.this)
                        .load(fileUrl)
                        .into(holder.iv);
                holder.iv.setVisibility(View.VISIBLE);
            } else {

                holder.iv.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Guards against a null list passed to the one-argument constructor, so the
            // RecyclerView then shows no rows.
            return list == null ? 0 : list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv;

            public ViewHolder(final View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }

        }
    }

}
