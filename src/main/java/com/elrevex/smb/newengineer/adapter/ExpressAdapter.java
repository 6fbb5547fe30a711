/*
 * Lists express companies by their "expressName" through BaseAdapterWithPosition, drawing the row
 * whose "simpleName" equals the short name given at construction in colour m and every other row
 * in colour a.
 */
package com.elrevex.smb.newengineer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;

import java.util.List;
import java.util.Map;

public class ExpressAdapter extends BaseAdapterWithPosition<Map<String, String>> {

    /**
     * Short name of the company to highlight; null or empty highlights no row.
     */
    private String mExpSimpleName;

    public ExpressAdapter(Context context, List<Map<String, String>> datas, String mExpSimpleName, int itemLayout) {
        super(context, datas, itemLayout);
        this.mExpSimpleName = mExpSimpleName;
    }


    @Override
    public void convert(ViewHolder holder, Map<String, String> bean, int positon) {
        TextView textView = (TextView) holder.findViewById(R.id.textview_out);

        String expName = bean.get("expressName");
        String expSimpleName = bean.get("simpleName");
        // An exact, case-sensitive match; an entry with no "simpleName" never matches.
        if(!TextUtils.isEmpty(mExpSimpleName) && mExpSimpleName.equals(expSimpleName)){
            textView.setTextColor(mContext.getResources().getColor(R.color.m));
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.a));
        }
        textView.setText(expName);
    }

}
