package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AllOrderActivity;
import com.elrevex.smb.newengineer.activity.SearchActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    @Before
    public void setUp() {
        ElmiscTestSupport.loggedIn();
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, null);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /** "All orders" of the order tab: six status tabs; the search icon opens the search for my orders. */
    @Test
    public void showsTheStatusTabsAndSearchOpensForMyOrders() {
        final AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.fragment_order_tab);
        assertEquals(6, tabs.getTabCount());
        assertEquals("我的报名", tabs.getTabAt(1).getText().toString());


        screen.findViewById(R.id.menu_flow).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("myOrder", search.getStringExtra("from"));
    }
}
