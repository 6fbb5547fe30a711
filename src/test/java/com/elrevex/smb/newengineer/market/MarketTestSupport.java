package com.elrevex.smb.newengineer.market;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;

import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.fragment.MarketDemandFragment;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the market tests share: the logged-in user of the stand-in, the market's pages, shown texts, the stand-in's answers. */
final class MarketTestSupport {

    static final String TOKEN = "test-token-1";

    private MarketTestSupport() {
    }

    /** Stores the stand-in's session of user 1 where the app's login keeps it. */
    static void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, TOKEN);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.USER_ID, "1");
        Global.MAININDEX = "0";
    }

    /** The page of the market tab (all demands, on-site, suits me) of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T marketPage(MainActivity main, Class<T> page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MarketDemandFragment) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(child)) {
                        return (T) child;
                    }
                }
            }
        }
        throw new AssertionError("the market tab has no " + page.getSimpleName());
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

    /** Lays the window out at a phone's size (so lists bind their rows) and returns the texts shown under the view. */
    static List<String> shownTexts(View window, View under) {
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(under, texts);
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

    /** Asks the stand-in directly as user 1 (to set up or read back its store). */
    static JSONObject standIn(String method, String url, String jsonBody) throws Exception {
        return standInAs(TOKEN, method, url, jsonBody);
    }

    /** The page the stand-in serves at the URL (as a web view would load it). */
    static String standInPage(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** Asks the stand-in directly as the user of the given session token. */
    static JSONObject standInAs(String token, String method, String url, String jsonBody) throws Exception {
        Request.Builder request = new Request.Builder().url(url).addHeader("Authorization", token);
        if ("POST".equals(method)) {
            request.post(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
