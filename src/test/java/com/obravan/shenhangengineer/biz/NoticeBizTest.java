/*
 * Deletes a notice and checks the notice list before and after. noticeIds loads page 1 of the
 * notices and returns their ids; the shared deleter records each delete outcome as
 * flag:description. The sequence is list, delete, list again, delete again. The second delete is
 * expected to fail because the record is gone.
 */
package com.obravan.shenhangengineer.biz;

import com.melvezo.StandIn;
import com.obravan.shenhangengineer.interfacelistener.DeleteNoticeAndTechnologe;
import com.obravan.shenhangengineer.interfacelistener.MoreCompanyAdvInterface;
import com.obravan.shenhangengineer.javabeen.SignInJB;
import com.obravan.shenhangengineer.javabeen.wiNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Deleting a notice hides it in the stand-in's store: the notice pages no longer list it, a second delete is refused. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBizTest {

    /**
     * Delete outcomes in arrival order. The test waits on its size, so each delete must add
     * exactly one entry.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Refilled on each noticeIds call, which clears it first so ids from an earlier load do not
     * linger.
     */
    private final List<wiNotice> notices = new ArrayList<>();

    private final DeleteNoticeAndTechnologe deleter = new DeleteNoticeAndTechnologe() {
        // Records the flag and description together, so one string comparison checks both, for
        // example "success:删除成功".
        public void setResultDeleteNotice(SignInJB signInJB) { results.add(signInJB.getFlag() + ":" + signInJB.getDescription()); }
        public void setResultDeleteTechlonoge(SignInJB signInJB) { results.add("technical"); }
        public void setDeleteFail() { results.add("fail"); }
    };

    /**
     * Only setMoreAdvList copies notices, so a failed or other callback yields an empty id list
     * rather than a hang.
     */
    private List<Integer> noticeIds() throws Exception {
        notices.clear();
        final boolean[] done = {false};
        MoreCompanyAdvBiz.MoreCompanyAdvHttpClient(new MoreCompanyAdvInterface() {
            public void setMoreAdvList(List<wiNotice> list) { notices.addAll(list); done[0] = true; }
            public void setLoadMoreAdvList(List<wiNotice> list) { done[0] = true; }
            public void setFail() { done[0] = true; }
        }, 1);
        StandIn.await(() -> done[0]);
        List<Integer> ids = new ArrayList<>();
        for (wiNotice notice : notices) {
            ids.add(notice.getId());
        }
        return ids;
    }

    @Test
    public void deletedNoticeLeavesTheNoticePages() throws Exception {
        assertTrue(noticeIds().contains(304));

        // The trailing 0 selects the notice kind: the assertions expect setResultDeleteNotice, not
        // the technical callback.
        DeleteNoticeAndTechnologeBiz.deleteNoticeAndTechnologeHttpClient(deleter, 304, 0);
        StandIn.await(() -> results.size() == 1);
        assertEquals("success:删除成功", results.get(0));
        assertFalse(noticeIds().contains(304));

        // Deleting the same id again still answers through the notice callback, with a fail flag
        // and a no-such-record description.
        DeleteNoticeAndTechnologeBiz.deleteNoticeAndTechnologeHttpClient(deleter, 304, 0);
        StandIn.await(() -> results.size() == 2);
        assertEquals("fail:没有这条记录", results.get(1));
    }
}
