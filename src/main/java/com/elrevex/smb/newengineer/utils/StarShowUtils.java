/*
 * Fills a LinearLayout with a row of rank icons: levelName picks one of four drawables and
 * levelNum says how many copies to add. The container is emptied first, so a repeat call replaces
 * the row instead of appending.
 */
package com.elrevex.smb.newengineer.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.R;

public class StarShowUtils {
    public static void setLevelNumImage(LinearLayout mLLLevelImage, String levelName, String levelNum,
                                        String levelNameSed, String levelNumSed, String levelNameTrd, String levelNumTrd) {
        try {
            // Cleared before parsing, so a bad levelNum or an unknown levelName leaves the row
            // empty.
            mLLLevelImage.removeAllViews();
            if (levelName.equals("STAR")) {
                // E.g. "STAR" with "3" adds three xone icons; "0" or a negative count adds none.
                int i = Integer.parseInt(levelNum);
                for (int j = 0; j < i; j++) {
                    // Each icon is inflated anew from R.layout.imageview with no parent, then
                    // added to the row.
                    View inflate = InflateUtils.inflate(R.layout.imageview, null, false);
                    ImageView iv = inflate.findViewById(R.id.imageview);
                    iv.setImageResource(R.mipmap.xone);
                    mLLLevelImage.addView(inflate);
                }
            } else if (levelName.equals("DIAMOND")) {
                int i = Integer.parseInt(levelNum);
                for (int j = 0; j < i; j++) {
                    View inflate = InflateUtils.inflate(R.layout.imageview, null, false);
                    ImageView iv = inflate.findViewById(R.id.imageview);
                    iv.setImageResource(R.mipmap.zuan1);
                    mLLLevelImage.addView(inflate);
                }
            } else if (levelName.equals("CROWN")) {
                int i = Integer.parseInt(levelNum);
                for (int j = 0; j < i; j++) {
                    View inflate = InflateUtils.inflate(R.layout.imageview, null, false);
                    ImageView iv = inflate.findViewById(R.id.imageview);
                    iv.setImageResource(R.mipmap.blueg);
                    mLLLevelImage.addView(inflate);
                }
            } else if (levelName.equals("GOLDCROWN")) {
                int i = Integer.parseInt(levelNum);
                for (int j = 0; j < i; j++) {
                    View inflate = InflateUtils.inflate(R.layout.imageview, null, false);
                    ImageView iv = inflate.findViewById(R.id.imageview);
                    iv.setImageResource(R.mipmap.huangguan1);
                    mLLLevelImage.addView(inflate);
                }
            }
        } catch (NumberFormatException e) {
            // A null levelNum also lands here, since parseInt throws NumberFormatException for
            // null; a null levelName throws NullPointerException out of the method.
            e.printStackTrace();
        }
    }
}
