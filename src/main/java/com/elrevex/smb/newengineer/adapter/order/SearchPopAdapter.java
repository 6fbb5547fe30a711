/*
 * Fills each row of a popup list with a CheckBox showing the item's toString text. The text is
 * colored R.color.m when it contains the current string given to the constructor, otherwise
 * R.color.a. A divider is shown above the first row and below the last row only.
 */
package com.elrevex.smb.newengineer.adapter.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.adapter.BaseAdapterWithPosition;

import java.util.List;

public class SearchPopAdapter extends BaseAdapterWithPosition {
    private String mCurrentString;

    public SearchPopAdapter(Context context, List list, int layoutResId, String currentString) {
        super(context, list, layoutResId);
        mCurrentString = currentString;
    }

    @Override
    public void convert(BaseAdapterWithPosition.ViewHolder holder, Object o, int position) {
        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.pop_search_textview);
        View top = holder.findViewById(R.id.pop_search_top);
        View bot = holder.findViewById(R.id.pop_search_bot);
        // A one-item list takes this branch, so it shows only the top divider.
        if (position == 0) {
            top.setVisibility(View.VISIBLE);
            bot.setVisibility(View.GONE);
        } else if (position == (mList.size() - 1)) {
            top.setVisibility(View.GONE);
            bot.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
            bot.setVisibility(View.GONE);
        }
        // Matches by substring, so a current value of "North" also highlights an item such as
        // "North East".
        if (mList.get(position).toString().contains(mCurrentString)) {
            checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.m));

        } else {
            checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.a));
        }
        checkBox.setText(mList.get(position).toString());
    }
}
