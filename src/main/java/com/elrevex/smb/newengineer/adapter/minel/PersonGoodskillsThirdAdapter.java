/*
 * Lists third-level skill nodes in two kinds of row. "normal" nodes get a name and a checkbox, and
 * every other node gets a free-text field with a checkbox. Binds and user actions write the
 * working selection into each bean through setSetChoose, setSetskillTreeNodeId and
 * setSetOtherContent. The host can therefore read the choices back from the list it passed to
 * setDatas. A position-keyed map remembers taps on normal rows so a recycled view rebinds with the
 * tapped state instead of the server's isChoose. In the text row, typing text checks the box and
 * stores the text, and clearing it unchecks.
 */
package com.elrevex.smb.newengineer.adapter.minel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.Bean.PersonGoodskillThirdBean;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonGoodskillsThirdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View-type codes returned by getItemViewType. ONE_ITEM marks "normal" nodes and TWO_ITEM
     * marks everything else.
     */
    public static final int ONE_ITEM = 1;
    public static final int TWO_ITEM = 2;

    private Context context;
    private List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> datas;
    /**
     * Maps an adapter position to the checked state the user last tapped. Entries exist only for
     * normal rows that have been tapped.
     */
    private Map<Integer, Boolean> map;

    public PersonGoodskillsThirdAdapter(Activity context) {
        this.context = context;
        this.map = new HashMap<Integer, Boolean>();
    }

    public void setDatas(List<PersonGoodskillThirdBean.BodyBean.SkillTreeNodeListBean> datas) {
        this.datas = datas;
        // Cleared because its positions refer to the old list; stale entries would override the
        // new items' isChoose.
        this.map.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        // Any view type other than ONE_ITEM gets the other-skill layout with the text field.
        if (viewType == ONE_ITEM) {
            View v = inflater.inflate(R.layout.item_person_goodskills_third, parent, false);
            holder = new ViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_other_skill, parent, false);
            holder = new ViewHolder1(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        String value = datas.get(position).getValue();
        String nodeType = datas.get(position).getNodeType();
        final String skillTreeNodeId = datas.get(position).getSkillTreeNodeId();
        // The holder class follows getItemViewType, so a ViewHolder means the node type was
        // "normal" when the view type was taken.
        if (holder instanceof ViewHolder) {
            if (nodeType.equals("normal")) {
                ViewHolder holder1 = (ViewHolder) holder;
                holder1.skillsNameTv.setText(value);
                String isChoose = datas.get(position).getIsChoose();
                // A recorded tap wins over the server value. For example, with isChoose "0" and a
                // tap stored as map[3]=true, rebinding position 3 yields "1".
                if (map.containsKey(position)) {
                    isChoose = map.get(position) ? "1" : "0";
                }
                // Every bind copies the row's tapped choice, or isChoose if it was never tapped,
                // into the working choice. The click handler below records each tap.
                datas.get(position).setSetChoose(isChoose);

                // Every normal row records its own node id, whether chosen or not.
                datas.get(position).setSetskillTreeNodeId(skillTreeNodeId);

                // A null or unknown isChoose leaves the checkbox as the recycled view had it.
                if (isChoose != null && isChoose.equals("0")) {
                    holder1.isSelectedCb.setChecked(false);
                } else if (isChoose != null && isChoose.equals("1")) {
                    holder1.isSelectedCb.setChecked(true);
                }

            // The listener captures this bind's position. It is replaced on the next bind, so it
            // always writes to the item currently shown.
            holder1.selectedRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles from the checkbox's current state and writes both the bean and the
                    // map, so the choice survives scrolling away and back.
                    if (((ViewHolder) holder).isSelectedCb.isChecked()) {
                        ((ViewHolder) holder).isSelectedCb.setChecked(false);
                        datas.get(position).setSetChoose("0");
                        map.put(position, false);
                    } else {
                        ((ViewHolder) holder).isSelectedCb.setChecked(true);
                        datas.get(position).setSetChoose("1");
                        map.put(position, true);
                    }
                }
            });
            }
        } else {
            // The old watcher is detached first. Otherwise the setText calls below would fire the
            // previous bind's watcher, which writes into the bean at that earlier position.
            if (((ViewHolder1) holder).textWatcher != null) {
                ((ViewHolder1) holder).otherEditText.removeTextChangedListener(((ViewHolder1) holder).textWatcher);
            }
            //其他类型的情况下nodetype为other
            if ("other".equals(nodeType)) {
                // Rows that are neither "normal" nor "other", a null nodeType included, bind
                // nothing. Preset text is copied into the other content.
                if (!TextUtils.isEmpty(datas.get(position).getValue())){
                    ((ViewHolder1) holder).otherEditText.setText(datas.get(position).getValue());

                    datas.get(position).setSetOtherContent(datas.get(position).getValue());
                } else {
                    ((ViewHolder1) holder).otherEditText.setText("");
                }
                // The preset isChoose sets the working choice. Only "1" also records the node id.
                String isChoose = datas.get(position).getIsChoose();

                if (isChoose != null && isChoose.equals("0")) {
                    ((ViewHolder1) holder).otherCheckBox.setChecked(false);
                    datas.get(position).setSetChoose("0");
                } else if (isChoose != null && isChoose.equals("1")) {
                    ((ViewHolder1) holder).otherCheckBox.setChecked(true);
                    datas.get(position).setSetChoose("1");
                    datas.get(position).setSetskillTreeNodeId(skillTreeNodeId);

                }



                ViewHolder1 holder1 = (ViewHolder1) holder;
                // The checkbox then follows the text: non-empty text checks it and empty text
                // unchecks it, overriding what isChoose set on the box.
                if (!TextUtils.isEmpty(holder1.otherEditText.getText().toString())) {
                    holder1.otherCheckBox.setChecked(true);
                }else if(TextUtils.isEmpty(holder1.otherEditText.getText().toString())){
                    holder1.otherCheckBox.setChecked(false);
                }

                // The watcher is created after the preset text is set, so setting it does not
                // fire. It is kept on the holder so the next bind can remove it.
                holder1.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Empty text makes the choice "0" and leaves the stored other content as
                        // it was. Non-empty text makes it "1" and records the node id and the
                        // current text.
                        if (((ViewHolder1) holder).otherEditText.getText().toString().equals("")){

                            ((ViewHolder1) holder).otherCheckBox.setChecked(false);
                            datas.get(position).setSetChoose("0");

                        }else {

                            ((ViewHolder1) holder).otherCheckBox.setChecked(true);
                            datas.get(position).setSetChoose("1");
                            datas.get(position).setSetskillTreeNodeId(datas.get(position).getSkillTreeNodeId());
                            datas.get(position).setSetOtherContent(((ViewHolder1) holder).otherEditText.getText().toString());


                        }
                    }
                };
                holder1.otherEditText.addTextChangedListener(holder1.textWatcher);

                // Re-enables focus in touch mode on each touch. Returning false lets the EditText
                // still handle the touch normally.
                holder1.otherEditText.setOnTouchListener(new View.OnTouchListener(){

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        ((ViewHolder1) holder).otherEditText.setFocusableInTouchMode(true);
                        return false;
                    }
                });

                // By the time onClick runs, the checkbox has already toggled.
                holder1.otherCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unchecking clears the text, which also fires the watcher and records
                        // "0".
                        if (!((ViewHolder1) holder).otherCheckBox.isChecked()){

                            ((ViewHolder1) holder).otherCheckBox.setChecked(false);
                            ((ViewHolder1) holder).otherEditText.setText(null);
                            datas.get(position).setSetChoose("0");

                        }else {
                            // Checking is refused with a prompt to enter content and the box is
                            // reset, so the box can only become checked by typing text.
                            ToastUtils.setCenter(context, "请输入其他内容");
                            ((ViewHolder1) holder).otherCheckBox.setChecked(false);
                        }
                    }
                });
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null node type counts as non-normal and gets TWO_ITEM.
        String nodeType = datas.get(position).getNodeType();
        if (nodeType != null && nodeType.equals("normal")) {
            return ONE_ITEM;
        }
        return TWO_ITEM;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds the name, checkbox and clickable container of a normal row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView skillsNameTv;
        CheckBox isSelectedCb;
        RelativeLayout selectedRl;

        public ViewHolder(View itemView) {
            super(itemView);

            skillsNameTv = (TextView) itemView.findViewById(R.id.item_person_goodskills_third_typeTv);
            isSelectedCb = (CheckBox) itemView.findViewById(R.id.item_person_goodskills_thirdCb);
            selectedRl = (RelativeLayout) itemView.findViewById(R.id.item_person_goodskills_third_Rl);

        }
    }

    /**
     * Holds the text field, its checkbox and the watcher currently attached to the field. Keeping
     * the watcher lets the next bind detach it before reuse.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {

        EditText otherEditText;
        CheckBox otherCheckBox;
        TextWatcher textWatcher;

        public ViewHolder1(View itemView) {
            super(itemView);

            otherEditText = (EditText) itemView.findViewById(R.id.item_other_skill_typeEd);
            otherCheckBox = (CheckBox) itemView.findViewById(R.id.item_other_skill_typeCb);

        }
    }

    public enum Type {
        Checked, unCheck;
    }
}
