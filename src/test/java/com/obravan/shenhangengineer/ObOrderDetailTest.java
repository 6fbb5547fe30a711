/*
 * Robolectric tests open a market order's details with the id extra its list passes. They check
 * the service, id, dates and price tip, and follow the place through to the map screen and its
 * navigation choices. They also check the refusal a personal engineer gets when signing up for a
 * lord order. Popups are found as the application's latest popup window, and dialogs through
 * ShadowDialog.
 */
package com.obravan.shenhangengineer;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A market order's details, opened with the order id its list passes, and the map its place opens. */
@RunWith(RobolectricTestRunner.class)
public class ObOrderDetailTest {

    @Test
    public void theDetailsShowTheOrdersServiceAndPriceAndItsPriceTip() throws Exception {
        ObTestSupport.loggedIn("1");
        // The id is passed as the string "101".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "101");
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();

        StandIn.await(() -> ObTestSupport.text(detail, R.id.tv_gdsc_serverName).length() > 0);
        assertEquals("服务器故障排查-故障处理", ObTestSupport.text(detail, R.id.tv_gdsc_serverName));
        assertEquals("101", ObTestSupport.text(detail, R.id.text2));
        // 发布时间: the day the order was published.
        assertEquals("2025-09-06", ObTestSupport.text(detail, R.id.demand_second_detail_tv_time));

        // 101 is a lord order that bills no VAT invoice: the ⓘ beside 工单金额 opens the fee note.
        Finger.tap(detail.findViewById(R.id.demand_second_detail_iv_price_tips));
        // Both a missing popup and one that is not showing fail the check.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip != null && tip.isShowing());
        // Only part of the fee note is compared: the phrase about the VAT service invoice.
        assertTrue(((TextView) tip.getContentView().findViewById(R.id.tv2)).getText().toString().contains("服务类增值税票"));
    }

    @Test
    public void theServiceDaysShowTheirFirstAndLastDay() throws Exception {
        ObTestSupport.loggedIn("1");
        // 101's working days run from the day it was published to the next (09月06日~09月07日)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "101");
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();

        StandIn.await(() -> ObTestSupport.text(detail, R.id.tv_gdsc_serverData).length() > 0);
        // The range is the month and day of the first and last day, 09-06 and 09-07, joined by 至.
        assertEquals("09-06至09-07", ObTestSupport.text(detail, R.id.tv_gdsc_serverData));
    }

    @Test
    public void thePlaceOfAnOrderWithCoordinatesOpensItsMap() throws Exception {
        ObTestSupport.loggedIn("1");
        // the extras MyYouXuanGdDetails passes for an order whose destination is known
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "101")
                .putExtra("price", "300").putExtra("from", "myyouxuan").putExtra("locale", "杭州市西湖区文三路90号").putExtra("status", 0)
                .putExtra("collect", "0").putExtra("destinationLatitude", 30.27).putExtra("destinationLongtidue", 120.13);
        // The place text is the wait condition; it is filled from the locale extra.
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();
        StandIn.await(() -> "杭州市西湖区文三路90号".equals(ObTestSupport.text(detail, R.id.tv_gdsc_position)));

        Finger.tap(detail.findViewById(R.id.tv_gdsc_position));

        // The map intent is taken right after the tap, so the tap starts it without waiting.
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyLocationActivity.class.getName(), map.getComponent().getClassName());
        // A delta of 0 requires the latitude to pass through unchanged.
        assertEquals(30.27, map.getDoubleExtra("destinationLatitude", 0), 0);
        assertEquals("杭州市西湖区文三路90号", map.getStringExtra("locale"));
    }

    @Test
    public void theMapShowsTheDestinationAndOffersNavigation() {
        // the extras the order detail's 位置 passes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLocationActivity.class).putExtra("locale", "杭州市西湖区文三路90号")
                .putExtra("destinationLatitude", 30.27).putExtra("destinationLongtidue", 120.13);
        // No login is set here; the map screen is given only the extras.
        MyLocationActivity map = Robolectric.buildActivity(MyLocationActivity.class, intent).setup().get();

        // The destination popup is showing as soon as setup returns.
        PopupWindow destination = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(destination.isShowing());
        assertEquals("杭州市西湖区文三路90号", ((TextView) destination.getContentView().findViewById(R.id.tv_map_position)).getText().toString());
        TextView navigate = destination.getContentView().findViewById(R.id.tv_map_daohang);
        assertEquals("导航", navigate.getText().toString());

        Finger.tap(navigate);
        // Tapping navigate opens a second popup of map apps.
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Finger.tap(choices.getContentView().findViewById(R.id.tv_gongdandetail_baidu));
        // Nothing in this test installs the chosen map app, and the started intent is its store
        // page link.
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(map).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPersonalEngineerApplyingForALordOrderIsToldWhy() throws Exception {
        // engineer 1 is a personal engineer (engineerType 1); order 1801 is a lord order (data/obparts.json)
        ObTestSupport.loggedIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "1801");
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();
        // The button is tapped only once its listener is set and the certification-status log line
        // has appeared, so the refusal is decided with that status loaded.
        StandIn.await(() -> detail.findViewById(R.id.baomingzhong).hasOnClickListeners()
                && !ShadowLog.getLogsForTag("///企业认证、变更认证、注销申请、认证状态:").isEmpty());

        Finger.tap(detail.findViewById(R.id.baomingzhong));

        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The notice names the lord-order restriction in its title, and its content points to the
        // supplier system.
        assertEquals("领主工单仅限企业报名", ((TextView) notice.findViewById(R.id.tv_enterprise_title)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.tv_enterprise_content)).getText().toString().contains("供应商系统"));
    }
}
