/*
 * Opens ProjectRecommend for engineer 1, waits for its commission text, then taps its two entries
 * in turn and checks which screen each starts.
 */
package com.obravan.shenhangengineer;

import android.widget.TextView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 项目推荐 (the mine tab's project recommending entry): it tells the commission and leads to a new recommendation and to the project history. */
@RunWith(RobolectricTestRunner.class)
public class ObProjectRecommendTest {

    @Test
    public void itsEntriesOpenTheNewRecommendationAndTheHistory() throws Exception {
        ObTestSupport.loggedIn("1");
        ProjectRecommend recommend = Robolectric.buildActivity(ProjectRecommend.class).setup().get();
        TextView commission = recommend.findViewById(R.id.tv_project_ticheng);
        // The commission text is awaited by its content before any tap.
        StandIn.await(() -> commission.getText().toString().contains("2%的提成"));

        Finger.tap(recommend.findViewById(R.id.ll_recom_new));
        assertEquals(NewProjectRecommend.class.getName(),
                shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
        // The earlier getNextStartedActivity took the first intent off the queue, so this read
        // sees only the history screen's intent.
        Finger.tap(recommend.findViewById(R.id.ll_project_history));
        assertEquals(ProjectHistory.class.getName(),
                shadowOf(recommend).getNextStartedActivity().getComponent().getClassName());
    }
}
