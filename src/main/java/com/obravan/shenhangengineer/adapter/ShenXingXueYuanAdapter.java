/*
 * Fills one list row per training in mList with its title, status, dates, method, address, a
 * sign-up button and a study link. Tapping sign-up sends a GET with the user's token and the
 * training id. On a success flag the id goes into mBaomingIds, so later binds keep the row signed
 * up, and then a dimming popup and a toast appear. Tapping study saves a study URL in mStudyUrl
 * and asks KuaiXunTokenBiz for a token, with this adapter as the callback. setKuaiXunToken then
 * appends the token, uid and timestamp and opens the result, or opens a fallback address.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.ShenXingXueYuanActivity;
import com.obravan.shenhangengineer.biz.KuaiXunTokenBiz;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.KuaiXunTokenInterface;
import com.obravan.shenhangengineer.javabeen.ShenXingXueYuanJB;
import com.obravan.shenhangengineer.util.GetTokenUtils;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvezo.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 甚行学院的适配器
 */
public class ShenXingXueYuanAdapter extends BaseAdapter implements AboutInterface, KuaiXunTokenInterface {

    /**
     * Backing list, used as given; getCount, getItem and getView index into it directly, so
     * positions follow its current order.
     */
    private List<ShenXingXueYuanJB> mList;
    private Context mContext;
    private String TAG = "ShenXingXueYuanAdapter";
    /**
     * Same object as mContext, cast once; initPopuWindow1 and its dismiss listener change this
     * activity's window alpha.
     */
    private ShenXingXueYuanActivity activity;
    /**
     * Created on the first sign-up response and reused afterwards; contentView1 is its inflated
     * layout, so the two are set together.
     */
    private PopupWindow popuWindow1;
    private View contentView1;
    /**
     * Read once in the constructor and used by the study flow, both for the token request and as
     * the uid parameter; the sign-up click reads the user id again on each tap instead.
     */
    private String userId;
    /**
     * This one field is shared by every row. Each getView call overwrites it, and each "去学习" click
     * rebuilds it from that row's bean. setKuaiXunToken appends to the URL saved by the latest
     * click, not to this field's current value.
     */
    private String urlMyKuaiXun;//快讯学习对应的地址
    /**
     * Written by each study click before the token request, and read by setKuaiXunToken to build
     * the final URL, so it has to be set before that callback arrives.
     */
    private String mStudyUrl;//最近一次点击的学习地址
    /**
     * Ids of trainings signed up for while this adapter lives. getView checks this set before the
     * bean's own bmStatus, because a successful sign-up does not change the bean; without it the
     * row would return to the sign-up state on the next rebind.
     */
    private Set<Integer> mBaomingIds = new HashSet<Integer>();//本次已报名成功的培训id
    /**
     * Last token and timestamp passed to setKuaiXunToken; they stay stored but are only read
     * inside that method.
     */
    private String mToken;
    private String mTimeStamp;

    public ShenXingXueYuanAdapter(List<ShenXingXueYuanJB> list, Context context) {
        this.mList = list;
        this.mContext = context;
        // Throws ClassCastException if the adapter is built with any other kind of Context.
        this.activity = (ShenXingXueYuanActivity) context;
        userId = GetUserIdUtil.getUserId(mContext);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when mList changes.
        return position;
    }

