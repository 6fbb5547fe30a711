/*
 * RecyclerView adapter that shows a team and lets the team leader split a total commission among
 * members. The total is parsed in the constructor. setDatas picks one of three bind modes: an
 * editable split with a leader row at index 0 and an add-member tile at the end, a read-only view,
 * or a third view whose member fields stay editable only when its from flag is true. Each price
 * edit goes through a TextWatcher that trims the text with judgeNumber, stores it on the row and
 * moves the difference onto or off the leader row, so the leader keeps what is not handed out,
 * capped at the total. The row list and the total are static, so all instances share them, and
 * getDatas returns that same live list. The add and sub helpers do the money arithmetic through
 * BigDecimal.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB.MyTeamJB;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EnrolmentAdapter extends RecyclerView.Adapter<EnrolmentAdapter.ViewHolder>{
    private Context context;
    /**
     * Static, so every adapter instance and getDatas share this one list. In edit mode and the
     * third mode, index 0 is drawn as the team leader. In edit mode the last entry is an empty
     * placeholder for the add-member tile.
     */
    private static List<MyTeamJB> datas = new ArrayList<>();
    /**
     * True selects the editable split with leader and add tiles; set from setDatas' lingtuan
     * argument.
     */
    private boolean edit;
    /**
     * Read-only view flag; only the non-edit branch of setDatas assigns it.
     */
    private boolean edit2;
    /**
     * In the third mode, false greys out and disables every price field; true leaves member fields
     * enabled.
     */
    private boolean edit3;
    private String from;
    private EnrolmentActivity activity;
    /**
     * Chosen members without the leader placeholder or the add tile; this is what the member
     * picker receives.
     */
    private List<MyTeamJB> datas2 = new ArrayList<>();
    /**
     * Written in beforeTextChanged whenever the old text was non-empty. afterTextChanged compares
     * it with the row to decide whether the row's previous amount is refunded to the leader.
     */
    int lastChangedPosition = -1;
    int changeCount = 0;//输入框改变的次数
    /**
     * Previous amount of the field being edited, truncated to two decimals in beforeTextChanged
     * and reset to 0.0 after a field is cleared.
     */
    private Double money = 0.0;
    private Double money1 = -1.0;
    private static int moneyBeforer;
    private int afterLength;
    private boolean isMax = true;
    List<View> listView = new ArrayList<>();
    List<MyTeamJB> oldDatas = new ArrayList<>();
    /**
     * Static total to split, read by every row: it caps the leader amount and is what the leader
     * gets on a reset.
     */
    private static Double moneyTotal;
    private int Total;

    public EnrolmentAdapter(Context context,String number,String from) {
        this.context = context;
        // The adapter must be created from an EnrolmentActivity; any other Context fails this cast
        // with ClassCastException.
        this.activity = (EnrolmentActivity) context;
        // Double.parseDouble throws NumberFormatException for text that is not a number, so number
        // must hold a decimal value.
        moneyTotal = Double.parseDouble(number);
        this.from = from;
    }

    /**
     * lingtuan true builds the editable layout: optional leader placeholder first (edit2), the
     * given members, then one empty row for the add tile. lingtuan false copies the rows as given
     * and records the two view flags.
     */
    public void setDatas(List<MyTeamJB> datas, boolean lingtuan, boolean edit2, boolean from) {
        if (lingtuan){
            // datas2 is refilled from the fresh copy, so it mirrors the members before the
            // placeholders are added around them.
            this.datas2.clear();
            List<MyTeamJB> newList = new ArrayList<>();
            newList.addAll(datas);
            this.datas.clear();
            this.datas = newList;
            this.datas2.addAll(newList);

            this.edit = lingtuan;
            MyTeamJB lingdui = new MyTeamJB();
            MyTeamJB teamJB = new MyTeamJB();
            if (edit2) {//标示是否需要添加领队
                // The leader placeholder starts with the whole total; member edits later move
                // money off it.
                this.datas.add(0, lingdui);
                EnrolmentAdapter.datas.get(0).setPrice(moneyTotal+"");
            }
            // Appended at size(), i.e. last, so onBindViewHolder treats position size()-1 as the
            // add-member tile.
            this.datas.add(this.datas.size(), teamJB);

        }else {
            this.datas.clear();
            this.edit = lingtuan;
            this.edit2 = edit2;
            this.edit3 = from;
            this.datas.addAll(datas);
        }
        // Rebinds every row; no finer-grained change notice is sent.
        notifyDataSetChanged();
    }

    @Override
    public EnrolmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enrolment, parent, false);
        return new EnrolmentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EnrolmentAdapter.ViewHolder holder, final int position) {
        // Colors are reset on each bind because the third mode below may switch them to the grey
        // color b.
        holder.stateTv.setTextColor(context.getResources().getColor(R.color.a));
        holder.tv.setTextColor(context.getResources().getColor(R.color.a));
        // Integer.parseInt throws NumberFormatException when no "status" value is stored, so the
        // saved status must be a number.
        int status = Integer.parseInt(ShareUtils.getString(context,"status",null));
        // Delete and leader buttons stay visible only when opened from DemandDetailActivity or
        // when status is below 2.
        if (from.contains("DemandDetailActivity")||status<2){
        }else {
            holder.iv_delete.setVisibility(View.GONE);
            holder.item_lingdui.setVisibility(View.GONE);
        }
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        holder.stateTv.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // String concatenation turns a null price into the text "null", which the check below
        // filters out.
        String datas1 =datas.get(position).getPrice()+"";

        if (!TextUtils.isEmpty(datas1) && !datas1.equals("null")){
            holder.stateTv.setText(String.valueOf(datas.get(position).getPrice()));
            if (datas1.equals("null")){
                holder.stateTv.setText("");
            }
        }
        String engineerType = ShareUtils.getString(context, Global.ENGINEERTYPE, null);

        if (edit){
            // Leader row: identity fields are refilled from shared preferences on every bind, so
            // whatever was on row 0 before is overwritten.
            if (position == 0) {
                String headImage = ShareUtils.getString(activity, Global.HEADPORTRAIT, null);
                Glide.with(context)
                        .load(headImage)
                        .error(context.getResources().getDrawable(R.drawable.load))
                        .into(holder.photoIV);
                holder.nameTv.setText(ShareUtils.getString(context, Global.FULLNAME, null) + "(团队长)");
                holder.iv_delete.setVisibility(View.GONE);
                datas.get(0).setEngineerType("神行注册工程师");
                // parseInt needs a numeric stored user id, otherwise NumberFormatException.
                datas.get(0).setEbEngineerId(Integer.parseInt(ShareUtils.getString(context,Global.USER_ID,null)));
                datas.get(0).setId(ShareUtils.getString(context,Global.USER_ID,null));
                datas.get(0).setRealname(ShareUtils.getString(context,Global.FULLNAME,null));
                datas.get(0).setLongTeam(1);
                datas.get(0).setEbEngineerName(ShareUtils.getString(context,Global.FULLNAME,null));
                holder.stateTv.setText(datas.get(0).getPrice()+"");
                holder.stateTv.setHint("");
                holder.stateTv.setFocusable(false);
                holder.stateTv.setEnabled(false);

                holder.rl.setBackground(null);
                // Counts rows flagged as leader; if none is found, row 0 becomes the leader, so at
                // least one row carries the flag after this bind.
                int count=0;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getLeaderFlag()==1){
                        count++;
                    }
                }
                if (count==0){
                    datas.get(0).setLeaderFlag(1);
                }
            } else if (position == datas.size() - 1) {
                holder.stateTv.setFocusable(false);
                holder.stateTv.setEnabled(false);
                holder.rl.setBackground(null);
                Glide.with(context)
                        .load(R.drawable.add_member)
                        .error(context.getResources().getDrawable(R.drawable.load))
                        .into(holder.photoIV);
                holder.nameTv.setText("增加组员");
                holder.stateTv.setVisibility(View.GONE);
                holder.iv_delete.setVisibility(View.GONE);
                holder.item_lingdui.setVisibility(View.GONE);
                holder.rl.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(holder.stateTv.getText().toString())){
                    holder.stateTv.setHint("请分配佣金");
                }else {
                    holder.stateTv.setHint("");
                }
                holder.nameTv.setText(datas.get(position).getEbEngineerName() + " ");

                datas.get(position).setLongTeam(0);
                if (datas.get(position).getHeadPortrait()!=null && !TextUtils.isEmpty(datas.get(position).getHeadPortrait())) {
                    Glide.with(context)
                            .load(datas.get(position).getHeadPortrait())
                            .error(context.getResources().getDrawable(R.drawable.load))
                            .into(holder.photoIV);
                } else {
                    holder.photoIV.setBackgroundResource(R.mipmap.account);
                }

                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//删除人员处理钱问题
                        // Deleting a member refunds its amount to the leader, capped at the total:
                        // total 100, leader 70, member 30 gives leader 100.
                        datas.get(0).setPrice((nullIsZero(datas.get(0).getPrice())+nullIsZero(datas.get(position).getPrice()))+"");
                        if (nullIsZero(datas.get(0).getPrice())>moneyTotal){
                            datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                        }
                        datas.get(position).setPrice("");
                        datas.remove(position);
                        // Assumes the leader placeholder at index 0, so the member at adapter
                        // position p sits at p-1 in datas2.
                        datas2.remove(position-1);
                        notifyDataSetChanged();
                    }
                });
                holder.stateTv.addTextChangedListener(new TextWatcher() {//编辑框监听
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Runs before the edit: a non-empty old value is remembered in money and
                        // marks this row as the last one changed.
                        if (!TextUtils.isEmpty(s.toString())) {
                            if (lastChangedPosition != position&&!TextUtils.isEmpty(s.toString())) {//一个条目改变多次就剪去上次的钱
                                lastChangedPosition = position;
                            }
                            money = nullIsZero(s.toString());//输入金额
                            // BigDecimal.valueOf takes the decimal text of the value, and ROUND_DOWN
                            // then truncates it to 2 places. For example 12.345 becomes 12.34 and
                            // never 12.35.
                            BigDecimal bigDecimal = BigDecimal.valueOf(money);
//得到一个新的BigDecimal对象，并设置小数点位数和舍入模式（截断）
                            BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                            String s1 = String.valueOf(bigDecimal1 );
                            money = Double.parseDouble(s1);
                        } else {
                            money1 = -1.0;
                        }
                        // Remembered so the row regains focus after the rebind that the edit
                        // triggers.
                        focusPosition = position;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // judgeNumber may delete a character from s. Changing the Editable inside
                        // afterTextChanged re-runs the watchers, so the trimmed text is handled by
                        // a nested call first, and this call then continues with the already
                        // trimmed s.
                        judgeNumber(s,holder.stateTv);
                        datas.get(position).setPrice(s.toString());
                        // Clearing a field hands its previous amount back to the leader, capped at
                        // the total: leader 70 plus a cleared 30 gives 100. This refresh runs at
                        // once, unlike the posted one below.
                        if (s.length() == 0) {
                            holder.stateTv.setHint("请分配佣金");
                            holder.stateTv.setTextSize(12);
                            money1 = -1.0;
                            datas.get(0).setPrice((nullIsZero(datas.get(0).getPrice())+money)+"");//改变领队钱数
                            if (nullIsZero(datas.get(0).getPrice())>moneyTotal){
                                datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                            }
                            datas.get(position).setPrice("");
                            notifyDataSetChanged();
                            money = 0.0;
                        } else {
                            holder.stateTv.setTextSize(14);
                            holder.stateTv.setHint("");

                            // sub with a negated third argument adds it, so this tests leader +
                            // previous amount + entered amount < 0. If it is negative, the leader
                            // gets the whole total and every other row, the add tile included, is
                            // set to "0".
                            if (sub(add(nullIsZero(datas.get(0).getPrice()), money),-nullIsZero(datas.get(position).getPrice()))<0){//分配金额有误时重置为领队拿全部金额
                                ToastUtils.set(activity,"金额输入有误，请重新输入！");
                                datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                                for (int i = 0; i < datas.size(); i++) {
                                    if (i!=0)
                                    datas.get(i).setPrice("0");
                                }

                            }else {//当前输入金额没有超出总数，对应人员减去对应钱，领队加上对应钱
                                datas.get(position).setPrice(s.toString());
                                LogUtils.MyAllLogE("datas.get(0).getPrice()"+datas.get(0).getPrice());
                                LogUtils.MyAllLogE("money"+String.valueOf(money));
                                LogUtils.MyAllLogE("Integer.parseInt(s.toString():"+nullIsZero(s.toString()));
                                LogUtils.MyAllLogE("团队长的钱"+changeCount+":"+((nullIsZero(datas.get(0).getPrice())+money-nullIsZero(s.toString()))));
                                datas.get(position).setPrice(s.toString());
                                // A different value means the old text was empty, so this is a
                                // fresh entry and the leader just loses the new amount. Example:
                                // total 100, leader 100, typing 3 leaves the leader 97.
                                if (lastChangedPosition!=position){
                                    datas.get(0).setPrice(sub(nullIsZero(datas.get(0).getPrice()),nullIsZero(datas.get(position).getPrice()))+"");//改变领队钱数
                                    if (nullIsZero(datas.get(0).getPrice())>moneyTotal){
                                        datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                                    }
                                    lastChangedPosition = position;
                                }else {
                                        // The field held an amount before, so the leader gets it
                                        // back and loses the new one. Continuing the example,
                                        // turning 3 into 30 makes money 3 and the leader 97 + 3 -
                                        // 30 = 70.
                                        datas.get(0).setPrice(sub(add(nullIsZero(datas.get(0).getPrice()), money),nullIsZero(datas.get(position).getPrice())) + "");//改变领队钱数
                                        if (nullIsZero(datas.get(0).getPrice())>moneyTotal){
                                            datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                                        }
                                }
                                // If the leader would go negative, e.g. leader 20 and a member
                                // raised from 10 to 50, the whole split is reset: the leader gets
                                // the total and the rest get 0.
                                if (nullIsZero(datas.get(0).getPrice())<0){
                                    datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (i!=0)
                                        datas.get(i).setPrice("0");
                                    }
                                    ToastUtils.set(activity,"金额输入有误，请重新输入！");
                                }
                                changeCount++;
                            }
                            // Posted to the current thread's Looper, so the rebind runs after this
                            // text callback returns instead of while the EditText is still
                            // handling the edit. The rebind then shows the leader's new amount.
                            new Handler().post(new Runnable() {//重新刷新取得最新数值
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                });
            }
            // focusPosition starts at 0 and is updated on each edit; the matching row takes focus
            // and puts the cursor at the end so typing can go on after the rebind.
            if (position == focusPosition) {//改变条目焦点以防重刷后焦点丢失
                holder.stateTv.setFocusable(true);
                holder.stateTv.setFocusableInTouchMode(true);
                holder.stateTv.requestFocus();
                holder.stateTv.setSelection(holder.stateTv.getText().length());

            }

            holder.item_lingdui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one row ends up flagged: all flags are cleared, then this row's flag
                    // is set.
                    for (int i = 0; i < datas.size(); i++) {//改领队
                        datas.get(i).setLeaderFlag(0);//先重置所有都不是领队
                    }
                    datas.get(position).setLeaderFlag(1);
                    notifyDataSetChanged();
                }
            });

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the last row, the add tile, opens the picker; clicks on other rows do
                    // nothing.
                    if (position == datas.size()-1){
                        Intent intent = new Intent(context, ChooseMemberActivity.class);//选择组员
                        Bundle bundle = new Bundle();
                        // The list is passed under "data" with request code 100;
                        // ChooseMemberActivity reads it from the extras.
                        bundle.putSerializable("data", (Serializable)datas2);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent,100);
                    }
                }
            });
            // A leader row shows "领队" with the leader icon; others show "设为领队" with the normal
            // icon.
            if (datas.get(position).getLeaderFlag()==1){//改变领队按钮样式
                holder.item_lingdui.setText("领队");
                holder.item_lingdui.setTextColor(activity.getResources().getColor(R.color.m));
                Drawable drawable = context.getResources().getDrawable(R.drawable.leader);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                holder.item_lingdui.setCompoundDrawables(drawable,null,null,null);
            }else {
                holder.item_lingdui.setText("设为领队");
                holder.item_lingdui.setTextColor(activity.getResources().getColor(R.color.c));
                Drawable drawable = context.getResources().getDrawable(R.drawable.leader_normal);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                holder.item_lingdui.setCompoundDrawables(drawable,null,null,null);
            }
        }else if (edit2){
            holder.nameTv.setText(datas.get(position).getEbEngineerName());
            Glide.with(context)
                    .load(datas.get(position).getHeadPortrait())
                    .error(context.getResources().getDrawable(R.drawable.load))
                    .into(holder.photoIV);
            holder.stateTv.setText(String.valueOf(datas.get(position).getPrice()));
            holder.stateTv.setHint("");
            holder.stateTv.setFocusable(false);
            holder.stateTv.setEnabled(false);
            holder.rl.setBackground(null);
            holder.item_lingdui.setOnClickListener(null);
            if (datas.get(position).getLeaderFlag()==1){
                holder.item_lingdui.setText("领队");
                holder.item_lingdui.setTextColor(activity.getResources().getColor(R.color.m));
                Drawable drawable = context.getResources().getDrawable(R.drawable.leader);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                holder.item_lingdui.setCompoundDrawables(drawable,null,null,null);
            }else {
                // In this view, only the leader keeps a visible leader label.
                holder.item_lingdui.setVisibility(View.GONE);
            }
        }else {
            if (position == 0) {
                holder.nameTv.setText(ShareUtils.getString(context, Global.FULLNAME, null) + "(团队长)");
                Glide.with(context)
                        .load(ShareUtils.getString(context, Global.HEADPORTRAIT, null))
                        .error(context.getResources().getDrawable(R.drawable.load))
                        .into(holder.photoIV);
                ViewGroup.LayoutParams params = holder.stateTv.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.stateTv.setLayoutParams(params);
                holder.stateTv.setFocusable(false);
                holder.stateTv.setEnabled(false);
                // With edit3 false, the leader's amount and its trailing label are greyed.
                if (!edit3) {
                    holder.stateTv.setTextColor(context.getResources().getColor(R.color.b));
                    holder.tv.setTextColor(context.getResources().getColor(R.color.b));
                }

                holder.rl.setBackground(null);
            }else {
                holder.nameTv.setText(datas.get(position).getEbEngineerName());
                ViewGroup.LayoutParams params = holder.stateTv.getLayoutParams();
                // Editable member fields fill the row width; the disabled case below narrows them
                // back to wrap_content.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.stateTv.setLayoutParams(params);
                if (datas.get(position).getHeadPortrait()!=null && !TextUtils.isEmpty(datas.get(position).getHeadPortrait())) {
                    Glide.with(context)
                            .load(datas.get(position).getHeadPortrait())
                            .error(context.getResources().getDrawable(R.drawable.load))
                            .into(holder.photoIV);
                } else {
                    holder.photoIV.setBackgroundResource(R.mipmap.account);
                }
                if (!edit3) {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.stateTv.setLayoutParams(params);
                    holder.stateTv.setFocusable(false);
                    holder.stateTv.setEnabled(false);
                    holder.rl.setBackground(null);

                    holder.stateTv.setTextColor(context.getResources().getColor(R.color.b));
                    holder.tv.setTextColor(context.getResources().getColor(R.color.b));
                }
            }
            holder.iv_delete.setVisibility(View.GONE);
            // Null prices show as empty text rather than "null".
            holder.stateTv.setText(datas.get(position).getPrice()==null?"":datas.get(position).getPrice());
            holder.stateTv.setHint("");
            // Engineer type "4" with status 2 or more disables every price field in this mode.
            if (engineerType.equals("4")&&status>=2){
                holder.rl.setBackground(null);
                holder.stateTv.setFocusable(false);
                holder.stateTv.setEnabled(false);
            }
            holder.item_lingdui.setOnClickListener(null);
            // The leader button is hidden in this mode; a leader is marked by the icon drawn on
            // its name instead.
            if (datas.get(position).getLeaderFlag()==1){
                holder.item_lingdui.setVisibility(View.GONE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.leader);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                holder.nameTv.setCompoundDrawables(drawable,null,null,null);
            }else {
                holder.item_lingdui.setVisibility(View.GONE);
            }
            // Same bookkeeping as the edit-mode watcher, except the check below subtracts the
            // entered amount.
            holder.stateTv.addTextChangedListener(new TextWatcher() {//编辑框监听
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (lastChangedPosition != position&&!TextUtils.isEmpty(s.toString())) {
                            lastChangedPosition = position;
                        }
                        money = nullIsZero(s.toString());

                        BigDecimal bigDecimal = BigDecimal.valueOf(money);
//得到一个新的BigDecimal对象，并设置小数点位数和舍入模式（截断）
                        BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                        String s1 = String.valueOf(bigDecimal1 );
                        money = Double.parseDouble(s1);
                    } else {
                        money1 = -1.0;
                    }
                    focusPosition = position;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    judgeNumber(s,holder.stateTv);
                    datas.get(position).setPrice(s.toString());
                    if (s.length() == 0) {
                        holder.stateTv.setHint("请分配佣金");
                        money1 = -1.0;
                        datas.get(0).setPrice((nullIsZero(datas.get(0).getPrice())+money)+"");//改变领队钱数
                        if (nullIsZero(datas.get(0).getPrice())>moneyTotal){
                            datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                        }
                        datas.get(position).setPrice("");
                        notifyDataSetChanged();
                        money = 0.0;
                    } else {
                        holder.stateTv.setHint("");

                        // Resets when leader + previous amount - entered amount is negative:
                        // leader 10, previous 0, entered 20 gives -10.
                        if ((nullIsZero(datas.get(0).getPrice())+money-nullIsZero(datas.get(position).getPrice()))<0){//分配金额超出总数时重置为领队拿全部金额
                            ToastUtils.set(activity,"金额输入有误，请重新输入！");
                            datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                            for (int i = 0; i < datas.size(); i++) {
                                if (i!=0)
                                    datas.get(i).setPrice("0");
                            }

                        }else {//当前输入金额没有超出总数，对应人员减去对应钱，领队加上对应钱
                            datas.get(position).setPrice(s.toString());
                            datas.get(position).setPrice(s.toString());
                            // Same choice as in edit mode: a fresh entry only takes from the
                            // leader, a changed one refunds the old amount first.
                            if (lastChangedPosition!=position){
                                datas.get(0).setPrice(sub(nullIsZero(datas.get(0).getPrice()),nullIsZero(datas.get(position).getPrice()))+"");//改变领队钱数
                                if (nullIsZero(datas.get(0).getPrice())>moneyTotal){
                                    datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                                }
                                lastChangedPosition = position;
                            }else {
                                datas.get(0).setPrice(sub(add(nullIsZero(datas.get(0).getPrice()), money),nullIsZero(datas.get(position).getPrice())) + "");//改变领队钱数
                                if (nullIsZero(datas.get(0).getPrice())>moneyTotal){
                                    datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                                }
                            }
                            if (nullIsZero(datas.get(0).getPrice())<0){
                                datas.get(0).setPrice(""+String.valueOf(moneyTotal));
                                for (int i = 0; i < datas.size(); i++) {
                                    if (i!=0)
                                        datas.get(i).setPrice("0");
                                }
                                ToastUtils.set(activity,"金额输入有误，请重新输入！");
                            }
                        }
                        // Deferred rebind for the same reason as in edit mode.
                        new Handler().post(new Runnable() {//重新刷新取得最新数值
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Restores focus after the rebind, as in edit mode.
            if (position == focusPosition) {//改变条目焦点以防重刷后焦点丢失
                holder.stateTv.setFocusable(true);
                holder.stateTv.setFocusableInTouchMode(true);
                holder.stateTv.requestFocus();
                holder.stateTv.setSelection(holder.stateTv.getText().length());

            }
        }

        // Runs after every mode on each bind, so for engineer type "4" any amount typed is
        // replaced: the leader holds the total and every other row holds "0".
        if (engineerType.equals("4")){
            holder.rl.setVisibility(View.GONE);
            if (position==0){
                datas.get(0).setPrice(moneyTotal+"");
            }else {
                datas.get(position).setPrice("0");
            }

        }
        // Same override for engineer type "2" when EnrolmentActivity.haveTax is "1".
        if (engineerType.equals("2")&&EnrolmentActivity.haveTax.equals("1")){
            holder.rl.setVisibility(View.GONE);
            if (position==0){
                datas.get(0).setPrice(moneyTotal+"");
            }else {
                datas.get(position).setPrice("0");
            }

        }
        // Appended on every bind, so the same field can appear several times; the list suits
        // hideSoftKeyboard.
        listView.add(holder.stateTv);
    }
    /**
     * Treats null, "", "null" and a lone "." as 0.0. Any other text goes to Double.parseDouble,
     * which throws NumberFormatException if it is not numeric.
     */
    public Double nullIsZero(String s){
        if (s==null||s.equals("")||s.equals("null")||s.equals(".")){
            return 0.0;
        }else {

            return Double.parseDouble(s);
        }
    }
    /**
     * Focuses the field and sets the window's soft-input mode to always visible, so the keyboard
     * is asked to show when the window next takes input focus.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Row whose price field regains focus on bind; defaults to 0 until a field is edited.
     */
    int focusPosition;

    /**
     * Keeps the given int in Total; the split logic above works from the constructor's moneyTotal.
     */
    public void setTeamLeaderMoney(int total){
        this.Total = total;
    }
    @Override
    public int getItemCount() {
        // The null check returns 0 rows if the static list reference is null.
        return datas==null?0:datas.size();
    }

    /**
     * Caches the row's views once per holder; stateTv is the price EditText and rl wraps it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_lingdui;
        TextView nameTv;
        TextView tv;
        EditText stateTv;
        RelativeLayout gotoRl;
        CircleImageView photoIV;
        ImageView iv_delete;
        LinearLayout linearLayout;
        RelativeLayout rl;
        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_certificate_aptitude_name);
            tv = (TextView) itemView.findViewById(R.id.tv);
            stateTv = (EditText) itemView.findViewById(R.id.item_certificate_aptitude_doingTv);
            item_lingdui = (TextView) itemView.findViewById(R.id.item_lingdui);
            gotoRl = (RelativeLayout) itemView.findViewById(R.id.item_certificate_aptitude);
            photoIV = (CircleImageView) itemView.findViewById(R.id.item_certificate_aptitude_arr);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            linearLayout = itemView.findViewById(R.id.ll);
            rl = itemView.findViewById(R.id.rl);
        }
    }

    /**
     * 关闭编辑视图列表的软键盘
     */
    public static void hideSoftKeyboard(Context context, List<View> viewList) {
        // A null list is ignored; an empty list hides nothing.
        if (viewList == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        for (View view : viewList) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 获得分配资金adapter的数据
     */
    public List<MyTeamJB> getDatas() {
        // Returns the static list itself, not a copy, so callers see every edit and placeholder
        // row.
        return datas;
    }

    /**
     * Limits input to at most five digits before the decimal point and two after. An offending
     * character is removed by deleting the one just before the cursor.
     */
    public static void judgeNumber(Editable s, EditText editText){
        String string = s.toString();
        int i = string.indexOf(".");
        int selectionStart = editText.getSelectionStart();
        // A leading "." clears the whole text: ".5" becomes empty.
        if (i==0){
            s.delete(0, string.length());
            return;
        }
        // No decimal point: up to five digits pass, and typing a sixth, e.g. "123456", deletes the
        // character before the cursor.
        if (i<0) {
            if (string.length() <= 5) {
                return;
            } else {
                s.delete(selectionStart - 1, selectionStart);
                return;
            }
        } else {
            // A point after more than five digits, e.g. "123456.", is rejected the same way.
            if (i>5){
                s.delete(selectionStart - 1, selectionStart);
                return;
            }else if ((string.length()-i-1)>2) {
                s.delete(selectionStart - 1, selectionStart);
            }
        }
    }

    /**
     * Glide.clear cancels any pending image load into the holder's photo before the view is
     * recycled.
     */
    public void onViewRecycled(ViewHolder holder) {
        if(holder!=null)
            Glide.clear(holder.photoIV);

        super.onViewRecycled(holder);
    }
    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        // Going through Double.toString uses each value's decimal text, so 0.3 minus 0.1 gives 0.2
        // instead of the plain double result 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 加数
     * @param v2 被加数
     * @return 两个参数的和
     */
    public static  double add(double v1, double v2) {
        // Same decimal-text approach: 0.1 plus 0.2 gives 0.3 instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
}
