// Stand-in for the qqtheme AndroidPicker library: a one-wheel option picker in a bottom dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] options;
    private final Dialog dialog;
    private final NumberPicker wheel;
    private final Button cancelButton;
    private final Button submitButton;
    private final LinearLayout topBar;
    private final View topLine;
    private final View bottomLine;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] options) {
        this.options = options;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = new Button(activity);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(v -> dismiss());
        submitButton = new Button(activity);
        submitButton.setText("确定");
        submitButton.setOnClickListener(v -> submit());
        topBar.addView(cancelButton);
        topBar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        topBar.addView(submitButton);
        root.addView(topBar);
        topLine = new View(activity);
        topLine.setBackgroundColor(0xFFDDDDDD);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, options.length - 1));
        wheel.setDisplayedValues(options.length == 0 ? new String[]{""} : options);
        root.addView(wheel);
        bottomLine = new View(activity);
        bottomLine.setBackgroundColor(0xFFDDDDDD);
        root.addView(bottomLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setCycleDisable(boolean cycleDisable) {
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    /** Height of the top bar in dp. */
    public void setTopHeight(int topHeight) {
        float density = topBar.getResources().getDisplayMetrics().density;
        topBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (topHeight * density)));
    }

    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitButton.setTextColor(color);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    /** Colour of the line under the wheel. */
    public void setLineColor(int color) {
        bottomLine.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        // Below API 29 the colour is ignored in this stub, unlike AndroidPicker, whose own wheel
        // view applies the text colour at any API level.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(color);
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void show() {
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    private void submit() {
        dismiss();
        if (onOptionPickListener != null && options.length > 0) {
            onOptionPickListener.onOptionPicked(wheel.getValue(), options[wheel.getValue()]);
        }
    }
}
