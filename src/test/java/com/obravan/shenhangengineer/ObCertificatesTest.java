/*
 * Exercises the certificate and good-field flows under Robolectric. Each test logs in an engineer
 * id through ObTestSupport, then drives either real activities or the biz classes' static calls
 * with callback lambdas. Answers arrive asynchronously, so they are collected into local lists or
 * read as shown texts and messages, and each check comes after a StandIn.await on the expected
 * state. The refresh-and-delete test depends on call order: the second refresh shows the lower
 * count only because the delete callback has already fired.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.biz.DeleteCertBiz;
import com.obravan.shenhangengineer.biz.GoodFieldBiz;
import com.obravan.shenhangengineer.biz.RefreshCertBiz;
import com.obravan.shenhangengineer.interfacelistener.DeleteCertInterface;
import com.obravan.shenhangengineer.interfacelistener.GoodFieldInterface;
import com.obravan.shenhangengineer.javabeen.GoodFieldAllJB;
import com.obravan.shenhangengineer.javabeen.GoodFieldJB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engineer's certificates (manufacturers, their certificates, refreshing and deleting one) and his good fields. */
@RunWith(RobolectricTestRunner.class)
public class ObCertificatesTest {

    @Test
    public void choosingAManufacturerListsItsCertificates() throws Exception {
        // The logged-in id decides whose records the screens and biz calls answer for, so it is
        // set before any activity is built.
        ObTestSupport.loggedIn("1");
        ChooseManufactureActivity choose = Robolectric.buildActivity(ChooseManufactureActivity.class).setup().get();
        // Waits until the manufacturer list has filled, because clicking earlier would find no
        // rows.
        StandIn.await(() -> ObTestSupport.shownTexts(choose).contains("恒远科技"));

        ListView manufacturers = (ListView) choose.findViewById(R.id.lv_choose);
        // Clicks the first row (position 0). The started intent must carry that manufacturer's id
        // under "zhengshu", here 1, and the default of -1 would reveal a missing extra.
        manufacturers.performItemClick(manufacturers, 0, 0);
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("zhengshu", -1));

        // The certificate screen is built from the very intent the choose screen started, so it
        // reads the same extra.
        InputManufactureActivity certificates = Robolectric.buildActivity(InputManufactureActivity.class, next).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(certificates).contains("恒远存储工程师"));
        assertTrue(ObTestSupport.shownTexts(certificates).contains("恒远网络工程师"));
        // A certificate from another manufacturer must be absent, which shows the list is filtered
        // by the chosen manufacturer.
        assertTrue(!ObTestSupport.shownTexts(certificates).contains("星河认证专家"));
    }

    @Test
    public void aDeletedCertificateIsNoLongerCountedWhenRefreshing() throws Exception {
        // engineer 24018 holds certificates 1802 and 1803 (data/obparts.json)
        ObTestSupport.loggedIn("24018");
        // Every callback appends to this one list, so its size counts the answers so far and each
        // index holds one step's answer in order.
        final List<String> results = new ArrayList<>();
        RefreshCertBiz.refreshCert(RuntimeEnvironment.getApplication(), jb -> results.add(jb.getDescription()));
        // Each wait targets the next size (1, 2, then 3), so a step starts only after the previous
        // answer is in.
        StandIn.await(() -> results.size() == 1);
        assertEquals("共有2个证书", results.get(0));

        // Deletes certificate 1803 of engineer 24018. Either callback appends exactly one entry,
        // so a failure shows up as "failed" at index 1 instead of leaving the wait unmet.
        DeleteCertBiz.deletecertBiz(RuntimeEnvironment.getApplication(), "24018", 1803, new DeleteCertInterface() {
            public void deletecert() { results.add("deleted"); }
            public void deletFail() { results.add("failed"); }
        });
        StandIn.await(() -> results.size() == 2);
        assertEquals("deleted", results.get(1));

        RefreshCertBiz.refreshCert(RuntimeEnvironment.getApplication(), jb -> results.add(jb.getDescription()));
        StandIn.await(() -> results.size() == 3);
        assertEquals("共有1个证书", results.get(2));
    }

    @Test
    public void withoutCertificatesRefreshingSaysSo() throws Exception {
        ObTestSupport.loggedIn("24020");
        // The callback does nothing, because with no certificates the outcome is expected as a
        // shown message.
        RefreshCertBiz.refreshCert(RuntimeEnvironment.getApplication(), jb -> { });
        StandIn.await(() -> ObTestSupport.shownMessage() != null);
        assertEquals("您还没有上传证书", ObTestSupport.shownMessage());
    }

    @Test
    public void theChosenGoodFieldsAreKept() throws Exception {
        ObTestSupport.loggedIn("24018");
        GoodFieldActivity fields = Robolectric.buildActivity(GoodFieldActivity.class).setup().get();
        ViewGroup types = (ViewGroup) fields.findViewById(R.id.tv_goodf_equipmenttype);
        ViewGroup skills = (ViewGroup) fields.findViewById(R.id.tv_goodf_heightmanager);
        // Each container holds one child per option, and two of each are expected once the options
        // arrive.
        StandIn.await(() -> types.getChildCount() == 2 && skills.getChildCount() == 2);

        Finger.tap(types.getChildAt(1));   // 服务器
        Finger.tap(skills.getChildAt(0));  // 数据迁移
        Finger.tap(fields.findViewById(R.id.tv_goodfield_tijiao));
        // The screen finishing marks a successful submit.
        StandIn.await(fields::isFinishing);
        assertEquals("提交成功", ObTestSupport.shownMessage());

        final List<List<GoodFieldJB>> kept = new ArrayList<>();
        // Reads the fields back for the same engineer and keeps only the list argument. Its two
        // entries match the two options tapped above.
        GoodFieldBiz.setGoodFieldPerson(new GoodFieldInterface() {
            public void setGoodField(GoodFieldAllJB all, List<GoodFieldJB> list) { kept.add(list); }
            public void setGoodFieldSuccess(String msg) { }
        }, "24018");
        StandIn.await(() -> !kept.isEmpty());
        assertEquals(2, kept.get(0).size());
    }
}
