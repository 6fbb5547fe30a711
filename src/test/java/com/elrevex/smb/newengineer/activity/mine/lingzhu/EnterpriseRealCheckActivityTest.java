/*
 * Checks the read-only view of a submitted real name, opened with the name, legal-person flag,
 * attachments and approval status as extras. Its texts are read right after setup with no wait, so
 * they must come from those extras. For a legal person whose real name is not yet approved, the
 * authorisation row and the edit link must be hidden.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.content.Intent;
import android.view.View;

import com.elrevex.smb.newengineer.Bean.FileBean;
import com.elrevex.smb.newengineer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseRealCheckActivityTest {

    /** Opened from the application's "企业实名认证" row with what the application holds: the name, the legal person, the licence. */
    @Test
    public void theSubmittedRealNameIsShown() {
        LingzhuTestSupport.loggedIn();
        // One attachment, classified 2101 like the licence uploaded in EnterpriseRealActivityTest;
        // no authorisation attachment is given.
        FileBean licence = new FileBean();
        licence.setAaClassify("2101");
        licence.setAaFileName("licence.png");
        licence.setAaFileUrl("https://files.example/upload/7110/licence.png");
        ArrayList<FileBean> attachments = new ArrayList<>();
        attachments.add(licence);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseRealCheckActivity.class);
        intent.putExtra("type", "person");
        intent.putExtra("uciName", "示例申请提交有限公司");
        intent.putExtra("uciLegalPersonFlag", "1");
        intent.putExtra("attachmentList", attachments);
        intent.putExtra("uciApprovalStatus", "13");
        EnterpriseRealCheckActivity check = Robolectric.buildActivity(EnterpriseRealCheckActivity.class, intent).setup().get();

        List<String> shown = LingzhuTestSupport.shownTexts(check);
        assertTrue(shown.contains("示例申请提交有限公司"));
        // The legal-person flag 1 is shown as the word 是.
        assertTrue(shown.contains("是"));
        // Only the licence is in the attachment list, so the authorisation row has nothing to
        // show.
        assertEquals("no authorisation without one", View.GONE, check.findViewById(R.id.rl_enterprise_real_power).getVisibility());
        assertEquals("no change of a real name not yet approved", View.GONE,
                check.findViewById(R.id.tv_enterprise_realCheck_edit).getVisibility());
    }
}
