/*
 * Shows a team's members as rows, each with a commission amount, and moves money between those
 * rows and row 0, the current user, so that what a member gains row 0 loses. setDatas chooses the
 * mode and must run before rows bind. With edit set, a leader row can be put in front and an empty
 * placeholder row is added at the end, which opens ChooseMemberActivity; otherwise edit2 and edit3
 * decide whether rows are read-only or editable. Each editable amount field gets one TextWatcher:
 * beforeTextChanged records the old amount and afterTextChanged settles the difference against row
 * 0, using add and sub for the arithmetic. The member list and moneyTotal are static, so every
 * adapter instance reads and writes the same data, and getDatas hands out that same list.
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
import com.elrevex.smb.newengineer.activity.mine.lingzhu.bean.TeamJB;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EnrolmentAdapter2 extends RecyclerView.Adapter<EnrolmentAdapter2.ViewHolder>{
    private Context context;
    /**
     * Static, so the list is shared by every instance of this adapter and outlives any one of
     * them; setDatas in edit mode replaces it with a fresh copy.
     */
    private static List<TeamJB.MyTeamJB> datas=new ArrayList<>();
    /**
     * In edit mode this points to the same list object as datas, not to a separate copy.
     */
    private List<TeamJB.MyTeamJB> datas2=new ArrayList<>();
    private boolean edit;
    private boolean edit2;
    private boolean edit3;
    private String from;
    private EnrolmentActivity activity;
   /**
    * Index of the row whose field last held text before an edit; -1 means no row has yet been seen
    * non-empty.
    */
   int lastNonEmptyPosition=-1;
   int i=0;
    /**
     * Amount a row held before the current edit, cut to two decimals; afterTextChanged gives it
     * back to row 0.
     */
    private Double money=0.0;
    /**
     * Amount a row holds after the current edit, cut to two decimals.
     */
    private Double money1=-1.0;
    private boolean isMax = true;
    /**
     * Static total to be shared out; row 0 starts with all of it when a leader row is created.
     */
    private static Double moneyTotal;
    private static int moneyBeforer;
    List<View> listView = new ArrayList<>();
    List<TeamJB.MyTeamJB> oldDatas =new ArrayList<>();
    private int beforeLength;
    private int afterLength;
    private int Total;

    /**
     * Any text in Total that Double.parseDouble rejects is ignored, and moneyTotal then keeps
     * whatever value it held before, or null if it was never set.
     */
    public EnrolmentAdapter2(Context context, String Total, String from) {
        this.context = context;
        activity = (EnrolmentActivity) context;
        this.from=from;
        try{
            moneyTotal=Double.parseDouble(Total);
        }catch (Exception e){
        }

    }

    /**
     * With edit set, the caller's list is copied, so later edits do not touch it. Only the else
     * branch stores edit2 and edit3 in the fields; in edit mode edit2 only decides whether a new
     * leader row is inserted.
     */
    public void setDatas(List<TeamJB.MyTeamJB> datas, boolean edit, boolean edit2, boolean edit3) {
        if(edit){
            List<TeamJB.MyTeamJB> list=new ArrayList<>();
            list.addAll(datas);
            this.datas=list;
            this.datas2=list;
            this.edit=edit;
            TeamJB.MyTeamJB lingdui=new TeamJB.MyTeamJB();
            TeamJB.MyTeamJB teamJB=new TeamJB.MyTeamJB();
            if(edit2){
                // The new, empty row 0 becomes the current user's row; onBindViewHolder fills in
                // its identity fields from stored preferences.
                this.datas.add(0,lingdui);
                // Row 0 starts with the whole total, e.g. 100.0 gives "100.0". A null moneyTotal
                // gives "null", which nullIsZero reads as 0.
                this.datas.get(0).setPrice(""+moneyTotal);
            }
            // Empty item at the end that binds as the add-member row, so in edit mode the list has
            // one or two more rows than the caller's members.
            this.datas.add(this.datas.size(),teamJB);
        }else{
            // Empties the shared static list in place before refilling it from the caller's list.
            this.datas.clear();
            this.edit=edit;
            this.edit2 =edit2;
            this.edit3 =edit3;
            this.datas.addAll(datas);

        }
        notifyDataSetChanged();

    }

    @Override
    public EnrolmentAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enrolment, parent, false);
        return new EnrolmentAdapter2.ViewHolder(view);
    }

    int lastEditedPosition;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Keeps RecyclerView from reusing this holder for another position, so the listeners
        // below, which capture position as a final value, stay matched to their row.
        holder.setIsRecyclable(false);
        // Digits-and-decimal keyboard; onTextChanged and afterTextChanged still handle "." and
        // leading zeros themselves.
        holder.stateTv.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Stored status as an int, read again on each bind. This local i hides the field of the
        // same name; from 2 upward, and outside DemandDetailActivity, deletion and the leader
        // toggle are hidden.
        int i = Integer.parseInt(ShareUtils.getString(context, "status", null));
        if(!from.contains("DemandDetailActivity")&&i>=2){
            holder.iv_delete.setVisibility(View.GONE);
            holder.item_lingdui.setVisibility(View.GONE);
        }

        String ENGINEERTYPE = ShareUtils.getString(context, Global.ENGINEERTYPE, null);
        // Concatenating with "" turns a null price into the text "null", so both checks below
        // treat it as empty.
        String price = datas.get(position).getPrice()+"";
        if(TextUtils.isEmpty(price)||price.equals("null")){
            holder.stateTv.setText("");
        }else{
            holder.stateTv.setText(String.valueOf(datas.get(position).getPrice()));
            if (price.equals("null"))
                holder.stateTv.setText("");
        }
        if (edit) {
            // Row 0 is always the current user. Its identity fields are rewritten from stored
            // preferences on every bind, and its amount field cannot be typed into because it only
            // shows the undistributed remainder.
            if (position == 0) {
                String imgurl=ShareUtils.getString(activity,Global.HEADPORTRAIT,null);
                Glide.with(context).load(imgurl).error(context.getResources().getDrawable(R.mipmap.account)).into(holder.photoIV);
                holder.nameTv.setText(ShareUtils.getString(context, Global.FULLNAME, null) + "(团队长)");
                holder.iv_delete.setVisibility(View.GONE);
                datas.get(0).setEngineerType("神行注册工程师");
                // Integer.parseInt fails if the stored user id is missing or not numeric.
                datas.get(0).setEbEngineerId(Integer.parseInt(ShareUtils.getString(context, Global.USER_ID, null)));
                datas.get(0).setId(ShareUtils.getString(context, Global.USER_ID, null));
                datas.get(0).setRealname(ShareUtils.getString(context, Global.FULLNAME, null));
                datas.get(0).setLongTeam(1);
                datas.get(0).setEbEngineerName(ShareUtils.getString(context, Global.FULLNAME, null));
                holder.stateTv.setText(datas.get(0).getPrice() + "");
                holder.stateTv.setHint("");
                holder.stateTv.setFocusable(false);
                holder.stateTv.setEnabled(false);
                holder.rl.setBackground(null);
                int count=0;
                // Counts rows flagged as leader; if there are none, row 0 takes the flag so the
                // team always has one.
                for(int x=0;x<datas.size();x++){
                    if(datas.get(x).getLeaderFlag()==1){
                        count++;
                    }
                }
                if(count==0){
                    datas.get(0).setLeaderFlag(1);
                }
            } else if (position == datas.size() -1) {
                holder.stateTv.setFocusable(false);
                holder.stateTv.setEnabled(false);
                holder.rl.setBackground(null);
                Glide.with(context).load(R.drawable.add_member).error(context.getResources().getDrawable(R.mipmap.account)).into(holder.photoIV);
                holder.nameTv.setText("增加组员");
                holder.stateTv.setVisibility(View.GONE);
                holder.iv_delete.setVisibility(View.GONE);
                holder.item_lingdui.setVisibility(View.GONE);
                holder.rl.setVisibility(View.GONE);
            }else{if(TextUtils.isEmpty(holder.stateTv.getText().toString())){
                holder.stateTv.setHint("请分配佣金");
            }else{
                holder.stateTv.setHint("");
            }
                holder.nameTv.setText(datas.get(position).getEbEngineerName() + " ");
                // Marks the row as not being the current user's own row; row 0 is given 1.
                datas.get(position).setLongTeam(0);
                if(!TextUtils.isEmpty(datas.get(position).getHeadPortrait())){
                    Glide.with(context).load(datas.get(position).getHeadPortrait()).placeholder(R.mipmap.account).dontAnimate().error(context.getResources().getDrawable(R.mipmap.account)).into(holder.photoIV);
                }else{
                    holder.photoIV.setBackgroundResource(R.mipmap.account);
                }

                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Gives the deleted member's amount back to row 0 before removing the row,
                        // e.g. row 0 at 50 plus a deleted 20 leaves 70. notifyDataSetChanged
                        // rebinds every row so the position each listener captured is correct
                        // again.
                        datas.get(0).setPrice(""+add(nullIsZero(datas.get(0).getPrice()),nullIsZero(datas.get(position).getPrice())));
                        datas.get(position).setPrice("");
                        datas.remove(position);
                        notifyDataSetChanged();
                    }
                });

                if (holder instanceof ViewHolder) {
                    // The watcher is kept in the view's tag so the previous one can be removed
                    // here; otherwise two watchers on one field would move the same amount twice.
                    if (holder.stateTv.getTag() instanceof TextWatcher) {
                        holder.stateTv.removeTextChangedListener((TextWatcher) holder.stateTv.getTag());
                    }
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Before each change, the current amount, cut to two decimals, is kept
                            // in money so afterTextChanged can give it back to the leader row.
                            // money, money1, lastEditedPosition and lastNonEmptyPosition are adapter fields, so every row's watcher
                            // shares them.
                            if(!TextUtils.isEmpty(s.toString())){
                                // Once this row's text is non-empty before an edit,
                                // lastNonEmptyPosition is set to this row; afterTextChanged uses
                                // that to tell a first entry from a change.
                                if(lastNonEmptyPosition!=position){
                                    if(!TextUtils.isEmpty(s.toString())){
                                        lastNonEmptyPosition = position;
                                    }
                                }

                            if(s.toString().equals(".")){
                                return;
                            }
                            if(s.length()==0){
                                return;
                            }
                            // Text like "05", a zero followed by another digit, is skipped;
                            // onTextChanged cuts it back to "0".
                            if (s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1,2).equals(".")) {
                                return;
                            }else{
                                money=nullIsZero(s.toString());
                                // ROUND_DOWN drops extra decimals instead of rounding, e.g. 12.349
                                // becomes 12.34.
                                BigDecimal decimal = new BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                money=Double.parseDouble(String.valueOf(decimal));                            }
                            }else{
                                money=0.0;
                            }
                            lastEditedPosition = position;

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Cuts anything past two decimals and writes the text back, e.g.
                            // "12.345" becomes "12.34". setText fires this watcher again with the
                            // shorter text.
                            if(s.toString().contains(".")) {
                                if(s.length()-1-s.toString().indexOf(".")>2) {
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2+1);
                                    holder.stateTv.setText(s);
                                    holder.stateTv.setSelection(s.length());
                                }
                            }
                            // A lone "." becomes "0." and the caret moves to after the point.
                            if(s.toString().trim().substring(0).equals(".")){
                                s="0"+s;
                                holder.stateTv.setText(s);
                                holder.stateTv.setSelection(2);
                            }
                            // A leading zero followed by a digit, e.g. "07", is cut back to "0".
                            if (s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1,2).equals(".")) {
                                holder.stateTv.setText(s.subSequence(0, 1));
                                holder.stateTv.setSelection(1);
                                return;
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // "." and leading-zero text like "07" are skipped here, because
                            // onTextChanged has already rewritten the field and the nested call
                            // that rewrite fires does the bookkeeping.
                            if(s.toString().equals(".")){
                                return;
                            }
                            if (s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1,2).equals(".")) {
                                return;
                            }
                            // Clearing the field gives the old amount back to row 0, e.g. row 0 at
                            // 75 and a cleared 25 gives 100; money is then reset so it is not
                            // returned twice.
                            if(s.length()==0){
                                holder.stateTv.setHint("请分配佣金");
                                holder.stateTv.setTextSize(12);
                                datas.get(0).setPrice(""+(nullIsZero(datas.get(0).getPrice())+money));
                                datas.get(position).setPrice("");
                                notifyItemChanged(0);
                                money=0.0;
                            }else{
                                // New amount cut to two decimals, e.g. "30.999" gives 30.99.
                                money1=nullIsZero(s.toString());
                                BigDecimal decimal = new BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                money1=Double.parseDouble(String.valueOf(decimal));
                                datas.get(position).setPrice(""+String.valueOf(money1));
                                holder.stateTv.setHint("");
                                // The most a row may take is what row 0 holds now plus this row's
                                // old amount. Example: row 0 at 30, old 20, typed 60: 60 > 50, so
                                // the row goes back to 20 and a toast is shown.
                                if(money1>(add(nullIsZero(datas.get(0).getPrice()),money))){
                                    datas.get(position).setPrice(""+String.valueOf(money));
                                    // The refresh is posted to the main looper so the adapter is
                                    // not notified while the field is still inside its text-change
                                    // callback.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                    ToastUtils.set(activity,"金额输入有误，请重新输入！");
                                }else{
                                    // lastNonEmptyPosition differs from position only when this row's text was empty
                                    // before the edit, so nothing is handed back and the full new
                                    // amount comes off the leader. Otherwise the old amount is
                                    // returned first. Example: leader 80, row 20 changed to 25
                                    // gives 80 + 20 - 25 = 75.
                                    if(lastNonEmptyPosition!=position) {
                                        datas.get(0).setPrice("" + sub(nullIsZero(datas.get(0).getPrice()), money1));
                                        datas.get(position).setPrice("" + String.valueOf(money1));
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyItemChanged(0);
                                            }
                                        });
                                    }else{
                                        datas.get(0).setPrice("" + sub(add(nullIsZero(datas.get(0).getPrice()),money),money1));
                                        datas.get(position).setPrice("" + String.valueOf(money1));
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyItemChanged(0);
                                            }
                                        });
                                    }

                                }

                            }
                        }
                    };
                    holder.stateTv.addTextChangedListener(textWatcher);
                    holder.stateTv.setTag(textWatcher);
                }
            }
            // lastEditedPosition is the row whose text last changed. After a full rebind it gets focus back and the
            // caret goes to the end.
            if (position == lastEditedPosition) {
                holder.stateTv.setFocusable(true);
                holder.stateTv.setFocusableInTouchMode(true);
                holder.stateTv.requestFocus();
                holder.stateTv.setSelection(holder.stateTv.getText().length());
            }

            // Clears the leader flag on every row and sets it on this one, so only one row is ever
            // flagged; all rows rebind to update their labels.
            holder.item_lingdui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int x=0;x<datas.size();x++){
                        datas.get(x).setLeaderFlag(0);
                    }
                    datas.get(position).setLeaderFlag(1);
                    notifyDataSetChanged();
                }
            });

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the add-member placeholder opens ChooseMemberActivity. It passes the
                    // whole shared list, including row 0 and the placeholder, under "data", with
                    // request code 100 for the activity's result.
                    if(position==datas.size()-1){
                        Intent intent = new Intent(context, ChooseMemberActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) datas);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 100);
                    }
                }
            });

            // The flagged row shows the selected leader label and icon; every other row shows the
            // label that selects it. setBounds is needed because setCompoundDrawables draws
            // nothing without bounds.
            if(datas.get(position).getLeaderFlag()==1){
                holder.item_lingdui.setText("领队");
                holder.item_lingdui.setTextColor(activity.getResources().getColor(R.color.m));
                Drawable dr = context.getResources().getDrawable(R.drawable.leader);
                dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                holder.item_lingdui.setCompoundDrawables(dr, null, null, null);
            }else{
                holder.item_lingdui.setText("设为领队");
                holder.item_lingdui.setTextColor(context.getResources().getColor(R.color.c));
                Drawable dr = context.getResources().getDrawable(R.drawable.leader_normal);
                dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                holder.item_lingdui.setCompoundDrawables(dr, null, null, null);
            }
        }else{
            // Read-only team view: each row shows name, photo and a locked amount, and the toggle
            // is kept only on the leader row as a badge.
            if (edit2){
                holder.nameTv.setText(datas.get(position).getEbEngineerName());
                Glide.with(context).load(datas.get(position).getHeadPortrait()).placeholder(R.mipmap.account).dontAnimate().error(context.getResources().getDrawable(R.mipmap.account)).into(holder.photoIV);
                holder.stateTv.setText(String.valueOf(datas.get(position).getPrice()));
                holder.stateTv.setHint("");
                holder.stateTv.setFocusable(false);
                holder.stateTv.setEnabled(false);
                holder.rl.setBackground(null);
                holder.item_lingdui.setOnClickListener(null);
                if(datas.get(position).getLeaderFlag()==1){
                    holder.item_lingdui.setText("领队");
                    holder.item_lingdui.setTextColor(activity.getResources().getColor(R.color.m));
                    Drawable dr = context.getResources().getDrawable(R.drawable.leader);
                    dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                    holder.item_lingdui.setCompoundDrawables(dr, null, null, null);
                }else {
                    holder.item_lingdui.setVisibility(View.GONE);
                }
            }else{
                // Row 0 is the current user: a locked amount field sized to its text. When edit3
                // is false its text is drawn in a different colour.
                if (position == 0) {
                    holder.nameTv.setText(ShareUtils.getString(context, Global.FULLNAME, null) + "(团队长)");
                    Glide.with(context).load(ShareUtils.getString(context, Global.HEADPORTRAIT, null)).error(context.getResources().getDrawable(R.mipmap.account)).into(holder.photoIV);
                    ViewGroup.LayoutParams layoutParams = holder.stateTv.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.stateTv.setLayoutParams(layoutParams);
                    holder.stateTv.setFocusable(false);
                    holder.stateTv.setEnabled(false);
                    if (!edit3) {
                        holder.stateTv.setTextColor(context.getResources().getColor(R.color.b));
                        holder.tv.setTextColor(context.getResources().getColor(R.color.b));
                    }
                    holder.rl.setBackground(null);
                } else  {
                    // Member rows: the amount field fills the width and stays editable when edit3
                    // is true; with edit3 false it is locked and sized like row 0.
                    holder.nameTv.setText(datas.get(position).getEbEngineerName());
                    ViewGroup.LayoutParams layoutParams = holder.stateTv.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.stateTv.setLayoutParams(layoutParams);
                    if(datas.get(position).getHeadPortrait()!=null&&!TextUtils.isEmpty(datas.get(position).getHeadPortrait())){
                        Glide.with(context).load(datas.get(position).getHeadPortrait()).placeholder(R.mipmap.account).dontAnimate().error(context.getResources().getDrawable(R.mipmap.account)).into(holder.photoIV);
                    }else{
                        holder.photoIV.setBackgroundResource(R.mipmap.account);
                    }
                    if (!edit3) {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.stateTv.setLayoutParams(layoutParams);
                        holder.stateTv.setFocusable(false);
                        holder.stateTv.setEnabled(false);
                        holder.rl.setBackground(null);
                        holder.stateTv.setTextColor(context.getResources().getColor(R.color.b));
                        holder.tv.setTextColor(context.getResources().getColor(R.color.b));
                    }
                }
                holder.iv_delete.setVisibility(View.GONE);
                // Unlike the earlier check, this shows "" only for a real null price.
                holder.stateTv.setText(datas.get(position).getPrice() == null ? "" : datas.get(position).getPrice());
                holder.stateTv.setHint("");
                // Engineer type "4" with status 2 or more locks every amount field.
                if (ENGINEERTYPE.equals("4")) {
                    if (i >= 2) {
                        holder.rl.setBackground(null);
                        holder.stateTv.setFocusable(false);
                        holder.stateTv.setEnabled(false);
                    }
                }

                holder.item_lingdui.setOnClickListener(null);

                // The leader is marked by an icon before the name, and the toggle text view is
                // hidden on every row, so no leader can be chosen in this mode.
                if(datas.get(position).getLeaderFlag()==1){
                    holder.item_lingdui.setVisibility(View.GONE);
                    Drawable dr = context.getResources().getDrawable(R.drawable.leader);
                    dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                    holder.nameTv.setCompoundDrawables(dr, null, null, null);
                }else{
                    holder.item_lingdui.setVisibility(View.GONE);
                }


                if (holder instanceof ViewHolder) {
                    if (holder.stateTv.getTag() instanceof TextWatcher) {
                        holder.stateTv.removeTextChangedListener((TextWatcher) holder.stateTv.getTag());
                    }
                    // Same amount bookkeeping as the watcher in the edit branch: old amount
                    // recorded before the change, difference settled against row 0 after it.
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            if(!TextUtils.isEmpty(s.toString())){
                                if(lastNonEmptyPosition!=position){
                                    if(!TextUtils.isEmpty(s.toString())){
                                        lastNonEmptyPosition = position;
                                    }
                                }

                                if(s.toString().equals(".")){
                                    return;
                                }
                                if(s.length()==0){
                                    return;
                                }
                                if (s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1,2).equals(".")) {
                                    return;
                                }else{
                                    money=nullIsZero(s.toString());
                                    BigDecimal decimal = new BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                    money=Double.parseDouble(String.valueOf(decimal));                            }
                            }else{
                                money=0.0;
                            }
                            lastEditedPosition = position;

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if(s.toString().contains(".")) {
                                if(s.length()-1-s.toString().indexOf(".")>2) {
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2+1);
                                    holder.stateTv.setText(s);
                                    holder.stateTv.setSelection(s.length());
                                }
                            }
                            if(s.toString().trim().substring(0).equals(".")){
                                s="0"+s;
                                holder.stateTv.setText(s);
                                holder.stateTv.setSelection(2);
                            }
                            if (s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1,2).equals(".")) {
                                holder.stateTv.setText(s.subSequence(0, 1));
                                holder.stateTv.setSelection(1);
                                return;
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(s.toString().equals(".")){
                                return;
                            }
                            if (s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1,2).equals(".")) {
                                return;
                            }
                            if(s.length()==0){
                                holder.stateTv.setHint("请分配佣金");
                                holder.stateTv.setTextSize(12);
                                datas.get(0).setPrice(""+(nullIsZero(datas.get(0).getPrice())+money));
                                datas.get(position).setPrice("");
                                notifyItemChanged(0);
                                money=0.0;
                            }else{
                                money1=nullIsZero(s.toString());
                                BigDecimal decimal = new BigDecimal(s.toString()).setScale(2, BigDecimal.ROUND_DOWN);
                                money1=Double.parseDouble(String.valueOf(decimal));
                                datas.get(position).setPrice(""+String.valueOf(money1));
                                holder.stateTv.setHint("");
                                if(money1>(add(nullIsZero(datas.get(0).getPrice()),money))){
                                    datas.get(position).setPrice(""+String.valueOf(money));
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyDataSetChanged();
                                        }
                                    });
                                    ToastUtils.set(activity,"金额输入有误，请重新输入！");
                                }else{
                                    if(lastNonEmptyPosition!=position) {
                                        datas.get(0).setPrice("" + sub(nullIsZero(datas.get(0).getPrice()), money1));
                                        datas.get(position).setPrice("" + String.valueOf(money1));
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyItemChanged(0);
                                            }
                                        });
                                    }else{
                                        datas.get(0).setPrice("" + sub(add(nullIsZero(datas.get(0).getPrice()),money),money1));
                                        datas.get(position).setPrice("" + String.valueOf(money1));
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyItemChanged(0);
                                            }
                                        });
                                    }

                                }

                            }
                        }
                    };
                    holder.stateTv.addTextChangedListener(textWatcher);
                    holder.stateTv.setTag(textWatcher);
                }
                // Gives focus back to the last edited row after a rebind and puts the caret at the
                // end of its text.
                if (position == lastEditedPosition) {
                    holder.stateTv.setFocusable(true);
                    holder.stateTv.setFocusableInTouchMode(true);
                    holder.stateTv.requestFocus();
                    holder.stateTv.setSelection(holder.stateTv.getText().length());
                }
            }
        }

        // Engineer type "4" hides every amount area; on each bind row 0 is set to the whole total
        // and every other row to "0", overwriting anything typed.
        if (ENGINEERTYPE.equals("4")) {
                holder.rl.setVisibility(View.GONE);
            if (position == 0) {
                datas.get(0).setPrice(""+moneyTotal);
            }else{
                datas.get(position).setPrice("0");
            }
            }

        if (ENGINEERTYPE.equals("2")) {
            // Type "2" does the same when the activity's static haveTax is "1".
            if(EnrolmentActivity.haveTax.equals("1")){
                holder.rl.setVisibility(View.GONE);
                if (position == 0) {
                    datas.get(0).setPrice(""+moneyTotal);
                }else{
                    datas.get(position).setPrice("0");
                }
            }
        }

    }


    /**
     * null, "", "null" and "." all count as 0.0; other text goes to Double.parseDouble, which
     * throws NumberFormatException on anything that is not a number.
     */
    public Double nullIsZero(String str) {
        if (!(str == null || str.equals("") || str.equals("null") || str.equals("."))) {
            return Double.parseDouble(str);
        }
        return 0.0;
    }


    /**
     * Makes the field focusable, focuses it, and sets the window's soft-input mode so the keyboard
     * stays visible.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setTeamLeaderMoney(int allMoney) {
        this.Total=allMoney;
    }

    @Override
    public int getItemCount() {
        // datas is a static field, so every adapter instance reports the same count.
        return datas == null ? 0 : datas.size();
    }
    /**
     * Holds one row's views. stateTv is the amount field, rl the area around it, item_lingdui the
     * leader toggle, iv_delete the delete icon, and linearLayout the row area that takes taps.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView tv;
        EditText stateTv;
        RelativeLayout gotoRl;
        CircleImageView photoIV;
        TextView item_lingdui;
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
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);

        }
    }

    /**
     * A null list does nothing. Otherwise the keyboard is hidden through each view's window token
     * in turn.
     */
    public static void hideSoftKeyboard(Context context,List<View> view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : view) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the shared static list itself, so the caller sees the amounts and leader flags the
     * watchers and click listeners have changed.
     */
    public List<TeamJB.MyTeamJB> getDatas() {
        return datas;
    }

    /**
     * Keeps the editable to at most five digits before the point and two after it by deleting the
     * character just before the caret. Example: typing a sixth digit into "12345" at the end
     * deletes index 5, leaving "12345".
     */
    public static void judgeNumber(Editable s,EditText editText) {
        String str = s.toString();
        int i = str.indexOf(".");//获取.的位置
        // The caret position is taken to be just after the character that was typed.
        int j = editText.getSelectionStart();
        if (i == 0) //若首个为点，则设置如下
        {
            s.delete(0, str.length());//删掉所有字符
            return;
        } else if (i < 0) //当没有.时满足如下条件
        {

            if (str.length() <= 5) {
                return;
            }else {
                s.delete(j - 1, j);
                return;
            }
        }
        /*小数点后最多有两位数*/
        if (str.length() - i - 1 > 2) {
            s.delete(j - 1, j);
            return;
        }
        /*小数点前最多有5位处理*/
        if (i > 5) {
            s.delete(j - 1, j);
        }
    }


    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Cancels any pending Glide load for this photo view so a late image does not land in a
        // reused view.
        if(holder != null) Glide.clear(holder.photoIV);
        super.onViewRecycled(holder);

    }


    /**
     * Goes through Double.toString into BigDecimal so the decimal digits shown are subtracted
     * exactly, e.g. 0.3 - 0.1 gives 0.2 rather than 0.19999999999999998.
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * Same approach as sub: 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }


}
