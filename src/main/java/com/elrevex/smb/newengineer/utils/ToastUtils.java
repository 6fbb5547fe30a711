/*
 * Shows short messages and loading overlays through static helpers that share state across the
 * app. Plain toasts are built fresh on each call. The custom-view toasts reuse one static Toast.
 * The loading methods share one static Dialog and the View inflated into it. Most of these methods
 * dismiss the dialog on screen before making a new one, so only the latest is kept.
 * dismissLoadingToast closes that dialog, and changeshowLoadingToastText edits the text in the
 * last inflated view. A separate static dialog drives the re-login prompt; its confirm button
 * closes tracked activities and clears stored data.
 */
package com.elrevex.smb.newengineer.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obravan.shenhangengineer.util.Global;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.MyActivityCollector;

public class ToastUtils
{
    /**
     * The one loading dialog used by every loading method. If a method replaced it without
     * dismissing it first, the old dialog would stay on screen with nothing left to close it.
     */
    public static Dialog mDialog;
    /**
     * Content view of the latest loading dialog. It is kept so changeshowLoadingToastText can find
     * its text view after the dialog is shown.
     */
    private static View view;
    /**
     * Shared by the custom-view toast methods. It is created with the first caller's context, and
     * later calls only give it a new view, duration and gravity.
     */
    static Toast toast;
    private static AlertDialog.Builder alertDialog;
    private static AlertDialog exitDialog;

    public static void set(Context context, String string)
    {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }


