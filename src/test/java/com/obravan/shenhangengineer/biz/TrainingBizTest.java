/*
 * Drives ShenXingXueYuanBiz through a Screen that is at once the Context and both callbacks, and
 * checks the order of its reports in results. The steps are: list the trainings of user "3", sign
 * up for training 801, be refused a second sign-up and a sign-up for 802, then list again to see
 * the new status. A refusal only shows a toast and calls nothing back, so results stays at two
 * entries until the second listing.
 */
package com.obravan.shenhangengineer.biz;

import android.content.ContextWrapper;

import com.melvezo.StandIn;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;
import com.obravan.shenhangengineer.interfacelistener.ShenXingXueYuanInterface;
import com.obravan.shenhangengineer.javabeen.ShenXingXueYuanJB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** 神行学院 (the screen passes itself, a Context, as the callback): the trainings list and signing up once for an open one. */
@RunWith(RobolectricTestRunner.class)
public class TrainingBizTest {

    /**
     * Callback names in call order; the sign-up reports through setAboutUrl, so its "success"
     * lands here too.
     */
    private final List<String> results = new ArrayList<>();
    private final List<ShenXingXueYuanJB> trainings = new ArrayList<>();

    /**
     * Wraps the application so the same object can be passed where a Context is needed and as both
     * callback interfaces.
     */
    private class Screen extends ContextWrapper implements ShenXingXueYuanInterface, AboutInterface {
        Screen() {
            super(RuntimeEnvironment.getApplication());
        }

        public void setOneShenXingXueYuan(List<ShenXingXueYuanJB> list) { trainings.clear(); trainings.addAll(list); results.add("list"); }

        public void setFailShenXingXueYuan() { results.add("fail"); }

        public void setMoreShenXingXueYuan(List<ShenXingXueYuanJB> list) { results.add("more"); }

        public void setAboutUrl(String aboutUrl) { results.add(aboutUrl); }
    }

    /**
     * Each awaited text differs from the toast before it, so the wait cannot pass on an earlier
     * toast.
     */
    private void toast(final String text) throws Exception {
        StandIn.await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void signingUpMarksTheTrainingAndIsAcceptedOnce() throws Exception {
        Screen screen = new Screen();
        ShenXingXueYuanBiz.setShenXingXueYuanClient(screen, "3", 1);
        StandIn.await(() -> results.contains("list"));
        assertEquals("存储运维培训", trainings.get(0).getTrainingtitle());
        assertEquals("报名", trainings.get(0).getBmStatusName());

        ShenXingXueYuanBiz.setShenXingXueYuanBaoMingClient(screen, screen, "3", 801);
        toast("报名成功");
        // Index 0 is the first "list", so index 1 is the first report after the sign-up.
        assertEquals("success", results.get(1));

        ShenXingXueYuanBiz.setShenXingXueYuanBaoMingClient(screen, screen, "3", 801);
        toast("您已报名该培训");
        ShenXingXueYuanBiz.setShenXingXueYuanBaoMingClient(screen, screen, "3", 802);
        toast("该培训不在报名中");
        assertEquals(2, results.size());

        ShenXingXueYuanBiz.setShenXingXueYuanClient(screen, "3", 1);
        // results already holds "list", so only a count of three shows that the second listing has
        // arrived.
        StandIn.await(() -> results.size() == 3);
        assertEquals("已报名", trainings.get(0).getBmStatusName());
    }
}
