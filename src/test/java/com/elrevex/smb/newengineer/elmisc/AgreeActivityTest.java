/*
 * Checks that AgreeActivity shows the title from pmiTitle and renders pmiContent as HTML, showing
 * 暂无内容 when the content is empty.
 */
package com.elrevex.smb.newengineer.elmisc;

import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.AgreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AgreeActivityTest {

    /**
     * agreement builds the screen from an intent that carries only these two extras.
     */
    private static AgreeActivity agreement(String title, String content) {
        Intent start = new Intent().putExtra("pmiTitle", title).putExtra("pmiContent", content);
        return Robolectric.buildActivity(AgreeActivity.class, start).setup().get();
    }

    @Test
    public void theAgreementShowsItsTitleAndText() {
        AgreeActivity screen = agreement("企业入驻协议", "<p>第一条 <b>入驻条件</b></p>");

        assertEquals("企业入驻协议", ((TextView) screen.findViewById(R.id.allTitleName)).getText().toString());
        // The tags are rendered rather than shown, so only their text remains; trim drops the
        // whitespace the paragraph break adds at the end.
        assertEquals("第一条 入驻条件", ((TextView) screen.findViewById(R.id.tv_agree)).getText().toString().trim());
    }

    @Test
    public void anEmptyAgreementSaysThereIsNoContent() {
        AgreeActivity screen = agreement("企业入驻协议", "");

        // An empty string is treated as having no content.
        assertEquals("暂无内容", ((TextView) screen.findViewById(R.id.tv_agree)).getText().toString());
    }
}
