package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the lingzhu area's tests share: the logged-in user of the stand-in, the shown message, the shown texts. */
public final class LingzhuTestSupport {

    private LingzhuTestSupport() {
    }

    /** Stores the stand-in's session of user 1 where the app's login keeps it. */
    public static void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer test-token-1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1");
    }

    /** The text of the last toast, plain or with the app's own view. */
    public static String shownMessage() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.waitingindicator_txt) != null) {
            return ((TextView) toast.getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the screen shows now, after laying it out at a phone's size (so lists bind their rows). */
    public static List<String> shownTexts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * The shape (height / width) of the picture Glide shows in the view, null before it came. Glide fits the picture to the
     * view, which changes its size but not its shape: the stand-in's placeholder for an address no upload kept is square.
     */
    public static Double shownShape(ImageView view) {
        Drawable shown = view.getDrawable() == null ? null : view.getDrawable().getCurrent();
        if (!(shown instanceof GlideBitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((GlideBitmapDrawable) shown).getBitmap();
        return bitmap.getHeight() / (double) bitmap.getWidth();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
