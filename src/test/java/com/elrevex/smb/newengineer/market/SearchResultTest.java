package com.elrevex.smb.newengineer.market;

import android.content.Intent;
import android.view.View;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.order.activity.SearchResultActivity;
import com.melvezo.StandIn;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.elrevex.smb.newengineer.market.MarketTestSupport.rows;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.shownTexts;
import static com.elrevex.smb.newengineer.market.MarketTestSupport.standIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search over the market's demands, opened from the search screen as it opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @Before
    public void loggedIn() {
        MarketTestSupport.loggedIn();
    }

    private SearchResultActivity search(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("searchContext", text);
        intent.putExtra("from", "allOrder");
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheDemandsMatchingTheTextAndRemembersTheSearch() throws Exception {
        SearchResultActivity result = search("上海");
        final View list = result.findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) > 0);

        assertEquals(2, rows(list));
        List<String> texts = shownTexts(result.getWindow().getDecorView(), list);
        assertTrue(texts.contains("服务器上架安装"));
        assertTrue(texts.contains("机房驻场运维"));
        JSONArray hot = standIn("GET", "https://api.example/server/searchHistory/hotSearch?searchType=USER_MYORDER_TYPE", null)
                .getJSONArray("body");
        assertTrue(hot.toString().contains("上海"));
    }

    @Test
    public void theFilterDrawerNarrowsTheResults() throws Exception {
        final SearchResultActivity result = search("上海");
        final View list = result.findViewById(R.id.activity_search_result_recyclerview);
        StandIn.await(() -> rows(list) == 2);

        result.findViewById(R.id.type_youxuan).performClick();
        result.findViewById(R.id.queding).performClick();
        StandIn.await(() -> rows(list) == 1);

        assertTrue(shownTexts(result.getWindow().getDecorView(), list).contains("服务器上架安装"));
        // The chosen filter is shown as a chip above the list.
        assertTrue(shownTexts(result.getWindow().getDecorView(), result.findViewById(R.id.horizontallistView)).contains("优选"));
    }
}
