/*
 * Applies for a market order and then checks the market again. The test object passes itself both
 * as the Context and as the CheckCodeInerface callback, as a detail screen would. A first
 * application is expected to report success and take the order off the 深圳 market list. A second
 * one for the same order is refused with a toast and never reaches the callback, so results keeps
 * a single entry.
 */
package com.obravan.shenhangengineer.biz;

import android.content.ContextWrapper;

import com.melvezo.StandIn;
import com.obravan.shenhangengineer.interfacelistener.AllGongDanInterface;
import com.obravan.shenhangengineer.interfacelistener.CheckCodeInerface;
import com.obravan.shenhangengineer.javabeen.GongDanDetailJB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying for a market order (the detail screen passes itself, a Context, as the callback): the stand-in assigns it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForOrderBizTest {

    /**
     * Collects every callback result in the order received; setFail adds "fail". This lets one
     * assertion on the list prove both what came back and how many times.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Wraps the application Context and implements the callback, so one instance fills both
     * parameters of setPersonApply.
     */
    private class Applicant extends ContextWrapper implements CheckCodeInerface {
        Applicant() {
            super(RuntimeEnvironment.getApplication());
        }

        public void setCheckCodeJsonResult(String checkCodeJsonResult) { results.add(checkCodeJsonResult); }

        public void setFail() { results.add("fail"); }
    }

    /**
     * Requests page 1 of the market's full list for a city and waits for any callback. Only
     * setListAllGongDan copies orders, so after a failure or any other callback the returned list
     * is empty.
     */
    private List<GongDanDetailJB> marketIn(String city) throws Exception {
        final List<GongDanDetailJB> orders = new ArrayList<>();
        // A one-element array, so the anonymous callbacks can flip the flag that StandIn.await
        // polls.
        final boolean[] done = {false};
        AllGongDanBiz.AllGongDanHttpClient(new AllGongDanInterface() {
            public void setListAllGongDan(List<GongDanDetailJB> list) { orders.addAll(list); done[0] = true; }
            public void setListFitMeGongDan(List<GongDanDetailJB> list) { done[0] = true; }
            public void setMoreAllGongDan(List<GongDanDetailJB> list) { done[0] = true; }
            public void setMoreFitMeGongDan(List<GongDanDetailJB> list) { done[0] = true; }
            public void setFail() { done[0] = true; }
        }, 1, 0, "2", 0, 0, city);
        StandIn.await(() -> done[0]);
        return orders;
    }

    @Test
    public void appliedOrderLeavesTheMarketAndCannotBeAppliedForTwice() throws Exception {
        // Confirms the order is on the market before applying, so the later empty list is caused
        // by the application.
        assertEquals("备用机安装", marketIn("深圳").get(0).getOrderTitle());
        Applicant applicant = new Applicant();

        // "2" and "105" are passed through unchanged as the request's two identifiers.
        PersonApplyBiz.setPersonApply(applicant, applicant, "2", "105");
        StandIn.await(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        // After a successful application the same city query returns no orders at all.
        assertTrue(marketIn("深圳").isEmpty());

        // The repeat application shows a toast instead of calling back. So the wait is on the
        // toast, and the size check then proves no second result arrived.
        PersonApplyBiz.setPersonApply(applicant, applicant, "2", "105");
        StandIn.await(() -> "您已报名该工单".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, results.size());
    }
}
