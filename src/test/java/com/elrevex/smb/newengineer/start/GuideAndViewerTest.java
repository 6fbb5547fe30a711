/*
 * Robolectric tests for two start-up screens: the first-launch guide and the picture viewer. Each
 * test first calls StartTestSupport.freshStart(), then builds the activity with setup(), which
 * runs it through to resumed, and reads its views directly. The viewer test builds its own intent
 * around PNG bytes made by picture(), so it needs no files on disk.
 */
package com.elrevex.smb.newengineer.start;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.CheckViewActivity;
import com.elrevex.smb.newengineer.activity.abmain.FirstIntoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GuideAndViewerTest {

    @Before
    public void freshInstall() {
        StartTestSupport.freshStart();
    }

    @Test
    public void theFirstLaunchGuideShowsItsPagesAndIsRemembered() {
        FirstIntoActivity guide = Robolectric.buildActivity(FirstIntoActivity.class).setup().get();

        ViewPager pages = guide.findViewById(R.id.activity_first_into_vp);
        // The guide's pager is expected to hold exactly three pages.
        assertEquals(3, pages.getAdapter().getCount());
        // Opening the guide once writes "first" under first_enter in the welcomeparams.txt
        // preferences; the null default makes a missing write fail the assertion.
        assertEquals("first", guide.getSharedPreferences("welcomeparams.txt", Context.MODE_PRIVATE).getString("first_enter", null));
    }

    @Test
    public void theViewerOpensOnTheChosenPictureWithADotForEach() {
        HashMap<Integer, byte[]> pictures = new HashMap<>();
        pictures.put(0, picture());
        pictures.put(1, picture());
        // Two pictures keyed 0 and 1 with position 1 select the second picture; the viewer should
        // open on page 1 and show one indicator dot per picture, so two.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckViewActivity.class)
                .putExtra("bytelist", pictures).putExtra("position", 1);

        CheckViewActivity viewer = Robolectric.buildActivity(CheckViewActivity.class, intent).setup().get();

        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.activity_view_pager)).getCurrentItem());
        assertEquals(2, ((LinearLayout) viewer.findViewById(R.id.discover_point)).getChildCount());
    }

    private static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4x4 bitmap compressed as PNG at quality 100 gives small but valid image bytes for the
        // viewer to decode.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
