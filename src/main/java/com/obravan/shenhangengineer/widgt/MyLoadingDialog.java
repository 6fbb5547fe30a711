/*
 * Shows a dialog with no title whose whole content is a spinning progress bar on a transparent
 * window background.
 */
package com.obravan.shenhangengineer.widgt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 只有转圈的加载框
 */
public class MyLoadingDialog extends Dialog {

    public MyLoadingDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
