/*
 * Dialog that builds its content in code: one ImageView showing the bitmap from the constructor,
 * closed by a tap on it, with the window centered and then shifted by x and y.
 */
package com.elrevex.smb.newengineer.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 放大查看一张图片的对话框：图片放在窗口偏移 (x, y) 处，点一下关闭
 */
public class MyImageDialog extends Dialog {

    private final Bitmap bitmap;
    private final int x;
    private final int y;

    public MyImageDialog(Context context, int theme, int x, int y, Bitmap bitmap) {
        super(context, theme);
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(getContext());
        // Lets the view resize to the bitmap's aspect ratio instead of stretching it.
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(image);
        Window window = getWindow();
        if (window != null) {
            // With CENTER gravity, x and y are px offsets from the center, so 0, 0 keeps the image
            // in the middle.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
    }
}
