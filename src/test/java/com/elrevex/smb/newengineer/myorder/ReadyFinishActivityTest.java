package com.elrevex.smb.newengineer.myorder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.myorder.BigImageActivity;
import com.elrevex.smb.newengineer.activity.myorder.CarryOutPrecessActivity;
import com.elrevex.smb.newengineer.activity.myorder.ReadyFinishActivity;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 已完成服务: a finished order (opened from the order list) shows its data, its summary with each value
 *  named, the dates of its four steps and the photos of a step, each opening large. */
@RunWith(RobolectricTestRunner.class)
public class ReadyFinishActivityTest {

    @Before
    public void loggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
    }

    @After
    public void closeLoading() {
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    @Test
    public void aFinishedOrderShowsTheDatesOfItsSteps() throws Exception {
        ReadyFinishActivity screen = finished("3004", "GD3004");
        assertEquals("完成", ((TextView) screen.findViewById(R.id.orderSignIn)).getText().toString());

        Finger.tap(screen.findViewById(R.id.carryOutProgressRL));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarryOutPrecessActivity.class.getName(), next.getComponent().getClassName());
        final CarryOutPrecessActivity progress = Robolectric.buildActivity(CarryOutPrecessActivity.class, next).setup().get();
        assertEquals("2026-12-05 09:05", ((TextView) progress.findViewById(R.id.time1)).getText().toString());
        assertEquals("2026-12-06 10:00", ((TextView) progress.findViewById(R.id.time4)).getText().toString());

        // 查看 of the start step lists the photos taken when the training began.
        Finger.tap(progress.findViewById(R.id.look2));
        StandIn.await(() -> {
            GridView photos = progress.findViewById(R.id.drawersecondview_gv);
            return photos != null && photos.getAdapter() != null;
        });
        GridView photos = progress.findViewById(R.id.drawersecondview_gv);
        assertEquals(2, photos.getAdapter().getCount());

        // A photo in the drawer, once loaded, opens large.
        MyOrderTestSupport.drawFrames(progress);
        final View photo = photos.getChildAt(0).findViewById(R.id.picture_image);
        StandIn.await(() -> {
            Finger.tap(photo);
            return shadowOf(progress).peekNextStartedActivity() != null;
        });
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class,
                shadowOf(progress).getNextStartedActivity()).setup().get();
        assertNotNull(((ImageView) big.findViewById(R.id.activity_big_image)).getDrawable());
    }

    @Test
    public void theCompletionStepShowsWhenTheWorkWasCompleted() throws Exception {
        ReadyFinishActivity screen = finished("3004", "GD3004");
        Finger.tap(screen.findViewById(R.id.carryOutProgressRL));
        CarryOutPrecessActivity progress = Robolectric.buildActivity(CarryOutPrecessActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        // 查看 of the third step (实施完成) names the time the training ended, not the time it began.
        Finger.tap(progress.findViewById(R.id.look3));
        assertEquals("2026-12-05 17:00:00", ((TextView) progress.findViewById(R.id.signUpTime)).getText().toString());
    }

    @Test
    public void theSummaryNamesThePriceAndTheServiceTime() throws Exception {
        ReadyFinishActivity screen = finished("9001", "DJ20261201000001");

        Finger.tap(screen.findViewById(R.id.orderSummaryRL));
        MyOrderTestSupport.drawFrames(screen);

        TextView price = screen.findViewById(R.id.servicePrice);
        TextView time = screen.findViewById(R.id.serviceTime);
        assertTrue(price.isShown());
        assertEquals("工单金额：500.00", nameOf(price) + price.getText());
        assertEquals("服务时间：2026-12-01 09:05", nameOf(time) + time.getText());
    }

    /** The page of a finished order, as OrderFragment opens it for an order whose status is 完成, once it shows the order's number. */
    private static ReadyFinishActivity finished(String ticketId, String number) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadyFinishActivity.class);
        intent.putExtra("status", "完成");
        intent.putExtra(Global.TICKET_ID, ticketId);
        ReadyFinishActivity screen = Robolectric.buildActivity(ReadyFinishActivity.class, intent).setup().get();
        final TextView shown = screen.findViewById(R.id.orderNum);
        StandIn.await(() -> number.contentEquals(shown.getText()));
        return screen;
    }

    /** The text of the view just above a value in the drawer. */
    private static String nameOf(View value) {
        ViewGroup rows = (ViewGroup) value.getParent();
        return ((TextView) rows.getChildAt(rows.indexOfChild(value) - 1)).getText().toString();
    }
}
