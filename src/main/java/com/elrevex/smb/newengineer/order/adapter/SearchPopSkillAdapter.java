/*
 * Renders each skill string as a CheckBox label inside a popup list, showing a top divider only on
 * the first row and a bottom divider only on the last. It colors labels with R.color.m when they
 * contain the skill passed to the constructor, and with R.color.a otherwise. The skill is fixed at
 * construction, so a different highlight needs a new adapter.
 */
package com.elrevex.smb.newengineer.order.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.adapter.BaseAdapterWithPosition;

import java.util.List;

public class SearchPopSkillAdapter extends BaseAdapterWithPosition {

  private String mCurrentString;

  public SearchPopSkillAdapter(Context context, List list, int layoutId, String skill) {
    super(context, list, layoutId);
    mCurrentString = skill;
  }

  @Override public void convert(ViewHolder holder, Object obj, int position) {
    CheckBox mCheckBox = (CheckBox) holder.findViewById(R.id.pop_search_textview);
    View mTopLine = holder.findViewById(R.id.pop_search_top);
    View mBottomLine = holder.findViewById(R.id.pop_search_bot);
    // A one-item list takes this branch, so it shows both dividers.
    if (position == 0) {
      mTopLine.setVisibility(View.VISIBLE);
      mBottomLine.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);
    } else if (position == mList.size() - 1) {
      mTopLine.setVisibility(View.GONE);
      mBottomLine.setVisibility(View.VISIBLE);
    } else {
      mTopLine.setVisibility(View.GONE);
      mBottomLine.setVisibility(View.GONE);
    }

    // Matching is a substring test on each item's toString(), so the skill must be non-null. An
    // empty skill matches every item, so every label gets R.color.m.
    if (mList.get(position).toString().contains(mCurrentString)) {
      mCheckBox.setTextColor(ContextCompat.getColor(mContext, R.color.m));
    } else {
      mCheckBox.setTextColor(ContextCompat.getColor(mContext, R.color.a));
    }
    mCheckBox.setText(mList.get(position).toString());
  }
}
