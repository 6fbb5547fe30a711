/*
 * Opens the skill tag screen for an enterprise not under review and waits until the tag "服务器" is
 * among the shown texts. The test taps that tag and saves with preview, then expects the screen to
 * finish with RESULT_OK and a success message. chip walks the whole window view tree to find the
 * TextView to tap.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkillTagsActivityTest {

    @Test
    public void theChosenSkillTagsAreSavedForTheEnterprise() throws Exception {
        LingzhuTestSupport.loggedIn();
        // As EnterpriseApplyActivity opens it for an enterprise not under review.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkillTagsActivity.class)
                .putExtra("enterpriseId", "2170")
                .putExtra("uciApprovalStatus", "");
        SkillTagsActivity tags = Robolectric.buildActivity(SkillTagsActivity.class, intent).setup().get();
        // The tags appear only after loading, so the tap waits until the tag's text is shown.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(tags).contains("服务器"));

        // The search starts at the window's decor view, so it covers every view in the screen.
        Finger.tap(chip(tags.getWindow().getDecorView(), "服务器"));
        Finger.tap(tags.findViewById(R.id.preview));
        StandIn.await(tags::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        assertEquals("保存成功", LingzhuTestSupport.shownMessage());
    }

    /**
     * Depth-first search in child order; returns the first TextView whose text exactly equals the
     * given string, or null if none matches. It has package access, not private.
     */
    static View chip(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = chip(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
