/*
 * Checks the invitation code screen reached from the enterprise management hub. addMember opens
 * the hub as the personal centre does, taps the add-member row and builds AddEnterMemberActivity
 * from the intent the hub started. The code shown depends on the enterprise id stored in shared
 * preferences before that.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.widget.ImageView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseManageActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    /** The personal centre's 企业管理 opens the hub; 添加成员 opens the enterprise's invitation code. */
    private AddEnterMemberActivity addMember() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseManageActivity.class);
        // The hub reads engineerType from its extras, passed here as a string.
        intent.putExtra("engineerType", "4");
        EnterpriseManageActivity hub = Robolectric.buildActivity(EnterpriseManageActivity.class, intent).setup().get();
        Finger.tap(hub.findViewById(R.id.ll_enterprise_add));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(AddEnterMemberActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AddEnterMemberActivity.class, next).setup().get();
    }

    @Test
    public void addingAMemberShowsTheEnterprisesInvitationCode() throws Exception {
        // The stored enterprise id must be set before addMember, because the code is requested
        // while the screen is set up.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.RBCOMPANYINFOID, "2120");
        AddEnterMemberActivity add = addMember();
        ImageView code = add.findViewById(R.id.iv_add_member_code);
        // The code image is set only once the server answers, so its drawable is awaited.
        StandIn.await(() -> code.getDrawable() != null);
        // No error message appeared along the way.
        assertNull(LingzhuTestSupport.shownMessage());
    }

    @Test
    public void withoutAStoredEnterpriseTheCodeIsRefused() throws Exception {
        // An empty stored id makes the server refuse the code with an error message.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.RBCOMPANYINFOID, "");
        addMember();
        StandIn.await(() -> "企业不存在".equals(LingzhuTestSupport.shownMessage()));
    }
}
