/*
 * One Robolectric test opens engineer 24002's in-service order with the extras the service tabs
 * pass. It checks the details shown, then taps the communicated step and waits for the progress
 * list to gain that step and only that step.
 */
package com.obravan.shenhangengineer;

import android.content.Context;
import android.content.Intent;

import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The engineer's own order in service (an order of the older lists, ob_orders), opened as the service tabs open it. */
@RunWith(RobolectricTestRunner.class)
public class ObMyOrderDetailTest {

    @Test
    public void theOrderShowsItsDetailsAndTalkingToTheCustomerAdvancesItsProgress() throws Exception {
        // engineer 24002 and its session: data/obparts.json
        ObTestSupport.loggedIn("24002");
        Context app = RuntimeEnvironment.getApplication();
        // Both token keys are set to the session's token before the screen is built, so a request
        // made under either key carries that session.
        ShareUtils.setString(app, Global.ACCESS_TOKEN, "ob-token-24002");
        ShareUtils.setString(app, Global.ACCESS_TOKEN_ONLY, "ob-token-24002");
        // The extras copy what the service tab passes: the id as an int, the tab name,
        // orderIdentify 0 and orderTypeId 6.
        Intent intent = new Intent(app, MyGongDanDetailActivity.class).putExtra("id", 2407).putExtra("type", "服务中")
                .putExtra("orderIdentify", 0).putExtra("orderTypeId", 6);
        MyGongDanDetailActivity detail = Robolectric.buildActivity(MyGongDanDetailActivity.class, intent).setup().get();

        // text1 showing the order id means the detail answer has been applied.
        StandIn.await(() -> "2407".equals(ObTestSupport.text(detail, R.id.text1)));
        assertEquals("存储阵列巡检", ObTestSupport.text(detail, R.id.fuwumingchen));
        assertEquals("王经理", ObTestSupport.text(detail, R.id.xingming));
        assertEquals("700.00", ObTestSupport.text(detail, R.id.renwushouru));

        Finger.tap(detail.findViewById(R.id.goutongwanbi));

        // The step button becoming unclickable shows the step was taken; the progress row is
        // awaited separately.
        StandIn.await(() -> !detail.findViewById(R.id.goutongwanbi).isClickable());
        // each progress row shows its time and memo
        StandIn.await(() -> ObTestSupport.shownTexts(detail).stream().anyMatch(t -> t.endsWith("  已沟通完毕")));
        // Only one step advances, so no row for the later arrival step appears.
        assertFalse(ObTestSupport.shownTexts(detail).stream().anyMatch(t -> t.endsWith("已到达现场")));
    }
}
