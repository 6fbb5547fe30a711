package com.melvezo;

import com.elrevex.smb.newengineer.achuanxin.AllApplication;
import com.obravan.shenhangengineer.interfacelistener.OkHttpInterface;
import com.obravan.shenhangengineer.util.GlobalConstant;
import com.obravan.shenhangengineer.util.HttpConstant;
import com.obravan.shenhangengineer.util.OkHttpUtils;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app starts with the Application its manifest names, and its HTTP client reaches the stand-in by the code's host names and fixed addresses. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    private final Map<String, String> answers = new HashMap<>();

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
        assertSame(RuntimeEnvironment.getApplication(), AllApplication.context);

        OkHttpUtils.getInstance().getAsynHttp(collect, GlobalConstant.urlCompanyNotice);
        OkHttpUtils.getInstance().getAsynHttp(collect, HttpConstant.urlText);
        StandIn.await(() -> answers.size() == 2);

        assertTrue(GlobalConstant.urlCompanyNotice.startsWith("https://"));
        assertTrue(answers.get(GlobalConstant.urlCompanyNotice), answers.get(GlobalConstant.urlCompanyNotice).contains("wiNotice"));
        assertTrue(answers.get(HttpConstant.urlText), answers.get(HttpConstant.urlText).contains("wiNotice"));
    }
}