    /**
     * Rows are recycled, so every state-dependent property (listener, background) is set on every
     * branch. Text fields are cleared when the value is empty, so a recycled view keeps no text
     * from another row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the inflater applies no layout params from the item
            // root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shixun, null);
            viewHolder.tv_xueyuanAdapter_title = (TextView) convertView.findViewById(R.id.tv_xueyuanAdapter_title);
            viewHolder.tv_xueyuanAdapter_state = (TextView) convertView.findViewById(R.id.tv_xueyuanAdapter_state);
            viewHolder.tv_xueyaunAdapter_publishTime = (TextView) convertView.findViewById(R.id.tv_xueyaunAdapter_publishTime);
            viewHolder.tv_xueyuanAdapter_trainExplain = (TextView) convertView.findViewById(R.id.tv_xueyuanAdapter_trainExplain);
            viewHolder.tv_xueyuanAdapter_trainTime = (TextView) convertView.findViewById(R.id.tv_xueyuanAdapter_trainTime);
            viewHolder.tv_xueyuanAdapter_trainMode = (TextView) convertView.findViewById(R.id.tv_xueyuanAdapter_trainMode);
            viewHolder.tv_xueyuanAdapter_baoming = (TextView) convertView.findViewById(R.id.tv_xueyuanAdapter_baoming);
            viewHolder.tv_xueyaunAdapter_address = (TextView) convertView.findViewById(R.id.tv_xueyaunAdapter_address);
            viewHolder.tv_xueyuanAdapter_study = (TextView) convertView.findViewById(R.id.tv_xueyuanAdapter_study);
            viewHolder.rl_xueyuanAdapter_study = (RelativeLayout) convertView.findViewById(R.id.rl_xueyuanAdapter_study);
            // The holder rides on the view's tag, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ShenXingXueYuanJB shenXingXueYuanJB = mList.get(position);
        // Final copy so that the click and network callbacks below can reach this row's views.
        final ViewHolder viewHolder1 = viewHolder;
        String trainingtitle = shenXingXueYuanJB.getTrainingtitle();
        if (trainingtitle != null && !trainingtitle.equals("")) {
            viewHolder1.tv_xueyuanAdapter_title.setText(trainingtitle);
        } else {
            viewHolder1.tv_xueyuanAdapter_title.setText("");
        }
        //状态 -1：已取消；0：报名中；1：进行中；2：已完成
        int status = shenXingXueYuanJB.getStatus();
        // Status picks the state label, its colour and the sign-up button background; only status
        // 0 gets the clickable sign-up drawable here, and the block below may replace it.
        if (status == -1) {
            viewHolder1.tv_xueyuanAdapter_state.setText("已取消");
            viewHolder1.tv_xueyuanAdapter_state.setTextColor(mContext.getResources().getColor(R.color.d));
            viewHolder1.tv_xueyuanAdapter_baoming.setBackgroundResource(R.drawable.xueyuan_state_gray);
        } else if (status == 0) {
            viewHolder1.tv_xueyuanAdapter_state.setText("报名中");
            viewHolder1.tv_xueyuanAdapter_state.setTextColor(mContext.getResources().getColor(R.color.q));
            viewHolder1.tv_xueyuanAdapter_baoming.setBackgroundResource(R.drawable.shenxingxueyuan_baoming);
        } else if (status == 1) {
            viewHolder1.tv_xueyuanAdapter_state.setText("进行中");
            viewHolder1.tv_xueyuanAdapter_state.setTextColor(mContext.getResources().getColor(R.color.m));
            viewHolder1.tv_xueyuanAdapter_baoming.setBackgroundResource(R.drawable.xueyuan_state_gray);
        } else if (status == 2) {
            viewHolder1.tv_xueyuanAdapter_state.setText("已完成");
            viewHolder1.tv_xueyuanAdapter_state.setTextColor(mContext.getResources().getColor(R.color.d));
            viewHolder1.tv_xueyuanAdapter_baoming.setBackgroundResource(R.drawable.xueyuan_state_gray);
        }
        String bmStatusName = shenXingXueYuanJB.getBmStatusName();
        // Label as supplied by the bean; it is overwritten with 已报名 below when the id is in
        // mBaomingIds.
        viewHolder1.tv_xueyuanAdapter_baoming.setText(bmStatusName);
        String createTime = shenXingXueYuanJB.getCreateTime();
        if (createTime != null && !createTime.equals("")) {
            viewHolder1.tv_xueyaunAdapter_publishTime.setText(createTime);
        } else {
            viewHolder1.tv_xueyaunAdapter_publishTime.setText("");
        }
        String trainingcontent = shenXingXueYuanJB.getTrainingcontent();
        if (trainingcontent != null && !trainingcontent.equals("")) {
            viewHolder1.tv_xueyuanAdapter_trainExplain.setText(trainingcontent);
        } else {
            viewHolder1.tv_xueyuanAdapter_trainExplain.setText("");
        }
        String trainingdate = shenXingXueYuanJB.getTrainingdate();
        if (trainingdate != null && !trainingdate.equals("")) {
            viewHolder1.tv_xueyuanAdapter_trainTime.setText(trainingdate);
        } else {
            viewHolder1.tv_xueyuanAdapter_trainTime.setText("");
        }
        String trainingmethod = shenXingXueYuanJB.getTrainingmethod();
        if (trainingmethod != null && !trainingmethod.equals("")) {
            viewHolder1.tv_xueyuanAdapter_trainMode.setText(trainingmethod);
        } else {
            viewHolder1.tv_xueyuanAdapter_trainMode.setText("");
        }
        String trainingaddress = shenXingXueYuanJB.getTrainingaddress();
        if (trainingaddress != null && !trainingaddress.equals("")) {
            viewHolder1.tv_xueyaunAdapter_address.setText(trainingaddress);
        } else {
            viewHolder1.tv_xueyaunAdapter_address.setText("");
        }
        //报名的状态，0：可以报名，1：已经报名
        if (status == 0) {
            // Example: the bean says bmStatus 0, but id 12 is already in mBaomingIds, so bmStatus
            // becomes 1, the label becomes 已报名, and the 1-branch removes the listener and sets the
            // signed-up background.
            Integer bmStatus = shenXingXueYuanJB.getBmStatus();
            if (mBaomingIds.contains(shenXingXueYuanJB.getId())) {
                bmStatus = 1;
                viewHolder1.tv_xueyuanAdapter_baoming.setText("已报名");
            }
            // A new listener is set on every bind, replacing the one left by whatever row this
            // view showed before.
            if (bmStatus == 0) {
                viewHolder1.tv_xueyuanAdapter_baoming.setBackgroundResource(R.drawable.shenxingxueyuan_baoming);
                viewHolder1.tv_xueyuanAdapter_baoming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        String userId = GetUserIdUtil.getUserId(mContext);
                        Integer id = shenXingXueYuanJB.getId();
                        AsyncHttpClient httpClient = new AsyncHttpClient();
                        httpClient.setConnectTimeout(60 * 1000);//设置网络最长连接时间
                        // The token comes from GetTokenUtils for the freshly read user id and
                        // travels as a query parameter, e.g. base?token=T&tid=12; the log line
                        // below leaves the token out.
                        String token = GetTokenUtils.getToken(userId);
                        String alreadyBaoming = GlobalConstant.urlShenxingxueyuanBaoming + "?token=" + token + "&tid=" + id;
                        LogUtils.e("TAG", "学院的报名URL:" + GlobalConstant.urlShenxingxueyuanBaoming + "?tid=" + id);
                        String Authorization = ShareUtils.getString(mContext, "Authorization", null);
                        // Both headers are sent only when a stored Authorization value exists;
                        // otherwise the request carries neither.
                        if (!TextUtils.isEmpty(Authorization)) {
                            httpClient.addHeader("Authorization", Authorization);
                            httpClient.addHeader(GlobalConstant.CONTENT_TYPE, GlobalConstant.APPLICATION_JSON);
                        }
                        httpClient.get(alreadyBaoming, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                // The body must be a JSON object with string keys "flag" and
                                // "description". If either key is missing, getString throws, and
                                // a failure toast is shown.
                                String str = new String(responseBody);
                                Log.e("TAG", "学院的报名  str" + str);
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(str);
                                    String flag = object.getString("flag");
                                    String description = object.getString("description");
                                    // Only the exact flag success marks the row; any other flag
                                    // still shows the popup and the server's description, so a
                                    // refused sign-up gets the dialog too.
                                    if (flag != null && flag.equals("success")) {
                                        viewHolder1.tv_xueyuanAdapter_baoming.setBackgroundResource(R.drawable.shenxingxueyuan_baoming2);
                                        viewHolder1.tv_xueyuanAdapter_baoming.setText("已报名");
                                        viewHolder1.tv_xueyuanAdapter_baoming.setOnClickListener(null);//取消点击
                                        mBaomingIds.add(shenXingXueYuanJB.getId());
                                    }
                                    initPopuWindow1(v);//显示报名的弹框
                                    Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
                                    // Rebinding every row makes getView read mBaomingIds again, so
                                    // the row stays signed up although its bean was never changed.
                                    notifyDataSetChanged();//刷新适配器
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, "报名失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // Network or HTTP errors change nothing in the row, so the button
                                // stays clickable for another try.
                                Toast.makeText(mContext, "报名失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });
            } else if (bmStatus == 1) {//已报名的显示(不能再次点击)
                viewHolder1.tv_xueyuanAdapter_baoming.setOnClickListener(null);
                viewHolder1.tv_xueyuanAdapter_baoming.setBackgroundResource(R.drawable.shenxingxueyuan_baoming2);
            }
        } else {//非报名中的状态就不应该显示点击事件
            viewHolder1.tv_xueyuanAdapter_baoming.setOnClickListener(null);
            viewHolder1.tv_xueyuanAdapter_baoming.setBackgroundResource(R.drawable.shenxingxueyuan_baoming2);
        }

        //关联快讯的地址的信息
        String kxType = shenXingXueYuanJB.getKxType();
        String kxCanshu = "";
        boolean kxTypeIsBoolean = false;
        boolean kxRelationIdIsBoolean = false;
        boolean kxSubjectIdIsBoolean = false;
        // This first mapping only feeds visibility and the field; type 5 or any other non-empty
        // type still counts as present, with an empty path segment.
        if (kxType != null && !kxType.equals("")) {
            kxTypeIsBoolean = true;
            if (kxType.equals("1")) {
                kxCanshu = "openExam";
            } else if (kxType.equals("2")) {
                kxCanshu = "openCourse";
            } else if (kxType.equals("3")) {
                kxCanshu = "openLive";
            } else if (kxType.equals("4")) {
                kxCanshu = "openTask";
            }
        }
        String kxRelationId = shenXingXueYuanJB.getKxRelationId();
        String kxRelationCanshu = "";
        if (kxRelationId != null && !kxRelationId.equals("")) {
            kxRelationIdIsBoolean = true;
            kxRelationCanshu = kxRelationId;
        }
        String kxSubjectId = shenXingXueYuanJB.getKxSubjectId();
        String kxSubjectCanshu = "";
        if (kxSubjectId != null && !kxSubjectId.equals("")) {
            kxSubjectIdIsBoolean = true;
            kxSubjectCanshu = kxSubjectId.trim();
        }
        // The study block shows only when type, relation id and subject id are all non-empty;
        // missing any one of them hides it.
        if (kxTypeIsBoolean && kxRelationIdIsBoolean && kxSubjectIdIsBoolean) {
            viewHolder1.rl_xueyuanAdapter_study.setVisibility(View.VISIBLE);
        } else {
            viewHolder1.rl_xueyuanAdapter_study.setVisibility(View.GONE);
        }
        urlMyKuaiXun = GlobalConstant.urlKuaiXunStudy + kxCanshu + "?relationId=" + kxRelationCanshu + "&subjectId=" + kxSubjectCanshu;
        viewHolder1.tv_xueyuanAdapter_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the mapping in getView, this one also turns type 5 into openLiveList.
                // Example: type 2, relation 10 and subject " 7 " give urlKuaiXunStudy +
                // openCourse?relationId=10&subjectId=7.
                String kxType = shenXingXueYuanJB.getKxType();
                String kxCanshu = "";
                if (kxType != null && !kxType.equals("")) {
                    if (kxType.equals("1")) {
                        kxCanshu = "openExam";
                    } else if (kxType.equals("2")) {
                        kxCanshu = "openCourse";
                    } else if (kxType.equals("3")) {
                        kxCanshu = "openLive";
                    } else if (kxType.equals("4")) {
                        kxCanshu = "openTask";
                    } else if (kxType.equals("5")) {
                        kxCanshu = "openLiveList";
                    }
                }
                String kxRelationId = shenXingXueYuanJB.getKxRelationId();
                String kxRelationCanshu = "";
                if (kxRelationId != null && !kxRelationId.equals("")) {
                    kxRelationCanshu = kxRelationId;
                }
                String kxSubjectId = shenXingXueYuanJB.getKxSubjectId();
                String kxSubjectCanshu = "";
                if (kxSubjectId != null && !kxSubjectId.equals("")) {
                    kxSubjectCanshu = kxSubjectId.trim();
                }
                urlMyKuaiXun = GlobalConstant.urlKuaiXunStudy + kxCanshu + "?relationId=" + kxRelationCanshu + "&subjectId=" + kxSubjectCanshu;
                mStudyUrl = urlMyKuaiXun;
                LogUtils.e(TAG, "////////适配器urlMyKuaiXun:" + urlMyKuaiXun);
                // Passes this adapter as the KuaiXunTokenInterface; the URL itself is opened
                // later, in setKuaiXunToken, not here.
                KuaiXunTokenBiz.setKuaiXunToken(ShenXingXueYuanAdapter.this, userId, mContext);
            }
        });

        return convertView;
    }

    //适配器点击事件回调(报名)
    @Override
    public void setAboutUrl(String flag) {
        // Only logs; nothing in any row changes here.
        if (flag.equals("success")) {
            LogUtils.e("TAG", "报名的按钮接口回调");
        }
    }

    //快讯跳转时回调
    @Override
    public void setKuaiXunToken(String token, String timeStamp) {
        mToken = token;
        mTimeStamp = timeStamp;
        // Nothing opens unless both token and timestamp are non-empty. Example result:
        // "...&subjectId=7&token=T&uid=U&timestamp=S".
        if (mToken != null && !mToken.equals("") && mTimeStamp != null && !mTimeStamp.equals("")) {
            urlMyKuaiXun = mStudyUrl + "&token=" + mToken + "&uid=" + userId + "&timestamp=" + mTimeStamp;
            Intent intent = new Intent();
            // Every occurrence of the token in the logged URL is replaced by *** before logging.
            LogUtils.e(TAG, "///////urlMyKuaiXun:" + urlMyKuaiXun.replace(mToken, "***"));
            intent.setData(Uri.parse(urlMyKuaiXun));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            //判断用户有没有安装
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                LogUtils.e(TAG, "..........安装了此app");
                mContext.startActivity(intent);
            } else {//没有安装的情况
                LogUtils.e(TAG, "....没安装的情况");
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(GlobalConstant.kuaixunURL);
                intent1.setData(uri);
                mContext.startActivity(intent1);
            }
        }
    }

    //显示报名的弹框
    private void initPopuWindow1(View view) {
        // The window and its layout are built once; later calls only reset the listeners and show
        // it again.
        if (popuWindow1 == null) {
            contentView1 = LayoutInflater.from(mContext).inflate(R.layout.popup_baoming, null);
            popuWindow1 = new PopupWindow(contentView1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Looked up on every call, and its click listener below is replaced each time; the
        // listener only dismisses the popup.
        final TextView btn1 = (TextView) contentView1.findViewById(R.id.btn1);
        // The colour 0x000000 has alpha 0, so this background is fully transparent; it is set so
        // that touches outside dismiss the window.
        ColorDrawable cd = new ColorDrawable(0x000000);
        //需要设置一下此参数，点击外边可消失
        popuWindow1.setBackgroundDrawable(cd);
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity to 40% opacity while the popup shows; only the dismiss listener
        // sets it back to 1, so every way of hiding the popup has to go through dismiss.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        //设置点击窗口外边窗口消失
        popuWindow1.setOutsideTouchable(true);
        // 设置弹出窗体可点击
        popuWindow1.setFocusable(true);
        //设置popuWindow1在父容器的显示位置
        popuWindow1.showAtLocation((View) view.getParent(), Gravity.CENTER, 0, 0);
        // 设置popuWindow1显示的UI，并自动获得焦点
        popuWindow1.update();
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuWindow1.dismiss();
            }
        });
        // Set on each call, replacing the previous listener; it restores full opacity whether the
        // popup closes by the button or by an outside touch.
        popuWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复背景颜色
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Caches the row's views; getView stores it as the convertView tag.
     */
    class ViewHolder {
        TextView tv_xueyuanAdapter_title;//标题
        TextView tv_xueyuanAdapter_state;//状态
        TextView tv_xueyaunAdapter_publishTime;//发布时间
        TextView tv_xueyuanAdapter_trainExplain;//培训说明
        TextView tv_xueyuanAdapter_trainTime;//培训时间
        TextView tv_xueyuanAdapter_trainMode;//培训方式
        TextView tv_xueyuanAdapter_baoming;//报名
        TextView tv_xueyaunAdapter_address;//培训地点
        TextView tv_xueyuanAdapter_study;//去学习
        RelativeLayout rl_xueyuanAdapter_study;//去学习布局
    }
}
