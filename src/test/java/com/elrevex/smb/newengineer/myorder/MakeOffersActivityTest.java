/*
 * Drives the offer screen for three tickets and checks each outcome against the offer read back
 * with MyOrderTestSupport.ask. For 3003, a price, plan and guarantee period are typed in and
 * committed; the screen closes, and the saved offer then holds those three values. For 3002, an
 * offer already exists, so the screen fills the price and period, labels the button 提交修改 and shows
 * the delete button. For 3001, committing without a price shows a toast, the screen stays open,
 * and the lookup still finds no offer.
 */
package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.MakeOffersActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 给客户报价: the engineer's offer on an order is saved, shown again and checked before it is sent. */
@RunWith(RobolectricTestRunner.class)
public class MakeOffersActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        // The loading dialog is static: close it while this test's window still exists.
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    /**
     * Each test builds its own screen, run by setup() to the resumed state, with the ticket id
     * passed under Global.TICKET_ID.
     */
    private MakeOffersActivity open(String ticketId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeOffersActivity.class);
        intent.putExtra(Global.TICKET_ID, ticketId);
        return Robolectric.buildActivity(MakeOffersActivity.class, intent).setup().get();
    }

    @Test
    public void anOfferTypedInIsSavedOnTheOrder() throws Exception {
        final MakeOffersActivity screen = open("3003");
        ((EditText) screen.findViewById(R.id.activity_make_offers_prices_Et)).setText("1500");
        ((EditText) screen.findViewById(R.id.activity_make_offers_contents_Et)).setText("交换机上架并调试");
        ((TextView) screen.findViewById(R.id.activity_make_offers_stimesTv)).setText("6个月");

        Finger.tap(screen.findViewById(R.id.activity_make_offers_commitBtn));
        // The screen finishing marks the end of the commit; reading the offer before that could
        // find it not yet saved.
        StandIn.await(screen::isFinishing);

        JSONObject offer = MyOrderTestSupport.ask("/server/engineerOfferPlan/getEngineerOfferPlan?ticketId=3003").getJSONObject("body");
        assertEquals("1500", offer.getString("offerPrice"));
        assertEquals("交换机上架并调试", offer.getString("offerPlan"));
        assertEquals("6个月", offer.getString("guaranteePoried"));
    }

    @Test
    public void aSavedOfferIsShownForChanging() throws Exception {
        final MakeOffersActivity screen = open("3002");
        final EditText price = screen.findViewById(R.id.activity_make_offers_prices_Et);
        // The saved offer fills the fields only after the screen has loaded it, so the test waits
        // for a non-empty price before comparing.
        StandIn.await(() -> price.getText().length() > 0);

        assertEquals("350", price.getText().toString());
        assertEquals("3个月", ((TextView) screen.findViewById(R.id.activity_make_offers_stimesTv)).getText().toString());
        assertEquals("提交修改", ((TextView) screen.findViewById(R.id.activity_make_offers_commitBtn)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_make_offers_deleteBtn).getVisibility());
    }

    @Test
    public void anEmptyPriceIsAskedForAndNothingIsSent() throws Exception {
        MakeOffersActivity screen = open("3001");
        ((EditText) screen.findViewById(R.id.activity_make_offers_contents_Et)).setText("上架");

        Finger.tap(screen.findViewById(R.id.activity_make_offers_commitBtn));

        // The price check runs on the tap itself, with no wait, so the refusal is already the
        // latest toast.
        assertEquals("请输入报价金额", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // With no offer saved for 3001, the lookup answers with result "error" instead of a body.
        assertEquals("error", MyOrderTestSupport.ask("/server/engineerOfferPlan/getEngineerOfferPlan?ticketId=3001").getString("result"));
    }
}
