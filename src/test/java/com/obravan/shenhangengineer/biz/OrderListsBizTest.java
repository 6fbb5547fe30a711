/*
 * Calls the biz classes behind the older order-list screens and checks which callback fired and
 * what it received. Each test makes one or two calls, waits with StandIn.await until calls grows,
 * and then reads the titles of the last list delivered. The shared callbacks record a short label
 * per call in calls and keep the delivered list in received. A JUnit instance is created per test,
 * so both start empty.
 */
package com.obravan.shenhangengineer.biz;

import com.melvezo.StandIn;
import com.obravan.shenhangengineer.interfacelistener.AllGongDanInterface;
import com.obravan.shenhangengineer.interfacelistener.MyGongDanInterface;
import com.obravan.shenhangengineer.interfacelistener.MyServiceGongDanInterface;
import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanJB;
import com.obravan.shenhangengineer.javabeen.MyGongDanServiceJB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order lists of the older screens: each biz call reaches the stand-in and its callback gets the parsed orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsBizTest {

    /**
     * Labels of the callbacks in arrival order. A wrong callback shows up as a different label
     * rather than as a timeout.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * The list from the latest successful callback. The failure callbacks leave it as it was.
     */
    private List<?> received;

    /**
     * Both bean types have getOrderTitle but share no type here. Anything that is not a
     * MyGongDanJB is cast to GongDanDetailJB, so a list of another type would throw
     * ClassCastException.
     */
    private List<String> titles(List<?> orders) {
        List<String> titles = new ArrayList<>();
        for (Object order : orders) {
            titles.add(order instanceof MyGongDanJB ? ((MyGongDanJB) order).getOrderTitle() : ((GongDanDetailJB) order).getOrderTitle());
        }
        return titles;
    }

    private final MyGongDanInterface myOrders = new MyGongDanInterface() {
        public void setMyGongDanResult(List<MyGongDanJB> list) { calls.add("first"); received = list; }
        public void setMoreGongDanResult(List<MyGongDanJB> list) { calls.add("more"); received = list; }
        public void setFail() { calls.add("fail"); }
    };

    private final AllGongDanInterface market = new AllGongDanInterface() {
        public void setListAllGongDan(List<GongDanDetailJB> list) { calls.add("all"); received = list; }
        public void setListFitMeGongDan(List<GongDanDetailJB> list) { calls.add("fitMe"); received = list; }
        public void setMoreAllGongDan(List<GongDanDetailJB> list) { calls.add("moreAll"); received = list; }
        public void setMoreFitMeGongDan(List<GongDanDetailJB> list) { calls.add("moreFitMe"); received = list; }
        public void setFail() { calls.add("fail"); }
    };

    @Test
    public void myAppliedOrdersAreTheEngineersOwn() throws Exception {
        // Page 1 with status 0 is expected to answer through the first-page callback with one
        // applied order.
        MyAllGongDanBiz.setMyAllGongDan("1", myOrders, 1, 0);
        StandIn.await(() -> !calls.isEmpty());

        assertEquals("[first]", calls.toString());
        assertEquals("[数据库迁移]", titles(received).toString());
        assertEquals("已报名", ((MyGongDanJB) received.get(0)).getOrderStatus());
        assertEquals(7, ((MyGongDanJB) received.get(0)).getOrderTypeId());
    }

    @Test
    public void finishedOrdersAndAFurtherPage() throws Exception {
        // Status 2 returns the finished orders, one title here.
        MyAllGongDanBiz.setMyAllGongDan("1", myOrders, 1, 2);
        StandIn.await(() -> !calls.isEmpty());
        assertEquals("[存储扩容]", titles(received).toString());

        // Page 2 goes to the more callback. Status 10 makes it return an empty list, which shows
        // that an empty page still calls back rather than failing.
        MyAllGongDanBiz.setMyAllGongDan("1", myOrders, 2, 10);
        StandIn.await(() -> calls.size() == 2);
        assertEquals("more", calls.get(1));
        assertTrue(received.isEmpty());
    }

    @Test
    public void marketListIsFilteredByCity() throws Exception {
        // Type 0 asks for the full market; the city filter leaves a single order.
        AllGongDanBiz.AllGongDanHttpClient(market, 1, 0, "1", 0, 0, "北京");
        StandIn.await(() -> !calls.isEmpty());

        assertEquals("[all]", calls.toString());
        assertEquals("[服务器故障排查]", titles(received).toString());
    }

    @Test
    public void fitMeListHoldsTheEngineersServiceTypes() throws Exception {
        // Type 1 asks for the fit-me list. An empty city string applies no city filter, so orders
        // from several cities come back.
        AllGongDanBiz.AllGongDanHttpClient(market, 1, 1, "1", 0, 0, "");
        StandIn.await(() -> !calls.isEmpty());

        assertEquals("[fitMe]", calls.toString());
        assertEquals("[杭州机房服务器巡检, 服务器故障排查, 网络设备巡检]", titles(received).toString());
    }

    @Test
    public void ordersInServiceOfOneStepCarryTheStepName() throws Exception {
        final List<MyGongDanServiceJB> result = new ArrayList<>();
        // Only the first-page callback copies items, so result holds exactly what page 1 of this
        // step returned.
        MyServiceGongDanBiz.setMyServiceItemGongDan("1", new MyServiceGongDanInterface() {
            public void setMyServiceGongDanResult(List<MyGongDanServiceJB> list) { result.addAll(list); calls.add("first"); }
            public void setMoreServiceGongDanResult(List<MyGongDanServiceJB> list) { calls.add("more"); }
            public void setFail() { calls.add("fail"); }
        }, 1, 1);
        StandIn.await(() -> !calls.isEmpty());

        assertEquals("[first]", calls.toString());
        assertEquals(1, result.size());
        assertEquals("服务器上架", result.get(0).getOrderTitle());
        assertEquals("待到场", result.get(0).getStatus());
    }
}
