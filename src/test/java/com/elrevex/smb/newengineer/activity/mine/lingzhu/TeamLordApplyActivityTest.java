package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        apply.findViewById(R.id.ll_lord_team_range).performClick();
        assertEquals("请选择服务范围(可多选)", ((TextView) apply.findViewById(R.id.tv_lord_select_title)).getText().toString());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.include_lord_service_area).getVisibility());
        ((CheckBox) apply.findViewById(R.id.check_area_1)).setChecked(true);
        ((CheckBox) apply.findViewById(R.id.check_area_3)).setChecked(true);
        apply.findViewById(R.id.tv_lord_sure).performClick();
        assertEquals("设备安装设备维修", ((TextView) apply.findViewById(R.id.tv_lord_team_range)).getText().toString());

        apply.findViewById(R.id.preview).performClick();
        assertEquals("请选择团队服务区域", LingzhuTestSupport.shownMessage());
    }
}
