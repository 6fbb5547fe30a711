/*
 * Shows a three-level skill tree as three tag layouts and saves the engineer's choice. Each level
 * is fetched from the same mastery-skill endpoint, with the selected node's id as the parent.
 * Picking a tag on one level loads the next level, and clearing it hides and empties every level
 * below. Choosing the "其他" tag on any level opens a dialog that adds a custom entry. commitData
 * then reads the selection sets and node lists that the listeners keep in fields, builds a
 * TecenologyBean and posts it as JSON. When the bundle's "from" is "1", the screen is in edit
 * mode: earlier values are preselected and a separate save button is shown.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.PersonGoodskillThirdBean;
import com.elrevex.smb.newengineer.Bean.PersonGoodskillsFirstBean;
import com.elrevex.smb.newengineer.Bean.PersonGoodskillsTwiceBean;
import com.elrevex.smb.newengineer.Bean.SaveSkillDTOListBean;
import com.elrevex.smb.newengineer.Bean.TecenologyBean;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.elrevex.smb.newengineer.activity.BaseActivity;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopeer.shadow.ShadowView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is its own click listener: the back arrow, the submit view and, in edit mode, the preview2 save
 * text all go to onClick.
 */
public class TecenologyActivity extends BaseActivity implements OnClickListener{

    /**
     * Each of the three TagFlowLayouts holds one level of the tree, top to bottom, so
     * mFlowLayout's selection drives what mFlowLayout2 loads, and mFlowLayout2's selection drives
     * mFlowLayout3.
     */
    private TagFlowLayout mFlowLayout;
    private TagFlowLayout mFlowLayout2;
    private TagFlowLayout mFlowLayout3;
    /**
     * Read from ShareUtils in initView; requests use mToken and the locally read tokens instead.
     */
    private String access_token;

    String secondTypeId;
    String firstTypeId;
    String parentNodeId;
    String skillTreeNodeId;
    String skillId;

    private RelativeLayout rl1;
    private RelativeLayout rl2;


    /**
     * Count how often initData3 (time) and initData2 (time1) have run, so the edit-mode
     * preselection of the saved values is applied only on the first load of each level and not
     * again when the user changes a higher level.
     */
    int time = 0;
    int time1 = 0;

    /**
     * Reused by each commitData call; it is cleared first so a repeated save does not carry over
     * items from an earlier attempt.
     */
    List<SaveSkillDTOListBean> savelist= new ArrayList<SaveSkillDTOListBean>();

    List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> bean3= new ArrayList<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean>();

    String userId;

    String mToken;

    private View view1;
    private View view2;
    private TextView tv;
    private ShadowView submit;

    List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> bean4 = new ArrayList<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean>();

    /**
     * bean1, bean2 and bean3 always point at the list shown in the first, second and third layout;
     * commitData indexes them with the positions stored in set1, set2 and set3, so a list and its
     * set must come from the same render.
     */
    List<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> bean2 = new ArrayList<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean>();
    List<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean> bean1 = new ArrayList<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean>();

    PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean skillTreeNodeListBean2 = new PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean();
    PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean skillTreeNodeListBean1 = new PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean();
    PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean skillTreeNodeListBean3 = new PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean();
    /**
     * Latest selected positions of each level, replaced by every OnSelectListener callback; they
     * stay empty HashSets until the user or a callback changes a selection.
     */
    Set<Integer> set1 = new HashSet<>();
    Set<Integer> set2 = new HashSet<>();
    Set<Integer> set3 = new HashSet<>();

