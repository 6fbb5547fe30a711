package com.elrevex.smb.newengineer.activity.mine.lingzhu.fp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.LingzhuTestSupport;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer invoice tabs of the team lord (stand-in user 7201): a row opens the invoice's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyInvoice01ActivityTest {

    @Before
    public void setUp() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer lzfp-token-7201");
    }

    @Test
    public void aCustomersInvoiceInProgressOpensItsDetail() throws Exception {
        MyInvoice01Activity screen = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(screen).contains("服务器巡检"));
        assertTrue("the issued tab holds the finished one", LingzhuTestSupport.shownTexts(screen).contains("存储扩容"));

        Finger.tap(rowShowing(screen.getWindow().getDecorView(), "服务器巡检").findViewById(R.id.item_invoice_rl_main));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity01.class.getName(), next.getComponent().getClassName());
        assertEquals("7220", next.getStringExtra("invoiceId"));

        InvoiceDetailActivity01 detail = Robolectric.buildActivity(InvoiceDetailActivity01.class, next).setup().get();
        StandIn.await(() -> LingzhuTestSupport.shownTexts(detail).contains("客户孙先生"));
    }

    @Test
    public void makingOutAnInvoiceStartsWithChoosingTheOrders() {
        MyInvoice01Activity screen = Robolectric.buildActivity(MyInvoice01Activity.class).setup().get();
        Finger.tap(screen.findViewById(R.id.my_invoice_txt));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("enginner", next.getStringExtra("from"));
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    private static View rowShowing(View view, String text) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
