package com.elrevex.smb.newengineer.myorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.ImplementPhotoActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** What the my-order tests share: the logged-in user's token, finding shown text, reading the stand-in's store. */
final class MyOrderTestSupport {

    static final String TOKEN = "test-token-1";

    private MyOrderTestSupport() {
    }

    /** True when a visible TextView under the view shows the text. */
    static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the last toast, plain or with the app's own view (ToastUtils.showDialogToast). */
    static String shownMessage() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView() == null ? null : toast.getView().findViewById(R.id.waitingindicator_txt);
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Asks the stand-in, as the logged-in user, for a path and returns its JSON answer. */
    static JSONObject ask(String pathAndQuery) throws Exception {
        return ask(pathAndQuery, TOKEN);
    }

    /** Asks the stand-in, as the user of the token, for a path and returns its JSON answer. */
    static JSONObject ask(String pathAndQuery, String token) throws Exception {
        URL url = new URL("https://service.example" + pathAndQuery);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", token);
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

    /** A small PNG in the app's cache, as the album picker hands back. */
    static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the photo step screen with the intent its order screen built, picks one album photo, submits it
     *  and waits until the screen closes with its answer. */
    static ImplementPhotoActivity submitPhoto(Intent intent) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ImplementPhotoActivity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(ImplementPhotoActivity.class), intent).setup().get();
        screen.setOnAddlisterner(null);
        Finger.tap(screen.popview.findViewById(R.id.pop_photo_goalbum));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo("step.png"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        StandIn.await(() -> screen.findViewById(R.id.preview).isEnabled());
        Finger.tap(screen.findViewById(R.id.btn_implement_submit));
        StandIn.await(screen::isFinishing);
        return screen;
    }

    /** A drawer slides in as the window is drawn: draws the screen frame by frame, as the phone would. */
    static void drawFrames(Activity screen) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            screen.getWindow().getDecorView().draw(canvas);
        }
    }
}
