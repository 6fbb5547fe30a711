/*
 * Every public builder funnels into show, which adds only the non-empty parts and shows the dialog
 * at once. The overloads differ only in whether text comes as plain strings, string resource ids
 * or HTML, and in parameter order. show stores each dialog it creates in a static field, so
 * getAlertDialog returns the most recent one. The loading-dialog methods do not build anything
 * here; they pass through to ToastUtils.
 */
package com.elrevex.smb.newengineer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 提示框。标题、内容或按钮文字为空时不显示该部分。
 */
public class DialogUtils {

    /**
     * 最近一次弹出的提示框
     */
    private static AlertDialog mAlertDialog;

    /**
     * Null until the first dialog is shown. Afterwards it is the most recently created dialog,
     * which may already be dismissed.
     */
    public static AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * 带标题、内容和左右两个按钮的提示框
     */
    public static AlertDialog setAlertDialog(Context context, String title, String message,
                                             String negativeText, DialogInterface.OnClickListener negativeListener,
                                             String positiveText, DialogInterface.OnClickListener positiveListener) {
        // Same as the message-only overload below, but with a title.
        return show(context, title, message, null, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * 只有内容和左右两个按钮的提示框
     */
    public static AlertDialog setAlertDialog(Context context, String message,
                                             String negativeText, DialogInterface.OnClickListener negativeListener,
                                             String positiveText, DialogInterface.OnClickListener positiveListener) {
        return show(context, null, message, null, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * 标题和内容为 HTML 文字的提示框
     */
    public static AlertDialog setAlertDialog1(Context context, String htmlTitle, String htmlMessage,
                                              String negativeText, DialogInterface.OnClickListener negativeListener,
                                              String positiveText, DialogInterface.OnClickListener positiveListener) {
        // Empty HTML is turned into null before Html.fromHtml, so show leaves that part out.
        CharSequence title = TextUtils.isEmpty(htmlTitle) ? null : Html.fromHtml(htmlTitle);
        CharSequence message = TextUtils.isEmpty(htmlMessage) ? null : Html.fromHtml(htmlMessage);
        return show(context, title, message, null, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * Unlike setAlertDialog, both button texts come before both listeners here. Swapping arguments
     * of the same type compiles without error.
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener) {
        return show(context, title, message, null, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * cancelable 为点返回键和框外能否关闭
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        AlertDialog dialog = show(context, title, message, null, negativeText, negativeListener, positiveText, positiveListener);
        // Applied after show. A Dialog reads this flag when Back is pressed or the outside is
        // touched, so false blocks both.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * 只有标题和左右两个按钮的提示框
     */
    public static AlertDialog showDialog(Context context, String title,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener) {
        return show(context, title, null, null, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * Title from a string resource, with no message.
     */
    public static AlertDialog showDialog(Context context, int titleId,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener) {
        return showDialog(context, context.getString(titleId), negativeText, positiveText, negativeListener, positiveListener);
    }

    public static AlertDialog showDialog(Context context, int titleId, int messageId,
                                         String negativeText, String positiveText,
                                         DialogInterface.OnClickListener negativeListener,
                                         DialogInterface.OnClickListener positiveListener) {
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        return show(context, context.getString(titleId), context.getString(messageId), null,
                negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * 内容为自定义布局的提示框
     */
    public static AlertDialog showDialog(Context context, View view,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         String positiveText, DialogInterface.OnClickListener positiveListener) {
        // The custom view replaces both title and message.
        return show(context, null, null, view, negativeText, negativeListener, positiveText, positiveListener);
    }

    /**
     * 确认框，按钮为“取消”和“确定”
     */
    public static AlertDialog showConfirm(Context context, String title, String message,
                                          DialogInterface.OnClickListener negativeListener,
                                          DialogInterface.OnClickListener positiveListener) {
        // Fixed Chinese labels for cancel and confirm.
        return show(context, title, message, null, "取消", negativeListener, "确定", positiveListener);
    }

    /**
     * 收起软键盘
     */
    public static void hideInput(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // Hides the keyboard for the window that the view belongs to.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 关闭共用的加载框（ToastUtils 的加载框）
     */
    public static void dismissProgressDialog() {
        ToastUtils.dismissLoadingToast();
    }

    /**
     * 页面销毁时关闭并释放共用的加载框
     */
    public static void destoryProgressDialog() {
        // Dismisses first, then clears the shared field, so the dismissed loading dialog is no
        // longer referenced from ToastUtils.
        ToastUtils.dismissLoadingToast();
        ToastUtils.mDialog = null;
    }

    private static AlertDialog show(Context context, CharSequence title, CharSequence message, View view,
                                    String negativeText, DialogInterface.OnClickListener negativeListener,
                                    String positiveText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the part out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        AlertDialog dialog = builder.create();
        // Stored before show, so getAlertDialog already returns it while it is showing. The static
        // field keeps the dialog and its context until the next call replaces it.
        mAlertDialog = dialog;
        // The context must be able to host a window, such as a running Activity. Otherwise show
        // throws a BadTokenException.
        dialog.show();
        return dialog;
    }
}
