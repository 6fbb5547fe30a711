/*
 * Shows a CustomShareBoard popup anchored to the bottom of an Activity's window and dims that
 * window to alpha 0.5 while the popup is up. The board and the Context are kept in static fields
 * between showing and dismissing. A dismiss listener calls goneBottomMenu, which restores alpha to
 * 1 and clears both fields. Every context passed in must be an Activity, because it is cast for
 * both the popup and the window attributes.
 */
package com.obravan.shenhangengineer.biz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class ShareBiz {
	/**
	 * Set by postShare and postShare2 and cleared by goneBottomMenu; a second postShare call
	 * before dismissal overwrites both fields.
	 */
	private static Context mContext;
	private static CustomShareBoard shareBoard;
	/**
	 * 邀请好友分享
	 * @param context
	 */
	public static void postShare(Context context) {
		mContext = context;
		 shareBoard = new CustomShareBoard((Activity) context);
			// Anchored to the decor view with Gravity.BOTTOM and zero offsets, so the board sits
			// at the bottom edge of the window.
			shareBoard.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	        shareBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					goneBottomMenu();
				}
			});
	    
	        // Alpha 0.5 dims the whole activity window behind the popup until goneBottomMenu sets
	        // it back to 1.
	        WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
	        params.alpha = 0.5f;
	        ((Activity)mContext).getWindow().setAttributes(params); 
	}

    /**
     * 显示分享面板，CustomShareBoard 以 false 参数创建
     * @param context
     */
    public static void postShare2(Context context) {
    	mContext = context;
    	 shareBoard = new CustomShareBoard((Activity) context,false);
 		shareBoard.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
 	        shareBoard.setOnDismissListener(new PopupWindow.OnDismissListener() {
 				
 				@Override
 				public void onDismiss() {
 					goneBottomMenu();
 				}
 			});
 	    
 	        // The same dimming step as in postShare; the only difference between the two methods
 	        // is the false argument given to the CustomShareBoard constructor.
 	        WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
 	        params.alpha = 0.5f;
 	        ((Activity)mContext).getWindow().setAttributes(params); 
    }

    public static void setNoticeShare(Context context,String link,String targetUrl) {
    }

	public static void setShareContent(Context context, String title,
			String content) {
	}

    public static void setShareContent(Context ctx, String title,Bitmap localimg) {
    }

    public static void setShareContent(Context context, String title, String content, String targetUrl) {
    }

    public static void setShareContent(Context context, String title, String content, String imageUrl,
    		String targetUrl) {
    }

    public static void setShareContent(Context context, String id, String title, String content,
    		String imageUrl, String targetUrl) {
    }

    public static void setShareContentZiXuan(Context context, String title, String content) {
    }

    public static void configPlatforms(Context ctx) {
    }

    private static void addWXPlatform(Context ctx) {
    }

	    private static void addQQQZonePlatform(Context ctx) {
	    }

    /**
     * 隐藏底栏
     */
    private static void goneBottomMenu() {
    	// Returns early when no board is held, which makes repeated calls do nothing.
    	if (shareBoard == null) {
    		return;
    	}
    	// The static field is cleared before dismiss(), because dismiss() runs the dismiss
    	// listener, which calls this method again; that nested call then stops at the null check
    	// instead of running the restore twice.
    	CustomShareBoard board = shareBoard;
    	shareBoard = null;
    	// When this method is reached from onDismiss, the board is no longer showing, so dismiss()
    	// is skipped.
    	if (board.isShowing()) {
    		board.dismiss();
		}
    	WindowManager.LayoutParams params = ((Activity)mContext).getWindow().getAttributes();
        params.alpha = 1f;
        ((Activity)mContext).getWindow().setAttributes(params); 
        // Dropping the Activity reference here ends the static field's hold on it; it must happen
        // after the alpha restore above, which still uses mContext.
        mContext = null;
    }
    
}
