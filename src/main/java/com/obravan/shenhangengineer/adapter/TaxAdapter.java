/*
 * Lists tax records grouped under a two-level map, with one row per outer key shown as its text
 * and ordered by sorting the keys. Tapping a row takes that key's inner map, sorts its inner keys
 * and copies each inner list of TaxRecordBean. It then opens TaxRecordDetailActivity, passing the
 * sorted inner keys, the tapped key and the copied lists as parallel extras.
 */
package com.obravan.shenhangengineer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obravan.shenhangengineer.TaxRecordDetailActivity;
import com.obravan.shenhangengineer.javabeen.TaxRecordBean;
import com.elrevex.smb.newengineer.utils.LogUtils;
import com.loopeer.shadow.ShadowView;
import com.melvezo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaxAdapter extends
        RecyclerView.Adapter<TaxAdapter.ViewHolder> {
    private Context  mContext;

    private String TAG = "TaxAdapter";
    private Map<String, Map<String, List<TaxRecordBean>>> map;
    /**
     * Outer keys are captured once in the constructor and sorted. Rows index this list while
     * getItemCount reads map.size, so the map must not gain or lose keys afterwards.
     */
    private final List<String> mapKey;

    public TaxAdapter(Context context, Map<String, Map<String, List<TaxRecordBean>>> map) {
        this.mContext = context;
        this.map = map;
        Iterator<Map.Entry<String, Map<String, List<TaxRecordBean>>>> it = map.entrySet().iterator();
        mapKey = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, Map<String, List<TaxRecordBean>>> item = it.next();
            mapKey.add(item.getKey());
        }
        if (mapKey != null && mapKey.size() > 0) {
            // Keys sort in String natural order, character by character, so "10" comes before "9".
            Collections.sort(mapKey);
            for (int i = 0; i < mapKey.size(); i++) {
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        //此方法用来设置RecyclerView的Item的布局，跟Listview的getview()使用差不多
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tax_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String key = mapKey.get(position);
        // An empty or null key skips setText, leaving whatever text the holder already shows.
        if (!TextUtils.isEmpty(key)) {
            holder.item_tax_time.setText(key);
        }
        holder.item_rl_tax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String getKey = mapKey.get(position);
                List<List<TaxRecordBean>> mListTax = new ArrayList<>();

                // The inner map is looked up again on each tap, so its contents at tap time are
                // used, not those at bind time.
                Map<String, List<TaxRecordBean>> value = map.get(mapKey.get(position));
                Set<String> list = value.keySet();
                LogUtils.e(TAG, "//...list:" + list.size());
                Iterator<Map.Entry<String, List<TaxRecordBean>>> it = value.entrySet().iterator();
                List<String> mList = new ArrayList<>();
                while (it.hasNext()) {
                    Map.Entry<String, List<TaxRecordBean>> item = it.next();
                    Log.e(TAG, "key:" + item.getKey() + "  value:" + item.getValue());
                    mList.add(item.getKey());
                }
                if (mList != null && mList.size() > 0) {
                    // Sorted the same way as the outer keys; the loop below fills mListTax in this
                    // order, so mList.get(i) names the records in mListTax.get(i).
                    Collections.sort(mList);
                }
                for (int i = 0; i < mList.size(); i++) {
                    List<TaxRecordBean> itema = value.get(mList.get(i));
                    // Serializing to a JSON string and parsing it back yields new TaxRecordBean
                    // objects, so the activity gets copies rather than the map's own lists. For
                    // example, inner keys B and A become mList [A, B] with mListTax [copy of A's
                    // list, copy of B's list].
                    List<TaxRecordBean> infos = JSONObject.parseArray(JSON.toJSONString(itema), TaxRecordBean.class);
                    mListTax.add(i, infos);
                }
                Intent intent = new Intent(mContext, TaxRecordDetailActivity.class);
                intent.putExtra("mList", (Serializable) mList);
                intent.putExtra("getKey", getKey);
                intent.putExtra("mListTax", (Serializable) mListTax);

                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return map.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout item_rl_tax;
        TextView item_tax_time;
        ShadowView order_shadow;

        public ViewHolder(View itemView) {
            super(itemView);
            item_rl_tax = (RelativeLayout) itemView.findViewById(R.id.item_rl_tax);
            item_tax_time = (TextView) itemView.findViewById(R.id.item_tax_time);
        }
    }
}
