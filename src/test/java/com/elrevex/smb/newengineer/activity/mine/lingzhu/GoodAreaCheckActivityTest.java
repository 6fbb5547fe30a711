/*
 * A single test opens the skill picker with a domainName extra of enterprise skill names joined by
 * "、". It checks that the names found in the catalogue are shown and that a catalogue brand the
 * enterprise doesn't name is not shown.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;

import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodAreaCheckActivityTest {

    /** Opened from the enterprise's "技能标签" row with its skill names: only those of the catalogue are shown. */
    @Test
    public void onlyTheEnterprisesSkillsOfTheCatalogueAreShown() throws Exception {
        LingzhuTestSupport.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodAreaCheckActivity.class);
        // The names are joined by "、", the form in which the enterprise's skill row hands them
        // over.
        intent.putExtra("domainName", "星河、服务器、故障诊断");
        GoodAreaCheckActivity skills = Robolectric.buildActivity(GoodAreaCheckActivity.class, intent).setup().get();

        // The last name in the list is the one waited for, so the rows are bound before all shown
        // texts are read.
        StandIn.await(() -> LingzhuTestSupport.shownTexts(skills).contains("故障诊断"));
        List<String> shown = LingzhuTestSupport.shownTexts(skills);
        assertTrue(shown.contains("星河"));
        assertTrue(shown.contains("服务器"));
        // This brand is in the catalogue but not in the extra, so its absence shows that the list
        // is filtered, not just loaded.
        assertFalse("a brand the enterprise doesn't name", shown.contains("恒远"));
    }
}
