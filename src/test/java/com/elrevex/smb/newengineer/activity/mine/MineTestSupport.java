package com.elrevex.smb.newengineer.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.util.Global;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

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

    /**
     * Stores the session of one of the mine area's own users (data/mine.json: 1301 personal, 1302 a team enterprise, 1303, 1304 not yet verified),
     * as a personal engineer: the app's preferences outlive a test within its class, so an earlier test's role is cleared.
     */
    static void loggedInAs(int userId) {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN_ONLY, "mine-token-" + userId);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer mine-token-" + userId);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, String.valueOf(userId));
    }

    /** The last code the stand-in sent to a phone number or email (what the user would receive). */
    static String sentCode(String target) throws Exception {
        JSONObject answer = get("https://supplier.example/standin/sms?target=" + URLEncoder.encode(target, "UTF-8"), null);
        return answer.isNull("code") ? null : answer.getString("code");
    }

    /** A GET to the stand-in as the given user (null: no session), to see what its store holds. */
    static JSONObject get(String address, Integer userId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        if (userId != null) {
            connection.setRequestProperty("Authorization", "Bearer mine-token-" + userId);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /** A small picture in the app's cache folder, as the album hands back. */
    static File photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 6, 0x339966);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(image, "png", file);
        return file;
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

    /** Turns the picker's wheel to the option and confirms it. */
    static void pick(Dialog picker, int option) {
        View root = picker.getWindow().getDecorView();
        ((NumberPicker) find(root, NumberPicker.class, null)).setValue(option);
        Finger.tap(find(root, Button.class, "确定"));
    }

    /** The first view of the type (with the text, when one is given) in the tree. */
    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
