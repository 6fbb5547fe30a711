package com.elrevex.smb.newengineer.myorder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevex.smb.newengineer.MyOrder.OrderFour.AnZhuangActivity;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 安装 step screen of a team order waiting for acceptance: the customer's acceptance code finishes it. */
@RunWith(RobolectricTestRunner.class)
public class AnZhuangActivityTest {

    private static final String TICKET = "3202";

    @Before
    public void teamEngineerLoggedIn() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, MyOrderTestSupport.TOKEN);
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, "2001");
    }

    @After
    public void plainEngineerAgain() {
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, null);
        com.elrevex.smb.newengineer.utils.ToastUtils.dismissLoadingToast();
        com.obravan.shenhangengineer.util.ToastUtils.dismissLoadingToast();
    }

    private static String statusOnServer() throws Exception {
        return MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=" + TICKET).getJSONObject("body").getString("ticketStatus");
    }

    @Test
    public void theAcceptanceCodeFinishesTheOrderAndAWrongOneIsRefused() throws Exception {
        // As OrderFragment opens it for an order of the 安装 kind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnZhuangActivity.class);
        intent.putExtra(Global.TICKET_ID, TICKET);
        intent.putExtra("status", "等待验收");
        final AnZhuangActivity screen = Robolectric.buildActivity(AnZhuangActivity.class, intent).setup().get();
        StandIn.await(() -> screen.findViewById(R.id.activity_RelativeContainer3).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.activity_order_four_statusTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.view_codestatus_codeEt);
        code.setText("135790");
        dialog.findViewById(R.id.view_codestatus_okTv).performClick();
        StandIn.await(() -> "验收码不正确,请确认后重新填写".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("等待验收", statusOnServer());

        code.setText("246810");
        dialog.findViewById(R.id.view_codestatus_okTv).performClick();
        final TextView status = screen.findViewById(R.id.orderStatus);
        StandIn.await(() -> "完成".equals(status.getText().toString()));
        assertEquals("完成", statusOnServer());
    }

    @Test
    public void signingInAtTheSiteMarksTheOrderSignedIn() throws Exception {
        // A plain engineer's installation order under way: 点击签到 sends the place and the order moves on.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ROLE, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnZhuangActivity.class);
        intent.putExtra(Global.TICKET_ID, "3208");
        intent.putExtra("status", "订单进行中");
        final AnZhuangActivity screen = Robolectric.buildActivity(AnZhuangActivity.class, intent).setup().get();
        StandIn.await(() -> screen.findViewById(R.id.signUpContainerRL).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.status).performClick();
        StandIn.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = MyOrderTestSupport.ask("/ticket/v3/myDetail?ticketId=3208").getJSONObject("body");
        assertEquals("已签到", order.getString("ticketStatus"));
        assertEquals(1, order.getJSONArray("statusRecordsList").length());
    }
}
