/*
 * Drives the company notice list. One test finds a notice row by its title and checks the intent
 * that opens it, and the other asks for a page past the end. Both first wait for that title to
 * appear, since the list fills asynchronously after setup.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.widget.ListView;

import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.javabeen.wiNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notices' full list (公告 -> 更多 on the notice tab) and opening one (notice 7301 of data/obscreens.json). */
@RunWith(RobolectricTestRunner.class)
public class ObCompanyNoticesTest {

    @Test
    public void aTappedNoticeOpensItsPageToShare() throws Exception {
        CompanyAdvActivity notices = Robolectric.buildActivity(CompanyAdvActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.listview);
        StandIn.await(() -> ObTestSupport.shownTexts(notices).contains("服务规范更新"));

        // The position stays -1 if no row matches. The loop does not break, so it ends on the last
        // matching row.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof wiNotice && "服务规范更新".equals(((wiNotice) row).getTitle())) {
                position = i;
            }
        }
        // The row view is built from the adapter so the click carries a real view, and the
        // position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        Intent next = shadowOf(notices).getNextStartedActivity();
        assertEquals(ShowNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The page is passed under "URL", the title doubles as the share text, and sharing is
        // switched on.
        assertEquals("https://portal.example/notice/7301.html", next.getStringExtra("URL"));
        assertEquals("服务规范更新", next.getStringExtra("shareContent"));
        assertTrue(next.getBooleanExtra("share", false));
    }

    @Test
    public void loadingPastTheLastPageSaysThereIsNoMore() throws Exception {
        CompanyAdvActivity notices = Robolectric.buildActivity(CompanyAdvActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(notices).contains("服务规范更新"));

        // scrolling to the list's end asks for the next page
        notices.onLoadMore();

        // Asking past the last page must produce the no-more-data message, and the rows already
        // loaded must stay listed.
        StandIn.await(() -> "没有更多数据".equals(ObTestSupport.shownMessage()));
        assertTrue(ObTestSupport.shownTexts(notices).contains("服务规范更新"));
    }
}