    TextView preview;
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technology);
        initView();
    }
    //需要的值
    String originalFirstTypeId;//一级id 编辑
    String originalSecondTypeId;//二级id 编辑

    /**
     * Skill names passed in the "Message" bundle in edit mode; value3 may hold several third-level
     * names joined by commas.
     */
    String value1;
    String value2;
    String value3;
    String selfFirstValue;
    String selfSecondValue;
    String selfThirdValue;

    /**
     * Only the value "1" switches the screen into edit mode; null, a missing bundle or any other
     * value gives the plain flow.
     */
    String FROM;
    /**
     * Binds the views, reads the stored user id and token, reads the optional edit-mode bundle,
     * and only then starts the first request, because buildData's callbacks read FROM and value1
     * to decide what to preselect.
     */
    private void initView() {
        TextView tv1= (TextView) findViewById(R.id.allTitleName);
        ImageView imageView= (ImageView) findViewById(R.id.backTo);
        mFlowLayout= (TagFlowLayout) findViewById(R.id.id_flowlayout);
        mFlowLayout2= (TagFlowLayout) findViewById(R.id.id_flowlayout2);
        mFlowLayout3= (TagFlowLayout) findViewById(R.id.id_flowlayout3);
        tv= (TextView) findViewById(R.id.tv);


        rl1= (RelativeLayout) findViewById(R.id.rl1);
        rl2= (RelativeLayout) findViewById(R.id.rl2);
        view1= findViewById(R.id.view1);
        view2= findViewById(R.id.view2);

        submit= (ShadowView) findViewById(R.id.submit);

        submit.setOnClickListener(this);
        tv1.setText("擅长技术");
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        this.access_token = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);
        userId = ShareUtils.getString(this, Global.USER_ID, null);
        mToken = ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        Intent intent=getIntent();
        // The bundle is optional; without it value1 to value3 and FROM stay null and the screen
        // behaves as a new entry.
        Bundle bundle=intent.getBundleExtra("Message");
        if (bundle!=null) {
            value1 = bundle.getString("firstValue");
            value2 = bundle.getString("secondValue");
            value3 = bundle.getString("thirdValue");
            FROM=bundle.getString("from");
        }
        // In edit mode the preview2 text acts as the save button, and submit stays hidden
        // throughout, since every later visibility change to submit checks FROM first.
        if("1".equals(FROM)){
            preview= (TextView) findViewById(R.id.preview2);
            preview.setOnClickListener(this);
            preview.setText("保存");
            preview.setVisibility(View.VISIBLE);
        }
        // Loads the top level with parent "root"; the deeper levels load only after a top-level
        // tag is selected or preselected.
        buildData(userId,mToken);
    }

    /**
     * Renders the first level and wires its selection listener; the listener captures this same
     * list, so custom entries added through the dialog are inserted into it and stay visible to
     * commitData through bean1.
     */
    private void initData(final List<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean> bean) {
        bean1=bean;
        final LayoutInflater mInflater = LayoutInflater.from(this);

        // A node whose value is null gets a null view from getView, so only named nodes produce a
        // tag.
        final  TagAdapter<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean> adapter = new TagAdapter<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean>(bean) {
            @Override
            public View getView(FlowLayout parent, int position, PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean s) {
                if(s.getValue()!=null){
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tv,mFlowLayout,false);
                    tv.setText(s.getValue());
                    return tv;
                }
                return null;
            }
        };
        mFlowLayout.setAdapter(adapter);

        // In edit mode, the last node whose value equals value1 is preselected, and its children
        // are requested through buildData2; with no match, or with an empty value1, index stays 0
        // and the first node is preselected and recorded as the original id.
        if("1".equals(FROM)) {//判断是从哪里跳转过来的
            int index=0;
            if(!TextUtils.isEmpty(value1)) {
                for (int i = 0; i < bean.size(); i++) {
                    if (value1.equals(bean.get(i).getValue())) {//注意这个value1必须和bean里面的返回值保持一样
                        buildData2(bean.get(i).getSkillTreeNodeId() );
                        index = i;
                    }
                }
            }
            // Kept so commitData can send the first-level id the edit started from, next to
            // whatever the user selects now.
            originalFirstTypeId = bean.get(index).getSkillTreeNodeId();
            adapter.setSelectedList(index);
        }

        // The listener is attached after the preselection above; in edit mode the level-two load
        // comes from the buildData2 call in that loop.
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(final Set<Integer> selectPosSet) {
                // Stores the framework's set, which commitData later tests for the custom-entry
                // position.
                set1=selectPosSet;
                // In edit mode the save text is marked selected only while nothing is picked on
                // this level.
                if("1".equals(FROM)) {
                    if (selectPosSet.size() == 0) {
                        preview.setSelected(true);
                    } else {
                        preview.setSelected(false);
                    }
                }

                //多选 反馈选择的状态
                if(selectPosSet!=null&&selectPosSet.size()!=0){
                    LogUtils.MyAllLogE("ELSE执行了！！！！！！！！");
                    // Only the first position the set yields is used, so this level is treated as
                    // single-choice.
                    if ( "其他".equals(bean.get(selectPosSet.iterator().next()).getValue())){

                        // Picking "其他" drops any lower levels and hides their rows until the
                        // dialog is confirmed.
                        mFlowLayout2.removeAllViews();
                        mFlowLayout3.removeAllViews();

                        rl1.setVisibility(View.GONE);
                        rl2.setVisibility(View.GONE);

                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);

                        tv.setVisibility(View.GONE);
                        if(!"1".equals(FROM)) {
                        submit.setVisibility(View.GONE);
                        }

                        // Builds a custom-name dialog with a cancel and a confirm view from
                        // item_pop_switch_large; touching outside does not close it, so the user
                        // must pick one.
                        final AlertDialog.Builder alert = new AlertDialog.Builder(TecenologyActivity.this);//通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象

                        final View view = LayoutInflater.from(TecenologyActivity.this).inflate(R.layout.item_pop_switch_large, null);
                        final TextView cancel = (TextView) view.findViewById(R.id.tv_switch_cancel);
                        TextView sure = (TextView) view.findViewById(R.id.tv_switch_sure);
                        alert.setView(view);//将view好奇怪的部件放到AlertDielog中显示
                        final AlertDialog dialog=alert.show();
                        dialog.setCanceledOnTouchOutside(false);
                        // Cancel re-renders the same list, which builds a new adapter and so drops
                        // the "其他" selection; in edit mode it also reapplies the value1
                        // preselection and calls buildData2 again.
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();//消失
                                initData(bean);
                            }
                        });
                        sure.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditText editText= (EditText) view.findViewById(R.id.edit);
                                String content=editText.getText().toString();
                                PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean bean1 = new PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean();

                                // An empty name is refused with a toast and the dialog stays open.
                                if(!TextUtils.isEmpty(content)) {
                                    bean1.setValue(content);
                                    // The new node has only a value and is put just before the
                                    // last entry. With [A, B, 其他], size 3, it goes to index 2,
                                    // giving [A, B, X, 其他], and size - 2 = 2 then selects X.
                                    // commitData relies on this size - 2 position.
                                    bean.add(bean.size() - 1, bean1);
                                    adapter.notifyDataChanged();
                                    adapter.setSelectedList(bean.size() - 2);

                                    // A custom first level has no server children, so the second
                                    // level offers only a "其他" entry for the user to name their
                                    // own.
                                    PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean bean2 = new PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean();
                                    bean2.setValue("其他");
                                    List<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> list = new ArrayList<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean>();
                                    list.add(bean2);

                                    initData2(list);
                                    rl1.setVisibility(View.VISIBLE);
                                    view1.setVisibility(View.VISIBLE);
                                    // Records that the custom entry hangs directly under the root,
                                    // and keeps its name for commitData's custom-first-level
                                    // branch.
                                    parentNodeId="root";
                                    selfFirstValue=content;
                                    dialog.dismiss();
                                }else{
                                    ToastUtils.showDialogToast(TecenologyActivity.this, "请输入技术类型名称！");
                                }
                            }
                        });
                    }else {
                        // Only an id equal to the empty string skips the server fetch; for those
                        // nodes the second level gets a lone "其他" entry instead, and firstTypeId
                        // is left unchanged.
                        if(!"".equals(bean.get(selectPosSet.iterator().next()).getSkillTreeNodeId())){
                            buildData2(bean.get(selectPosSet.iterator().next()).getSkillTreeNodeId());
                            firstTypeId = bean.get(selectPosSet.iterator().next()).getSkillTreeNodeId();
                        }else{
                            PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean bean2 = new PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean();
                            bean2.setValue("其他");
                            List<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> list = new ArrayList<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean>();
                            list.add(bean2);

                            initData2(list);
                        }

                        // Any earlier third level is cleared because it belonged to the previous
                        // second-level choice, and submit stays hidden until a third-level tag is
                        // picked.
                        rl1.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);

                        mFlowLayout3.removeAllViews();
                        view2.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                        if(!"1".equals(FROM)) {
                            submit.setVisibility(View.GONE);
                        }


                    }


                }else{
                    // An empty selection hides and empties both lower levels, so no stale child
                    // tags remain after a top-level tag is deselected.
                    Log.e("selectPosSet","空！！！！！！！！！！");
                    rl1.setVisibility(View.GONE);
                    rl2.setVisibility(View.GONE);

                    mFlowLayout2.removeAllViews();
                    mFlowLayout3.removeAllViews();

                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                    tv.setVisibility(View.GONE);
                    if(!"1".equals(FROM)) {
                        submit.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Looks up the input method service from the given context and asks it to show the keyboard
     * for the view; it does nothing when the lookup returns null.
     */
    public static void showInputMethodForQuery(final Context context, final View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 2);
        }
    }

    /**
     * Renders the second level in the same way as initData, with the same "其他" dialog; confirmed
     * names go into this list, which bean2 points to.
     */
    private void initData2(final List<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> bean) {
        // Increments before the check below, so the first call sees time1 == 1.
        time1++;
        bean2=bean;
        Log.e("initData2又执行了！","----------");
        final LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayout2.setVisibility(View.VISIBLE);
        // Unlike the first level, getView here inflates a tag for every node and does not check
        // for a null value.
        final  TagAdapter<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> adapter = new TagAdapter<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean>(bean) {
            @Override
            public View getView(FlowLayout parent, int position, PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tv, mFlowLayout2,false);
                tv.setText(s.getValue());

                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        mFlowLayout2.setAdapter(adapter);
        // Only on the first load in edit mode, and only if value2 is set: the last match for
        // value2 is preselected and its children are fetched through buildData3; without a match
        // index 0 is used.
        if("1".equals(FROM)) {
            int index=0;
            if(time1 == 1) {
                if (!TextUtils.isEmpty(value2)) {
                    for (int i = 0; i < bean.size(); i++) {
                        if (value2.equals(bean.get(i).getValue())) {
                            buildData3(bean.get(i).getSkillTreeNodeId());

                            index = i;
                        }
                    }
                    originalSecondTypeId = bean.get(index).getSkillTreeNodeId();
                    adapter.setSelectedList(index);
                }
            }
        }

        // Same single-choice pattern as level one: only the first position the set yields is acted
        // on.
        mFlowLayout2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(final Set<Integer> selectPosSet) {

                // Stored for commitData, which uses it to spot a custom second-level entry at
                // bean2.size() - 2.
                set2=selectPosSet;

                //多选 反馈选择的状态
                if(selectPosSet!=null&&selectPosSet.size()!=0){

                    // Choosing "其他" clears the third level and hides its row, the tv view and,
                    // outside edit mode, submit, until a name is confirmed.
                    if ("其他".equals(bean.get(selectPosSet.iterator().next()).getValue())){

                        mFlowLayout3.removeAllViews();

                        rl2.setVisibility(View.GONE);

                        view2.setVisibility(View.GONE);

                        tv.setVisibility(View.GONE);
                        if(!"1".equals(FROM)) {
                        submit.setVisibility(View.GONE);
                        }

                        final AlertDialog.Builder alert = new AlertDialog.Builder(TecenologyActivity.this);//通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象

                        final View view = LayoutInflater.from(TecenologyActivity.this).inflate(R.layout.item_pop_switch_large, null);
                        final TextView cancel = (TextView) view.findViewById(R.id.tv_switch_cancel);
                        TextView sure = (TextView) view.findViewById(R.id.tv_switch_sure);
                        alert.setView(view);//将view好奇怪的部件放到AlertDielog中显示
                        final AlertDialog dialog=alert.show();
                        dialog.setCanceledOnTouchOutside(false);
                        // Cancel re-renders this list, which clears the selection; time1 is
                        // already above 1, so the edit-mode preselection is not applied again.
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();//消失
                                initData2(bean);
                            }
                        });
                        sure.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditText editText= (EditText) view.findViewById(R.id.edit);
                                String content=editText.getText().toString();
                                PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean bean1 = new PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean();

                                if(!TextUtils.isEmpty(content)) {
                                    bean1.setValue(content);
                                    // Inserts the new second-level name just before the last entry
                                    // and selects it at size - 2, the position commitData checks
                                    // to detect a custom second level.
                                    bean.add(bean.size() - 1, bean1);
                                    adapter.notifyDataChanged();
                                    adapter.setSelectedList(bean.size() - 2);

                                    // A custom second level has no children, so the third level
                                    // starts with only "其他" and an empty preselection set.
                                    PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean bean2 = new PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean();
                                    bean2.setValue("其他");
                                    List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> list = new ArrayList<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean>();
                                    list.add(bean2);
                                    Set<Integer> set = new HashSet<>();
                                    initData3(list,set);
                                    rl2.setVisibility(View.VISIBLE);
                                    view2.setVisibility(View.VISIBLE);
                                    tv.setVisibility(View.VISIBLE);

                                    // parentNodeId moves to the first-level id only when one was
                                    // recorded; after a custom first level it stays "root".
                                    if(!TextUtils.isEmpty(firstTypeId)) {
                                        parentNodeId=firstTypeId;
                                    }
                                    selfSecondValue=content;
                                    dialog.dismiss();
                                }else{
                                    ToastUtils.showDialogToast(TecenologyActivity.this, "请输入技术类型名称！");
                                }
                            }
                        });



                    }else {

                        // A regular choice fetches its children and records its id as
                        // secondTypeId, which commitData later uses as the parent of third-level
                        // items.
                        buildData3(bean.get(selectPosSet.iterator().next()).getSkillTreeNodeId());

                        rl2.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.VISIBLE);

                        secondTypeId=bean.get(selectPosSet.iterator().next()).getSkillTreeNodeId();

                        if(!"1".equals(FROM)) {
                        submit.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // An empty selection clears the third level and hides its row and submit, so
                    // saving needs a full path again.
                    Log.e("selectPosSet","空！！！！！！！！！！");
                    mFlowLayout3.removeAllViews();

                    rl2.setVisibility(View.GONE);

                    view2.setVisibility(View.GONE);

                    tv.setVisibility(View.GONE);
                    if(!"1".equals(FROM)) {
                    submit.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Renders the third level, where several tags may be selected; select gives the positions to
     * preselect outside edit mode, for example the picks made before a cancelled "其他" dialog.
     */
    private void initData3(final List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> bean, Set select) {
        // Counts calls so the comma-separated value3 is preselected only on the first third-level
        // load in edit mode.
        time++;
        bean3=bean;
        final LayoutInflater mInflater = LayoutInflater.from(this);
        final TagAdapter<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> adapter = new TagAdapter<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean>(bean) {
            @Override
            public View getView(FlowLayout parent, int position, PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean s) {
                if(s.getValue()!=null) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tv, mFlowLayout3,false);
                    tv.setText(s.getValue());
                    return tv;
                }
                return null;
            }
        };
        mFlowLayout3.setAdapter(adapter);
        if("1".equals(FROM)) {
            Set<Integer> SELECT3=new HashSet<>();
            if(time == 1) {
                if (!TextUtils.isEmpty(value3)) {
                    // Splits value3 on commas and selects every node whose value is in that list.
                    // With value3 "A,C" and nodes [A, B, C, 其他], positions 0 and 2 are selected.
                    List<String> list= Arrays.asList(value3.split(","));
                    for (int i = 0; i < bean.size(); i++) {
                        if (list.contains(bean.get(i).getValue())) {
                            SELECT3.add(i);
                        }
                    }
                    adapter.setSelectedList(SELECT3);
                }
            }
        }else{
            // Outside edit mode the given set is applied; buildData3 and the custom-second-level
            // path pass an empty set, so nothing starts selected.
            adapter.setSelectedList(select);
        }


        // Remembers the last selection that did not include the trailing "其他" entry, so a
        // cancelled dialog can restore it.
        final Set<Integer> set = new HashSet<>();
        mFlowLayout3.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(final Set<Integer> selectPosSet) {
                // Kept for commitData, which makes one save item for each position in this set.
                set3=selectPosSet;
                final List<Integer> integerList = new ArrayList<>(selectPosSet);

                if (selectPosSet != null && selectPosSet.size() != 0) {
                    // The trailing entry, at bean.size() - 1, is taken to be "其他"; while it is not
                    // selected the selection is just recorded and saving is enabled.
                    if ( !mFlowLayout3.getSelectedList().contains(bean.size() - 1)) {
                        LogUtils.MyAllLogE("ELSE执行了！！！！！！！！");
                        set.clear();
                        set.addAll(selectPosSet);
                        // In edit mode submit stays hidden and the preview save text is marked
                        // selected; otherwise submit appears once at least one third-level tag is
                        // picked.
                        if("1".equals(FROM)) {
                            submit.setVisibility(View.GONE);
                            preview.setSelected(true);
                        }else{
                            submit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if("1".equals(FROM)) {
                            submit.setVisibility(View.GONE);
                            preview.setSelected(true);

                        }else{
                            submit.setVisibility(View.VISIBLE);
                        }
                        final AlertDialog.Builder alert = new AlertDialog.Builder(TecenologyActivity.this);//通过AlertDialog.Builder这个类来实例化我们的一个AlertDialog的对象

                        final View view = LayoutInflater.from(TecenologyActivity.this).inflate(R.layout.item_pop_switch_large, null);
                        final TextView cancel = (TextView) view.findViewById(R.id.tv_switch_cancel);
                        TextView sure = (TextView) view.findViewById(R.id.tv_switch_sure);
                        alert.setView(view);//将view好奇怪的部件放到AlertDielog中显示
                        final AlertDialog dialog=alert.show();
                        dialog.setCanceledOnTouchOutside(false);
                        // Cancel rebuilds this level with the remembered set, so the picks made
                        // before "其他" are selected again outside edit mode.
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();//消失
                                initData3(bean,set);
                            }
                        });
                        sure.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditText editText= (EditText) view.findViewById(R.id.edit);
                                String content=editText.getText().toString();
                                PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean bean1 = new PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean();

                                if(!TextUtils.isEmpty(content)) {
                                    bean1.setValue(content);
                                    // Inserts the named custom skill just before the trailing
                                    // entry and selects it at size - 2.
                                    bean.add(bean.size() - 1, bean1);
                                    adapter.notifyDataChanged();
                                    adapter.setSelectedList(bean.size() - 2);

                                    PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean bean2 = new PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean();
                                    bean2.setValue("其他");
                                    List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> list = new ArrayList<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean>();
                                    list.add(bean2);

                                    // A custom third-level skill sits under the chosen second
                                    // level, and its name is kept for commitData.
                                    parentNodeId=secondTypeId;
                                    selfThirdValue=content;
                                    dialog.dismiss();
                                }else{
                                    ToastUtils.showDialogToast(TecenologyActivity.this, "请输入技术类型名称！");
                                }
                            }
                        });

                    }
                } else {
                    // With nothing selected, submit is hidden again outside edit mode, so an empty
                    // third level cannot be saved through it.
                    Log.e("selectPosSet", "空！！！！！！！！！！");

                    if(!"1".equals(FROM)) {
                    submit.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * Fetches the root children for the user. Only a RESULT equal to Global.SUCCESS renders the
     * list; other results are dropped silently, and unparsable JSON is only printed.
     */
    private void buildData(String userId,String mToken) {

        OkHttpUtils.get()//
                .url("https://skills-api.example/server/skill/engineerMasterySkill")//
                .addParams(Global.USER_ID,userId)
                .addParams(Global.PARENTNODE_ID,"root")
                .addHeader(Global.ACCESS_TOKEN,mToken)
                .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("JNYJLB", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // optString gives an empty string when the key is missing, so the
                            // equals call below has a non-null receiver.
                            String s= jsonObject.optString(Global.RESULT);
                            if(s.equals(Global.SUCCESS)) {
                                List<PersonGoodskillsFirstBean.BodyBean.SkillTreeNodeListBean> skillTreeNodeList = new Gson().fromJson(response, PersonGoodskillsFirstBean.class).getBody().getSkillTreeNodeList();
                                initData(skillTreeNodeList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the children of treeId for the third level, reading the user id and token again from
     * ShareUtils, and renders them with an empty preselection set.
     */
    private void buildData3(String treeId) {
        String userid= ShareUtils.getString(this,Global.USER_ID,null);
        String mToken= ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        OkHttpUtils.get()//
                .url("https://skills-api.example/server/skill/engineerMasterySkill")//
                .addParams(Global.USER_ID,userid	)
                .addParams(Global.PARENTNODE_ID,treeId)
                .addHeader(Global.ACCESS_TOKEN,mToken)
                .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String s= jsonObject.optString(Global.RESULT);
                            if(s.equals(Global.SUCCESS)) {
                                List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> bcean3 = new Gson().fromJson(response, PersonGoodskillThirdBean.class).getBody().getSkillTreeNodeList();
                                Set<Integer> s1 = new HashSet<>();
                                initData3(bcean3,s1);
                                // Kept in bean4 after rendering; initData3 has already set bean3
                                // to the same list.
                                bean4=bcean3;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Fetches the children of treeId and passes them to initData2, which also triggers the
     * edit-mode level-three preselection on its first run.
     */
    private void buildData2(String treeId) {

        LogUtils.MyAllLogE("buildData2执行了！！！");

        String userid= ShareUtils.getString(this,Global.USER_ID,null);
        String mToken= ShareUtils.getString(this, Global.ACCESS_TOKEN, null);

        OkHttpUtils.get()//
                .url("https://skills-api.example/server/skill/engineerMasterySkill")//
                .addParams(Global.USER_ID,userid)
                .addParams(Global.PARENTNODE_ID,treeId)
                .addHeader(Global.ACCESS_TOKEN,mToken)
                .addHeader(Global.CONTENT_TYPE,Global.APPLICATION_JSON)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String s= jsonObject.optString(Global.RESULT);
                            if(s.equals(Global.SUCCESS)) {
                                List<PersonGoodskillsTwiceBean.BodyBean.SkillTreeNodeListBean> bcean2 = new Gson().fromJson(response, PersonGoodskillsTwiceBean.class).getBody().getSkillTreeNodeList();
                                initData2(bcean2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * The submit view and the preview2 save text both go to commitData; the back arrow only closes
     * the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.submit:

               commitData();

                break;

            case R.id.backTo:
                finish();
                break;

            case R.id.preview2:
                commitData();
                break;
        }
    }

    /**
     * Turns the current selections into a TecenologyBean with one SaveSkillDTOListBean per
     * selected third-level position, then posts it. The three branches depend on where the custom
     * entry sits: first level, second level, or neither.
     */
    private void commitData() {
        Gson gson=new Gson();
        TecenologyBean bean= new TecenologyBean();
        savelist.clear();

        // With both upper levels selected, the ids are read again from the layouts' current
        // selection, so they match what is on screen and not an older listener value.
        if(set1.size()!=0&&set2.size()!=0) {
            firstTypeId = bean1.get(mFlowLayout.getSelectedList().iterator().next()).getSkillTreeNodeId();
            secondTypeId = bean2.get(mFlowLayout2.getSelectedList().iterator().next()).getSkillTreeNodeId();
        }
        // In edit mode the ids the edit began from go along too, so the server can tell which
        // saved entry is being replaced.
        if("1".equals(FROM)) {
            bean.setOriginalFirstTypeId(originalFirstTypeId);
            bean.setOriginalSecondTypeId(originalSecondTypeId);
        }

        //一级技术类型是自定义的吗
        if(set1.contains(bean1.size()-2)){
            // Custom first level: each item carries all three names and hangs under "root". Within
            // the loop the local bean1 is the new item, and this.bean1 is the first-level list.
            List<Integer> integerList = new ArrayList<Integer>(set3);
            for (int i = 0; i < integerList.size(); i++) {
                int j = integerList.get(i);

                SaveSkillDTOListBean bean1 = new SaveSkillDTOListBean();

                bean1.setSelfFirstValue(this.bean1.get(set1.iterator().next()).getValue());
                bean1.setSelfSecondValue(bean2.get(set2.iterator().next()).getValue());
                bean1.setSelfThirdValue(bean3.get(j).getValue());
                bean1.setParentNodeId("root");
                bean1.setUserId(userId);

                savelist.add(bean1);
            }
            // The custom names also go on the outer bean, taken from the fields that the confirm
            // handlers set.
            bean.setSaveSkillDTOList(savelist);
            bean.setSelfFirstValue(selfFirstValue);
            bean.setSelfSecondValue(selfSecondValue);

            bean.setUserId(userId);
            String s=gson.toJson(bean);
            LogUtils.MyAllLogE(s);
            saveDatas(s,mToken);

        }
        else if(set2.contains(bean2.size()-2)){
            // Custom second level under a known first level: items take firstTypeId as parent and
            // carry the second-level name with each third-level name.
            List<Integer> integerList = new ArrayList<Integer>(set3);
            for (int i = 0; i < integerList.size(); i++) {
                int j = integerList.get(i);

                SaveSkillDTOListBean bean1 = new SaveSkillDTOListBean();
                bean1.setParentNodeId(firstTypeId);
                bean1.setSelfSecondValue(bean2.get(set2.iterator().next()).getValue());

                bean1.setSelfThirdValue(bean3.get(j).getValue());
                bean1.setUserId(userId);
                savelist.add(bean1);
            }
            bean.setFirstTypeId(firstTypeId);
            bean.setSaveSkillDTOList(savelist);

            bean.setSelfSecondValue(selfSecondValue);
            bean.setUserId(userId);
            String s=gson.toJson(bean);
            LogUtils.MyAllLogE(s);
            saveDatas(s,mToken);

        }else{

            // Known first and second levels: each selected third-level node is saved by its tree
            // ids, or as a self-named item when it has no node id.
            List<Integer> integerList = new ArrayList<Integer>(set3);
            for (int i = 0; i < integerList.size(); i++) {
                int j = integerList.get(i);

                SaveSkillDTOListBean bean1 = new SaveSkillDTOListBean();
                // A node with a non-empty skillTreeNodeId comes from the server. Its parent is
                // first copied from the node and then overwritten with secondTypeId, and its
                // dictionary id is sent as the skill id.
                if( !TextUtils.isEmpty(bean3.get(j).getSkillTreeNodeId())) {
                    bean1.setParentNodeId(bean3.get(j).getParentNodeId());
                    bean1.setSkillTreeNodeId(bean3.get(j).getSkillTreeNodeId());
                    bean1.setSkillId(bean3.get(j).getDictionaryId());
                    bean1.setUserId(userId);

                    bean.setFirstTypeId(firstTypeId);
                    bean.setSecondTypeId(secondTypeId);
                    bean1.setParentNodeId(secondTypeId);
                }else{
                    // An entry without an id is a custom third-level name, so only its text is
                    // sent, under the current secondTypeId.
                    bean1.setParentNodeId(secondTypeId);
                    bean1.setSelfThirdValue(bean3.get(j).getValue());
                    bean1.setUserId(userId);
                    bean.setSelfSecondValue(selfSecondValue);
                }
                savelist.add(bean1);
            }

            // Items are added in the iteration order of set3, not in on-screen tag order.
            bean.setSaveSkillDTOList(savelist);
            bean.setUserId(userId);
            String s=gson.toJson(bean);
            LogUtils.MyAllLogE(s);
            saveDatas(s,mToken);

        }

    }

    /**
     * Posts the serialized bean as application/json with the token header. Only a RESULT equal to
     * Global.SUCCESS moves on; any other result leaves the screen open with no message.
     */
    private void saveDatas(String s,String mToken) {
        OkHttpUtils.postString().url("https://skills-api.example/server/skill/saveMasterySkill")
                .content(s.toString())
                .addHeader(Global.ACCESS_TOKEN,mToken)
                .mediaType(MediaType.parse("application/json"))
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AllApplication.netWorkErrorTips(e.getMessage(),activity);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.MyAllLogE(response);
                            JSONObject jsonObject = new JSONObject(response);
                            String s= jsonObject.optString(Global.RESULT);
                            // After a successful save, opens the skills summary screen and closes
                            // this one, so back does not return to the form.
                            if(s.equals(Global.SUCCESS)) {
                                startActivity(new Intent(TecenologyActivity.this,PersonGoodskillsSumActivity.class));
                               finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Popup dismiss listener that calls backgroundAlpha(1f) when the PopupWindow closes.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    public PopupWindow needPhotopop;

}
