/*
 * Opens the web screen in its update mode, then follows its history button to a second instance of
 * the same screen. The loaded address and the started intent are read through Robolectric shadows.
 * That intent then builds the second activity, whose title and loaded address are checked. No
 * login is set up, since only the addresses and the title are checked.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen opened for a version update: the update page, and from its 历史 the version history. */
@RunWith(RobolectricTestRunner.class)
public class LanHaiWebActivityTest {

    @Test
    public void theUpdatePageOpensAndItsHistoryShowsTheVersionList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanHaiWebActivity.class);
        // The update tag is what makes the screen add a currentVersion query to the given address
        // and show the history button, as the asserts below check.
        intent.putExtra("webview_Tag", "update");
        intent.putExtra(Global.BODY, "https://service.example/version/gcs_version_android.html");
        LanHaiWebActivity update = Robolectric.buildActivity(LanHaiWebActivity.class, intent).setup().get();
        WebView page = update.findViewById(R.id.aboutUsContent);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // Only the prefix is compared because the version value after currentVersion= is not fixed
        // by the test; passing loaded as the message shows the actual address on failure.
        assertTrue(loaded, loaded.startsWith("https://service.example/version/gcs_version_android.html?currentVersion="));
        TextView history = update.findViewById(R.id.preview);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("历史", history.getText().toString());

        Finger.tap(history);
        // The history tap starts a new activity instead of loading in place, so the started intent
        // is replayed into a fresh LanHaiWebActivity.
        Intent next = shadowOf(update).getNextStartedActivity();
        LanHaiWebActivity list = Robolectric.buildActivity(LanHaiWebActivity.class, next).setup().get();
        assertEquals("版本更新介绍", ((TextView) list.findViewById(R.id.allTitleName)).getText().toString());
        String listed = shadowOf((WebView) list.findViewById(R.id.aboutUsContent)).getLastLoadedUrl();
        // The list page is checked by prefix too, with the path exactly as the screen builds it
        // from its base address.
        assertTrue(listed, listed.startsWith("https://service.example//version/gcs_version_list_android.html?currentVersion="));
    }
}