    public static void set(Context context, int id)
    {
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    public static void setCenter(Context context, String string)
    {
        // Any runtime exception from creating or showing the toast is swallowed, so the message is
        // simply dropped.
        try
        {
	        // This local toast shadows the static field, so centering here never touches the toast
	        // shared by showDialogToast.
	        Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
	        toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        catch (RuntimeException e)
        {
        }
    }

    public static void showToastNet(Context context) {
        ToastUtils.set(context, R.string.net_error);
    }

    public static void showToastNet2(Context context)
    {
        // Same as showToastNet, except it uses a hard-coded message instead of the string
        // resource.
        ToastUtils.set(context, "请检查网络!");
    }

    public static void showDialogToast(Context context, int resId)
    {
        View contentView = InflateUtils.inflate(R.layout.control_waiting_indicator, null, false);
        TextView textView = (TextView) contentView.findViewById(R.id.waitingindicator_txt);
        textView.setText(resId);
        // The Toast object is made only once. Later calls reconfigure and show that same instance.
        if (toast == null)
        {
            toast = new Toast(context);
        }
        toast.setView(contentView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showDialogToast(Context context, String warning)
    {
        View contentView = InflateUtils.inflate(R.layout.control_waiting_indicator, null, false);
        TextView textView = (TextView) contentView.findViewById(R.id.waitingindicator_txt);
        textView.setText(warning);
        if (toast == null)
        {
            toast = new Toast(context);
        }
        toast.setView(contentView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showDialogToastLong(Context context, String warning)
    {
        View contentView = InflateUtils.inflate(R.layout.control_waiting_indicator, null, false);
        TextView textView = (TextView) contentView.findViewById(R.id.waitingindicator_txt);
        textView.setText(warning);
        if (toast == null)
        {
            toast = new Toast(context);
        }
        toast.setView(contentView);
        // The only difference from showDialogToast(String) is LENGTH_LONG in place of
        // LENGTH_SHORT.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * 显示加载中的dialog
     */
    public static void showLoadingToast(Context context)
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.Them_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.toast_loading, null);
        mDialog.setContentView(view);
        // Outside touches do not close this dialog. It stays until dismissLoadingToast runs or
        // another loading call replaces it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    public static void showOneLoadingToast(Context context)
    {
        // Unlike the other loading methods, this one does nothing while a dialog is already
        // showing, so repeated calls keep a single overlay. Its dialog can also be closed by an
        // outside touch.
        if (mDialog == null || !mDialog.isShowing())
        {
            mDialog = new Dialog(context, R.style.Them_dialog);
            view = LayoutInflater.from(context).inflate(R.layout.toast_loading, null);
            mDialog.setContentView(view);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }

    }

    /**
     * 显示加载中的dialog
     */
    public static void showLoading(Context context)
    {
        // Same steps as showLoadingToast: dismiss any visible dialog, then show a fresh one that
        // ignores outside touches.
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.Them_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.toast_loading, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    /**
     * 显示加载中的dialog
     */
    public static void showLoadingToast2(Context context, boolean finish)
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.Them_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.toast_loading2, null);
        ImageView pic = (ImageView) view.findViewById(R.id.toast_loading_image);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        TextView message_tv = (TextView) view.findViewById(R.id.toast_loading_tv);
        ImageView check = (ImageView) view.findViewById(R.id.checksuccess);
        loadingAnimation.setInterpolator(lin);
        if (loadingAnimation != null)
        {
            pic.startAnimation(loadingAnimation);
        }
        // When finish is true, the layout shows its completed state: message and check mark
        // visible, spinner hidden. Otherwise only the spinner shows. The rotation animation is
        // started in both cases.
        if (finish)
        {
            message_tv.setVisibility(View.VISIBLE);
            check.setVisibility(View.VISIBLE);
            pic.setVisibility(View.GONE);
        } else
        {
            message_tv.setVisibility(View.GONE);
            check.setVisibility(View.GONE);
            pic.setVisibility(View.VISIBLE);
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }


    public static void showSendLoadingToast(Context context)
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.Them_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.toast_loading, null);
        TextView message_tv = (TextView) view.findViewById(R.id.toast_loading_tv);
        // Replaces the layout's default text with a sending label. This dialog can also be closed
        // by touching outside it.
        message_tv.setText("发送中...");
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    public static void showLoadingToast3(Context context)
    {
        // Like the other loading methods, this one dismisses the current dialog before replacing
        // the field.
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        mDialog = new Dialog(context, R.style.Them_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.toast_loading2, null);
        ImageView loadImage = (ImageView) view.findViewById(R.id.toast_loading_image);
        TextView message_tv = (TextView) view.findViewById(R.id.toast_loading_tv);
        ImageView check = (ImageView) view.findViewById(R.id.checksuccess);
        // Shows the completed state at once, like showLoadingToast2 with finish true, but no
        // spinner animation is started.
        message_tv.setVisibility(View.VISIBLE);
        check.setVisibility(View.VISIBLE);
        loadImage.setVisibility(View.GONE);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void changeshowLoadingToastText(String txt)
    {
        // Reads from the view saved by the last loading call, and both loading layouts are looked
        // up here for toast_loading_tv. If no loading method has run yet, view is null and this
        // throws a NullPointerException.
        TextView message_tv = (TextView) view.findViewById(R.id.toast_loading_tv);
        message_tv.setText(txt);
    }

    /**
     * 取消加载的dialog
     */
    public static void dismissLoadingToast()
    {
        // mDialog keeps its reference after dismissal, so showOneLoadingToast will then see it as
        // not showing and build a new one.
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
    }

    /**
     * 弹出重新登录提示框
     */
    public static void showExitDialog(final Context context) {
        // A re-login dialog still on screen is dismissed, and a new builder is made with the
        // current context on each call.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.load_fail_content));
        // Not cancelable, so the only way to close it is the positive button.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.load_fail_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A stored, non-empty access token marks a signed-in session. Only then
                        // are both activity collectors emptied and all shared data cleared; the
                        // dialog itself is closed either way.
                        String id = ShareUtils.getString(context, Global.ACCESS_TOKEN, null);
                        if (id != null && id.length() > 0) {
                            MyActivityCollector.finishAll();
                            ActivityCollector.finishAll();
                            ShareUtils.clearAllData(context);
                        }
                        dialog.dismiss();
                    }
                });
        // show() displays the dialog and returns it. The result is kept so the next call can
        // dismiss it.
        exitDialog = alertDialog.show();
    }

}
