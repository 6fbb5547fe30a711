/*
 * Robolectric tests for the personal withdrawal screen: each test logs in through MineTestSupport,
 * sets the real-name flag, builds the activity and then waits with StandIn.await for content that
 * arrives after setup. The tests check the default card, the holder's name and the commission
 * rows. One test follows the intent a tapped commission starts into the order detail screen. With
 * the flag off, the name field shows the verification prompt instead.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.GetUserIdUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonTiXianzxActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from a logged-in engineer.
        MineTestSupport.loggedIn();
    }

    @Test
    public void showsTheWithdrawableCommissionsAndTheDefaultCard() throws Exception {
        GetUserIdUtil.setRealName(RuntimeEnvironment.getApplication(), true);
        // setup() drives the activity through create, start and resume, so its loading begins here
        // but finishes later; that is why every check below waits first.
        PersonTiXianzxActivity activity = Robolectric.buildActivity(PersonTiXianzxActivity.class).setup().get();
        TextView bank = activity.findViewById(R.id.tv_persontx_bank);

        // The holder's name is read only after this wait, so it is not read before the screen has
        // loaded.
        StandIn.await(() -> "中国工商银行(尾号3445)".equals(bank.getText().toString()));
        assertEquals("张工", ((TextView) activity.findViewById(R.id.tv_persontx_name)).getText().toString());
        // each commission names the order its income opens (data/obmoney.json: GD10004 180.00, GD10005 120.50)
        List<String> shown = MineTestSupport.shownTexts(activity);
        // Passing the shown list as the message makes a failure print every text on the screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("无线AP调试佣金", "GD10004", "机柜跳线整理佣金", "GD10005")));
    }

    @Test
    public void aCommissionOpensTheOrderItsIncomeOpens() throws Exception {
        GetUserIdUtil.setRealName(RuntimeEnvironment.getApplication(), true);
        PersonTiXianzxActivity activity = Robolectric.buildActivity(PersonTiXianzxActivity.class).setup().get();
        // getChildAt only returns rows that have been laid out, so the wait for the order number
        // comes before row 0 is read.
        StandIn.await(() -> MineTestSupport.shownTexts(activity).contains("GD10004"));
        ListView list = activity.findViewById(R.id.lv_persontixian);
        assertEquals("GD10004", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_duigongtx_orderId)).getText().toString());

        Finger.tap(list.getChildAt(0).findViewById(R.id.item_choose_order_shadow));
        // Resolving through the package manager checks that the intent reaches a declared
        // activity, whether it names a component or only an action.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DemandDetailActivity.class.getName(),
                activity.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Building the detail screen from the very same intent shows that its extras alone are
        // enough to load the order.
        DemandDetailActivity order = Robolectric.buildActivity(DemandDetailActivity.class, open).setup().get();
        StandIn.await(() -> "GD10004".equals(((TextView) order.findViewById(R.id.demand_detail_ticket_no)).getText().toString()));
    }

    @Test
    public void anEngineerWithoutRealNameIsAskedToVerifyFirst() throws Exception {
        // With the flag false the screen keeps no holder name, and the name field shows the prompt
        // this test waits for.
        GetUserIdUtil.setRealName(RuntimeEnvironment.getApplication(), false);
        PersonTiXianzxActivity activity = Robolectric.buildActivity(PersonTiXianzxActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_persontx_name);

        StandIn.await(() -> "您还未进行实名认证".equals(name.getText().toString()));
    }
}
