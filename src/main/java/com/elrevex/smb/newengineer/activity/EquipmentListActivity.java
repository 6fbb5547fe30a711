/*
 * Edits a list of equipment entries, each made of a brand, type and amount, and returns them to
 * the caller. initDatas copies three parallel string lists from the launching intent and builds
 * the adapter, which edits those same lists in place. Text watchers write each edited field back
 * at its row index, and the add and delete buttons insert or remove the same index in all three
 * lists. On save every entry of every list must be non-blank; then the lists are put into the
 * result intent under the same keys and the screen finishes.
 */
package com.elrevex.smb.newengineer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.AbsBaseActivity;
import com.elrevex.smb.newengineer.utils.ToastUtils;

import java.util.ArrayList;

public class EquipmentListActivity extends AbsBaseActivity {

    /**
     * Intent keys used both for the incoming lists and for the result.
     */
    public static final String BRANDS = "brand";
    public static final String TYPES = "type";
    public static final String AMOUNTS = "amount";
    /**
     * Passed to setResult instead of a standard result code, so the caller must compare against
     * this value.
     */
    public static final int RESULT_CODE = 1101;

    private RecyclerView mRecyclerView;

    /**
     * The three lists are index-aligned: entry i of each forms row i, and getItemCount uses only
     * the brand list's size.
     */
    private ArrayList<String> mBrandLists;
    private ArrayList<String> mTypeLists;
    private ArrayList<String> mAmountLists;

    private Intent intent;

