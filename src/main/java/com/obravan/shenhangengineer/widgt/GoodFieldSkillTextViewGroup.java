package com.obravan.shenhangengineer.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 擅长领域 - 技能: one tag per name. A tap on a tag goes to the listener with the tag's
 * position; a tag whose id is among the ids already chosen is reported the same way once it is
 * added, so the listener marks it chosen.
 */
public class GoodFieldSkillTextViewGroup extends MultipleTextViewGroup {

    public interface OnMultipleSkillTVItemClickListener {
        void onMultipleSkillTVItemClick(View view, int position);
    }

    private OnMultipleSkillTVItemClickListener listener;

    public GoodFieldSkillTextViewGroup(Context context) {
        super(context);
    }

    public GoodFieldSkillTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMultipleSkillTVItemClickListener(OnMultipleSkillTVItemClickListener listener) {
        this.listener = listener;
    }

    public void setTextViews(List<String> names, List<String> chosenNames, List<Integer> ids, List<Integer> chosenIds, Context context) {
        removeAllViews();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.size(); i++) {
            Integer id = ids != null && i < ids.size() ? ids.get(i) : null;
            boolean chosen = id != null && chosenIds != null && chosenIds.contains(id);
            TextView tv = newTag(names.get(i), false);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMultipleSkillTVItemClick(v, position);
                    }
                }
            });
            addView(tv);
            if (chosen && listener != null) {
                listener.onMultipleSkillTVItemClick(tv, position);
            }
        }
    }
}
