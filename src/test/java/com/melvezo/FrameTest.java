/*
 * Checks the app's startup wiring and its OkHttpUtils client against the server that StandIn waits
 * on. The tests confirm that Robolectric started the manifest's Application, that GET and POST
 * calls report through OkHttpInterface, that refused token posts do not stop a later one, and that
 * MyApplication.netWorkErrorTips sends no com.elrevex.gcs.service.receiver.gcs broadcast for an
 * error whose only 401 is inside a port number. All callbacks land in the answers map keyed by
 * URL. StandIn.await polls that map while idling the main looper, because the callbacks are posted
 * there.
 */
package com.melvezo;

import android.app.Activity;
import android.content.Intent;

import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.obravan.shenhangengineer.MyApplication;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.HttpConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts with the Application its manifest names, and its HTTP client reaches the stand-in by the code's host names and fixed addresses. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /**
     * Keyed by the URL given to the request, so two requests to one URL overwrite each other and
     * each test awaits a distinct key. JUnit makes a new instance for each test method, so each
     * test starts with an empty map.
     */
    private final Map<String, String> answers = new HashMap<>();

    /**
     * One listener serves every request. Success stores the body, and failure stores "failure: "
     * plus the exception's text, which is how the assertions tell the two apart.
     */
    private final OkHttpInterface collect = new OkHttpInterface() {
        @Override
        public void setHttpResponse(String url, String response) {
            answers.put(url, response);
        }

        @Override
        public void setHttpFailure(String url, Request request, IOException e) {
            answers.put(url, "failure: " + e);
        }
    };

    @Test
    public void theAppsClientReachesTheStandIn() throws Exception {
        // assertSame shows that the static context is the very Application object Robolectric
        // created from the manifest, not some other instance.
        assertSame(RuntimeEnvironment.getApplication(), AllApplication.context);

        OkHttpUtils.getInstance().getAsynHttp(collect, GlobalConstant.urlCompanyNotice);
        OkHttpUtils.getInstance().getAsynHttp(collect, HttpConstant.urlText);
        // Both calls are asynchronous. The wait ends once each has called back, whether it
        // succeeded or failed, and the contents are checked afterwards.
        StandIn.await(() -> answers.size() == 2);

        assertTrue(GlobalConstant.urlCompanyNotice.startsWith("https://"));
        // The stored answer is also the assertion message, so a failure text shows up in the
        // report.
        assertTrue(answers.get(GlobalConstant.urlCompanyNotice), answers.get(GlobalConstant.urlCompanyNotice).contains("wiNotice"));
        assertTrue(answers.get(HttpConstant.urlText), answers.get(HttpConstant.urlText).contains("wiNotice"));
    }

    @Test
    public void failedTokenRequestsLeaveTheClientFreeForLaterOnes() throws Exception {
        OkHttpUtils client = OkHttpUtils.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        // the stand-in answers a grant type it does not know with 400, five times in a row
        for (int i = 0; i < 5; i++) {
            // Five token posts that the server refuses, all to one URL and so all under one key.
            // They are sent before the post that must still get through.
            client.postAsynHttpToken(collect, "https://auth.example/api/us-uaa/oauth/token?grant_type=refresh_token", null);
        }
        // A client_credentials grant, which the server answers with an access_token. Waiting on
        // this key alone ignores the entry left by the refused posts.
        String token = "https://auth.example/api/us-uaa/oauth/token?grant_type=client_credentials&client_secret=S&client_id=C";
        client.postAsynHttpToken(collect, token, null);

        StandIn.await(() -> answers.containsKey(token));
        assertTrue(answers.get(token), answers.get(token).contains("access_token"));
    }

    @Test
    public void aRefusedRequestReachesTheCallersFailure() throws Exception {
        // the stand-in answers a path it does not know with 404
        String get = GlobalConstant.urlCompanyNotice.replace("topList", "noSuchList");
        // This relies on urlCompanyNotice containing "topList". Otherwise replace returns the
        // unchanged notice URL, the request succeeds, and the 404 assertions fail.
        String post = GlobalConstant.urlCompanyNotice.replace("topList", "noSuchPost");
        OkHttpUtils.getInstance().getAsynHttp(collect, get);
        OkHttpUtils.getInstance().postAsynHttp(collect, post, new HashMap<String, Object>());
        // Both keys can only appear through setHttpResponse or setHttpFailure, so the wait ends
        // whichever way each call came back.
        StandIn.await(() -> answers.containsKey(get) && answers.containsKey(post));

        // A 404 must come through as a failure whose exception text includes the status, not as a
        // response body.
        assertTrue(answers.get(get), answers.get(get).startsWith("failure: ") && answers.get(get).contains("404"));
        assertTrue(answers.get(post), answers.get(post).startsWith("failure: ") && answers.get(post).contains("404"));
    }

    @Test
    public void aConnectionErrorWhosePortHolds401KeepsTheLogin() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // The text holds 401 only inside port 8401, and the test expects the method not to take it
        // for a refused login.
        MyApplication.netWorkErrorTips(screen, "failed to connect to portal.example/127.0.0.1 (port 8401) after 15000ms");

        // Every broadcast sent through the application during the test is listed here, and none
        // may carry that action.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse(sent.toString(), "com.elrevex.gcs.service.receiver.gcs".equals(sent.getAction()));
        }
    }
}
