/*
 * Runs the skill screens from end to end. PersonGoodskillsThirdActivity is opened through open()
 * with the "value" and "skillTree" extras. A row is tapped and menu_flowTv saves the pick, after
 * which the screen starts PersonGoodskillsSumActivity. Each test then builds a new activity from
 * what was saved and reads the result from its views: checkbox states, or the texts the sum screen
 * shows. The second test goes through the picker the sum screen's preview2 opens, and the third
 * sends a save from a screen whose list request was made with a bad token. The session is stored
 * by MineTestSupport before any screen is built, because the list requests are sent while setup()
 * runs.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving the skills picked on the third level of the skill tree, as the second level opens it. */
@RunWith(RobolectricTestRunner.class)
public class SkillSaveTest {

    /**
     * Runs before each test, so every screen built below sends its requests with a stored session.
     */
    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
    }

    @Test
    public void thePickedSkillIsSavedAndSummed() throws Exception {
        // open() returns only after both row texts are shown, so the view holders at positions 0
        // and 1 below are already bound.
        PersonGoodskillsThirdActivity third = open();
        RecyclerView list = third.findViewById(R.id.activity_person_goodskillsthirdRl);
        // The tap goes to the row layout at position 1, not to its checkbox.
        Finger.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_person_goodskills_third_Rl));
        Finger.tap(third.findViewById(R.id.menu_flowTv));

        // The sum screen may start only after the save answers, so the condition peeks without
        // taking the intent; getNextStartedActivity then takes it.
        StandIn.await(() -> shadowOf(third).peekNextStartedActivity() != null);
        Intent next = shadowOf(third).getNextStartedActivity();
        assertEquals(PersonGoodskillsSumActivity.class.getName(), next.getComponent().getClassName());
        PersonGoodskillsSumActivity sum = Robolectric.buildActivity(PersonGoodskillsSumActivity.class, next).setup().get();
        StandIn.await(() -> MineTestSupport.shownTexts(sum).contains("硬盘更换"));

        // A second instance builds its rows from the saved state, so the checks below cannot come
        // from the first instance's views.
        PersonGoodskillsThirdActivity again = open();
        RecyclerView shown = again.findViewById(R.id.activity_person_goodskillsthirdRl);
        CheckBox first = shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_person_goodskills_thirdCb);
        CheckBox second = shown.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_person_goodskills_thirdCb);
        // Only the row tapped before saving, position 1, comes back checked.
        assertTrue(!first.isChecked() && second.isChecked());
    }

    /** 擅长技术's 增加 opens the skill picker; a skill picked on each level is saved with 提交 and summed. */
    @Test
    public void aSkillAddedInThePickerIsSavedAndSummed() throws Exception {
        // Built without extras.
        PersonGoodskillsSumActivity sum = Robolectric.buildActivity(PersonGoodskillsSumActivity.class).setup().get();
        Finger.tap(sum.findViewById(R.id.preview2));
        // There is no wait before reading the started intent, so the tap on preview2 must start
        // TecenologyActivity at once.
        Intent next = shadowOf(sum).getNextStartedActivity();
        assertEquals(TecenologyActivity.class.getName(), next.getComponent().getClassName());

        TecenologyActivity picker = Robolectric.buildActivity(TecenologyActivity.class, next).setup().get();
        // The three levels are picked in order, and each one's options appear only after the
        // previous tap, so every pick first waits for its text.
        for (String skill : new String[]{"网络设备", "路由器", "故障维修"}) {
            StandIn.await(() -> MineTestSupport.shownTexts(picker).contains(skill));
            // The tap goes to the parent view of the TextView that shows the skill, not to the
            // TextView itself.
            Finger.tap((View) MineTestSupport.find(picker.getWindow().getDecorView(), TextView.class, skill).getParent());
        }
        Finger.tap(picker.findViewById(R.id.submit));

        StandIn.await(() -> shadowOf(picker).peekNextStartedActivity() != null);
        PersonGoodskillsSumActivity saved = Robolectric.buildActivity(PersonGoodskillsSumActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        // The saved skill is shown as the first two levels joined by a hyphen, and the third level
        // appears as a separate text.
        StandIn.await(() -> MineTestSupport.shownTexts(saved).contains("网络设备-路由器"));
        assertTrue(MineTestSupport.shownTexts(saved).contains("故障维修"));
    }

    /** 保存 tapped while the list has not loaded (its request was refused) leaves the skills saved under the node as they are. */
    @Test
    public void aSaveBeforeTheListHasLoadedKeepsTheSavedSkills() throws Exception {
        // Overrides the session from setUp, so this test's saves belong to user 1304.
        MineTestSupport.loggedInAs(1304);
        PersonGoodskillsThirdActivity third = open();
        RecyclerView list = third.findViewById(R.id.activity_person_goodskillsthirdRl);
        // Saves the row at position 0 first. This is the state that the later refused save must
        // leave alone.
        Finger.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_person_goodskills_third_Rl));
        Finger.tap(third.findViewById(R.id.menu_flowTv));
        StandIn.await(() -> shadowOf(third).peekNextStartedActivity() != null);

        // The bad token is written under Global.ACCESS_TOKEN before setup(), so the list request
        // of the next screen goes out with it.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer expired-token");
        // Reuses the first screen's intent so the extras are the same.
        PersonGoodskillsThirdActivity early = Robolectric.buildActivity(PersonGoodskillsThirdActivity.class, third.getIntent()).setup().get();
        // The valid session is restored after the list request failed, so the save tapped next
        // goes out as user 1304 with no rows loaded.
        MineTestSupport.loggedInAs(1304);
        Finger.tap(early.findViewById(R.id.menu_flowTv));

        // A fresh screen reads the saved state. Position 0 checked means the empty save did not
        // clear it.
        RecyclerView shown = open().findViewById(R.id.activity_person_goodskillsthirdRl);
        assertTrue(((CheckBox) shown.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_person_goodskills_thirdCb)).isChecked());
    }

    /**
     * Builds the intent that a second-level row would send, then waits until both row texts are
     * shown. Every caller depends on this wait before it indexes rows by adapter position.
     */
    private static PersonGoodskillsThirdActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonGoodskillsThirdActivity.class)
                .putExtra("value", "机架式服务器").putExtra("skillTree", "s21");
        PersonGoodskillsThirdActivity third = Robolectric.buildActivity(PersonGoodskillsThirdActivity.class, intent).setup().get();
        StandIn.await(() -> {
            List<String> texts = MineTestSupport.shownTexts(third);
            return texts.contains("上架安装") && texts.contains("硬盘更换");
        });
        return third;
    }
}
