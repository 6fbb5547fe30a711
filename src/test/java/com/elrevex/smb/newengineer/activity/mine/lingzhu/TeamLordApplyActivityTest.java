/*
 * Stores a name and phone, opens the team application and opens the range panel from
 * ll_lord_team_range. It checks the panel's title and that the service-area list is visible,
 * checks boxes 1 and 3, and confirms. The range text must then list the two chosen services, each
 * after a space. Preview afterwards must stop at the missing team service area.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeamLordApplyActivityTest {

    @Test
    public void theServiceRangeIsPickedInTheSidePanelAndTheAreaIsAskedFor() {
        Context context = RuntimeEnvironment.getApplication();
        ShareUtils.setString(context, Global.FULLNAME, "张工");
        ShareUtils.setString(context, Global.PHONENUMBER, "13800000001");
        TeamLordApplyActivity apply = Robolectric.buildActivity(TeamLordApplyActivity.class).setup().get();

        // The side panel is a drawer of the screen's DrawerLayout: opening it no longer throws.
        Finger.tap(apply.findViewById(R.id.ll_lord_team_range));
        assertEquals("请选择服务范围(可多选)", ((TextView) apply.findViewById(R.id.tv_lord_select_title)).getText().toString());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.include_lord_service_area).getVisibility());
        ((CheckBox) apply.findViewById(R.id.check_area_1)).setChecked(true);
        ((CheckBox) apply.findViewById(R.id.check_area_3)).setChecked(true);
        // The panel slides in frame by frame as the screen draws, before a finger can reach its 确定.
        View screen = apply.getWindow().getDecorView();
        // An ARGB_8888 bitmap the size of the decor view, reused as the drawing target for every
        // frame.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Each pass draws the screen once, then advances the main looper by 16 ms, about 0.96 s
        // over 60 passes, so the panel is fully in place before its confirm button is tapped.
        for (int i = 0; i < 60; i++) {
            screen.draw(new Canvas(frame));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        Finger.tap(apply.findViewById(R.id.tv_lord_sure));
        // Each chosen service is added after a space, so two checked boxes give " 设备安装 设备维修", with
        // a leading space.
        assertEquals(" 设备安装 设备维修", ((TextView) apply.findViewById(R.id.tv_lord_team_range)).getText().toString());

        // The range is now set but no area is, so the preview reports the missing service area.
        Finger.tap(apply.findViewById(R.id.preview));
        assertEquals("请选择团队服务区域", LingzhuTestSupport.shownMessage());
    }
}
