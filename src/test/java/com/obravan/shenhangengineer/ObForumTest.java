package com.obravan.shenhangengineer;

import android.content.Intent;
import android.webkit.WebView;

import com.melvezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 神行龙潭 (the forum): the page that gives the session loads first, then the forum itself. */
@RunWith(RobolectricTestRunner.class)
public class ObForumTest {

    @Test
    public void theForumOpensOnceTheSessionPageHasLoaded() throws Exception {
        // the mine tab passes the about page (URLContent) and the forum address (URL)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowForumActivity.class)
                .putExtra("URLContent", "https://portal.example/about.html")
                .putExtra("URL", "https://portal.example/forum/index.html");
        ShowForumActivity forum = Robolectric.buildActivity(ShowForumActivity.class, intent).setup().get();
        WebView web = (WebView) forum.findViewById(R.id.webview);
        ShadowWebView shown = shadowOf(web);
        assertEquals("https://portal.example/about.html", shown.getLastLoadedUrl());

        shown.getWebViewClient().onPageFinished(web, "https://portal.example/about.html");
        assertEquals("https://portal.example/forum/index.html", shown.getLastLoadedUrl());
    }
}
