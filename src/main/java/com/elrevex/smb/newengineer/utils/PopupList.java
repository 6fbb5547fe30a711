/*
 * Shows a dark horizontal row of text choices above a screen point, for the item at
 * contextPosition. The listener first decides whether the row appears at all. Tapping a choice
 * dismisses the row and then reports the item's position together with the choice's index. The
 * popup is built fresh on every call, so nothing is kept between shows.
 */
package com.elrevex.smb.newengineer.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A row of choices shown over a long-pressed item, centred on the given screen point. Tapping a
 * choice closes the row and reports the item's position and the choice's position.
 */
public class PopupList {
    private final Context mContext;

    public PopupList(Context context) {
        mContext = context;
    }

    /**
     * Callbacks for one shown row. contextPosition is passed back unchanged to both methods.
     */
    public interface PopupListListener {
        /** Returns whether the row is shown for this item. */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        /**
         * position is the tapped choice's index in popupItemList.
         */
        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    public void showPopupListWindow(final View anchorView, final int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, final PopupListListener popupListListener) {
        // Nothing is shown for a null or empty list, or when the listener returns false. The
        // anchor is passed as both view arguments. With a null listener the row still shows, but
        // taps are not reported.
        if (popupItemList == null || popupItemList.isEmpty()
                || (popupListListener != null && !popupListListener.showPopupList(anchorView, anchorView, contextPosition))) {
            return;
        }
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.parseColor("#CC000000"));
        // Focusable true lets the popup take touches and close on Back.
        final PopupWindow popupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < popupItemList.size(); i++) {
            TextView item = new TextView(mContext);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            // Padding is given in pixels, not dp, so the row's size differs between screen
            // densities.
            item.setPadding(30, 20, 30, 20);
            // Copied into a final local so each click listener reports its own index.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the row is already closing when the
                    // listener runs.
                    popupWindow.dismiss();
                    if (popupListListener != null) {
                        popupListListener.onPopupListClick(anchorView, contextPosition, position);
                    }
                }
            });
            row.addView(item);
        }
        // PopupWindow closes on outside touches only when it has a background drawable, so a
        // transparent one is set.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Measured before showing, because the offsets below need the row's size.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the row horizontally on rawX and puts its bottom at rawY. For example, a row
        // 300×80 at (500, 900) is placed at (350, 820). rawX and rawY are screen coordinates.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                (int) rawX - row.getMeasuredWidth() / 2, (int) rawY - row.getMeasuredHeight());
    }
}