    @Override
    protected void initView() {
        super.initView();

        setTabTitleText("设备(软件/硬件)清单");
        setTabBackVisible(true);
        // The header's preview view is reused as the save button; its clicks reach onClick through
        // this activity.
        TextView historyButton = (TextView) byView(R.id.preview);
        historyButton.setVisibility(View.VISIBLE);
        historyButton.setText("保存");
        historyButton.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_equipment_list_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initDatas() {
        mBrandLists = new ArrayList<>();
        mTypeLists = new ArrayList<>();
        mAmountLists = new ArrayList<>();

        intent = getIntent();
        // All three extras must be present, since addAll does not accept a null list.
        mBrandLists.addAll(intent.getStringArrayListExtra(BRANDS));
        mTypeLists.addAll(intent.getStringArrayListExtra(TYPES));
        mAmountLists.addAll(intent.getStringArrayListExtra(AMOUNTS));
        // Created after the lists are filled, because the constructor checks their sizes.
        Adapter adapter = new Adapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_equipment_list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Validates brands, then types, then amounts. The first null or whitespace-only entry, for
        // example "  ", which trims to "", shows a warning and returns without setting a result.
        if (v.getId() == R.id.preview) {
            Intent resultData = new Intent();
            for (int i = 0; i < mBrandLists.size(); i++) {
                if (mBrandLists.get(i) == null || mBrandLists.get(i).trim().equals("")) {
                    ToastUtils.showDialogToast(this, "请保证每个必填项都填写完整!");
                    return;
                }
            }

            for (int i = 0; i < mTypeLists.size(); i++) {
                if (mTypeLists.get(i) == null || mTypeLists.get(i).trim().equals("")) {
                    ToastUtils.showDialogToast(this, "请保证每个必填项都填写完整!");
                    return;
                }
            }

            for (int i = 0; i < mAmountLists.size(); i++) {
                if (mAmountLists.get(i) == null || mAmountLists.get(i).trim().equals("")) {
                    ToastUtils.showDialogToast(this, "请保证每个必填项都填写完整!");
                    return;
                }


            }

            resultData.putStringArrayListExtra(BRANDS, mBrandLists);
            resultData.putStringArrayListExtra(TYPES, mTypeLists);
            resultData.putStringArrayListExtra(AMOUNTS, mAmountLists);

            setResult(RESULT_CODE,resultData);
            finish();
        }
    }

    /**
     * Each row holds three EditTexts bound to the same index of the activity's lists, plus delete
     * and add buttons.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private Context context;

        public Adapter(Activity context) {
            this.context = context;
            // Seeds an empty row in any list that arrived empty, so the screen always shows at
            // least one row to fill in.
            if (mBrandLists.size() == 0) {
                mBrandLists.add("");
            }
            if (mTypeLists.size() == 0) {
                mTypeLists.add("");
            }
            if (mAmountLists.size() == 0) {
                mAmountLists.add("");
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.equipment_list_item, parent,
                    false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Recycled holders still carry the watchers of the row they showed before. Removing
            // them first keeps the setText calls below from writing this row's values into the old
            // row's index.
            if (holder.amountEt.getTag() instanceof TextWatcher) {
                holder.amountEt.removeTextChangedListener((TextWatcher) holder.amountEt.getTag());
            }
            if (holder.typeEt.getTag() instanceof TextWatcher) {
                holder.typeEt.removeTextChangedListener((TextWatcher) holder.typeEt.getTag());
            }
            if (holder.brandEt.getTag() instanceof TextWatcher) {
                holder.brandEt.removeTextChangedListener((TextWatcher) holder.brandEt.getTag());
            }

            holder.amountEt.setText(mAmountLists.get(position));
            holder.brandEt.setText(mBrandLists.get(position));
            holder.typeEt.setText(mTypeLists.get(position));

            // This watcher is not stored in the tag, so the removal above does not detach it.
            holder.amountEt.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        String editText = holder.amountEt.getText().toString();

                        // && binds tighter than ||, so this clears the field when its whole text
                        // is a single "0" or a single ".". "10" and "0.5" pass, but typing "0" as
                        // the first character is wiped at once with a toast.
                        if (editText.length() == 1 && editText.equals("0") || editText.length() == 1 && editText.equals(".")) {
                            ToastUtils.setCenter(EquipmentListActivity.this, "至少有一个设备哦～");
                            holder.amountEt.getText().clear();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                }
            );

            // Only the last row shows the add button; with three rows, only position 2 shows it.
            if (position == mBrandLists.size() - 1) {
                holder.addTxt.setVisibility(View.VISIBLE);
            } else {
                holder.addTxt.setVisibility(View.GONE);
            }

            holder.deleteTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Removes the same index from all three lists so they stay aligned.
                        // The only row is kept, so its add button stays shown.
                        if (mBrandLists.size() > 1) {
                            mBrandLists.remove(position);
                            mTypeLists.remove(position);
                            mAmountLists.remove(position);
                            notifyDataSetChanged();
                            notifyItemRemoved(position);
                        }

                    }
                }
            );

            holder.addTxt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Inserts an empty entry right after this row in every list, keeping the
                        // three lists the same length.
                        mBrandLists.add(position + 1, "");
                        mTypeLists.add(position + 1, "");
                        mAmountLists.add(position + 1, "");
                        notifyDataSetChanged();
                        notifyItemRemoved(position + 1);

                    }
                }
            );

            // Each field's watcher replaces the entry at this row's index with the edited text by
            // removing and re-inserting at the same position, so the list size stays unchanged.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mBrandLists.get(position) != null) {
                        mBrandLists.remove(position);
                    }
                    mBrandLists.add(position, editable.toString());


                }
            };
            holder.brandEt.addTextChangedListener(textWatcher);
            // Stored in the tag so the next bind of this holder can detach it.
            holder.brandEt.setTag(textWatcher);

            TextWatcher textWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mTypeLists.get(position) != null) {
                        mTypeLists.remove(position);
                    }
                    mTypeLists.add(position, editable.toString());
                }
            };

            holder.typeEt.addTextChangedListener(textWatcher2);
            holder.typeEt.setTag(textWatcher2);

            TextWatcher textWatcher3 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (mAmountLists.get(position) != null) {
                        mAmountLists.remove(position);
                    }
                    mAmountLists.add(position, editable.toString());
                }
            };
            holder.amountEt.addTextChangedListener(textWatcher3);
            holder.amountEt.setTag(textWatcher3);

        }

        @Override
        public int getItemCount() {
            return mBrandLists == null ? 0 : mBrandLists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout llMain;
            private EditText brandEt;
            private EditText typeEt;
            private EditText amountEt;
            private TextView deleteTv;
            private TextView addTxt;

            /**
             * Looks up the row's child views once, when the holder is created, so binding only
             * sets text and listeners.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                brandEt = (EditText) itemView.findViewById(R.id.item_recycler_equipment_brand_et);
                typeEt = (EditText) itemView.findViewById(R.id.item_recycler_equipment_type_et);
                amountEt = (EditText) itemView.findViewById(R.id.item_recycler_equipment_amount_et);
                deleteTv = (TextView) itemView.findViewById(R.id.item_recycler_delete_tv);
                addTxt = (TextView) itemView.findViewById(R.id.addEdd);
                llMain = (LinearLayout) itemView.findViewById(R.id.item_recycler_ll_main);
            }
        }
    }
}
