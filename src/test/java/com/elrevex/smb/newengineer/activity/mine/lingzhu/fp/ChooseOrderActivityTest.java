/*
 * Walks the enterprise branch of order selection and on into order detail. ChooseOrderActivity is
 * opened with from set to "corp" and lists orders together with their enterprise. Its checkbox
 * icon reveals a flow layout of enterprise tags, and picking the second tag narrows the list to a
 * single order. That order's row opens DemandDetailActivity, whose step button opens
 * ReadyFinishActivity, and both pages must show the same service place. Each later activity is
 * built from the intent the previous one started, so the chain depends on those starts happening
 * in order.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
import com.elrevex.smb.newengineer.activity.myorder.ReadyFinishActivity;
import com.elrevex.smb.newengineer.order.activity.DemandDetailActivity;
import com.melvezo.Finger;
import com.melvezo.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseOrderActivityTest {

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
    }

    @Test
    public void theEnterpriseOrdersListByEnterpriseAndATagPicksOneEnterprisesOrders() throws Exception {
        // MyInvoiceFragment's 企业 button opens the list with from "corp".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseOrderActivity.class);
        // The string "corp" selects the enterprise listing.
        intent.putExtra("from", "corp");
        ChooseOrderActivity choose = Robolectric.buildActivity(ChooseOrderActivity.class, intent).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(choose).contains("扫码枪维修"));
        List<String> shown = LingzhuTestSupport.shownTexts(choose);
        assertTrue(shown.contains("机柜巡检"));
        assertTrue(shown.contains("示例数据中心有限公司"));
        // An order that is waiting but has no enterprise must be left out of this list.
        assertFalse("an order waiting without an enterprise", shown.contains("服务器上架调试"));

        // This tap reveals the tag area, so the flow layout is read only after it.
        Finger.tap(choose.findViewById(R.id.activity_choose_order_iv_cb));
        ViewGroup tags = choose.findViewById(R.id.activity_choose_order_flowlayout);
        // Two tags mean two enterprises among the listed orders, and index 1 is the second of
        // them.
        assertEquals(2, tags.getChildCount());
        CheckBox logistics = (CheckBox) tags.getChildAt(1);
        assertEquals("示例物流有限公司", logistics.getText().toString());
        // The tag is put into the pressed state before the tap, as a real press would leave it.
        logistics.setPressed(true);
        Finger.tap(logistics);
        // Waiting for the other enterprise's order to disappear shows the filter has applied
        // before the positive checks run.
        StandIn.await(() -> !LingzhuTestSupport.shownTexts(choose).contains("机柜巡检"));
        assertTrue(LingzhuTestSupport.shownTexts(choose).contains("扫码枪维修"));
        // The button text counts one order, the only one left after filtering.
        assertTrue(LingzhuTestSupport.shownTexts(choose).contains("开发票(共1单)"));

        // The order's 查看详情 shows its place, and so does its 办理订单 page.
        Finger.tap(choose.findViewById(R.id.item_choose_order_fp_ll_main));
        // The detail is built from the intent that the row tap started, so it opens the same
        // order.
        DemandDetailActivity detail = Robolectric.buildActivity(DemandDetailActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        // contentEquals is used because getText returns a CharSequence, not a String.
        StandIn.await(() -> "上海市闵行区示例路71号".contentEquals(((TextView) detail.findViewById(R.id.demand_detail_address)).getText()));
        Finger.tap(detail.findViewById(R.id.demand_detail_step));
        ReadyFinishActivity finish = Robolectric.buildActivity(ReadyFinishActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The finish page shows the same place with a space between the district and the street,
        // so the two expected strings differ only there.
        StandIn.await(() -> "上海市闵行区 示例路71号".contentEquals(((TextView) finish.findViewById(R.id.orderServicePlace)).getText()));
    }
}
