package com.elrevex.smb.newengineer.activity.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the mine area's tests share: the logged-in user of the stand-in, the shown message, list sizes. */
final class MineTestSupport {

    private MineTestSupport() {
    }

    /** Stores the stand-in's session of user 1 where the app's LoginActivity keeps it. */
    static void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN_ONLY, "test-token-1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer test-token-1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1");
    }

    /** The text of the last toast, plain or with the app's own view. */
    static String shownMessage() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null && toast.getView().findViewById(R.id.waitingindicator_txt) != null) {
            return ((TextView) toast.getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static int rows(View list) {
        RecyclerView recycler = (RecyclerView) list;
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    /** The texts the screen shows now, after laying it out at a phone's size (so lists bind their rows). */
    static List<String> shownTexts(Activity activity) {
        return shownTexts(activity, 1920);
    }

    /** The same on a screen of the given height, for lists longer than a phone's screen. */
    static List<String> shownTexts(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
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
