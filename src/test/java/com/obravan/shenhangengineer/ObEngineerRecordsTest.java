/*
 * Covers the engineer's own records through a mix of direct biz calls with callbacks and screens
 * driven under Robolectric. Each test logs in an engineer id first. Tests that open the order
 * detail screen also write the access token and engineer type into ShareUtils before the screen is
 * built. Answers come back asynchronously, so tests collect them in lists, watch private fields
 * through ReflectionHelpers, or scan ShadowLog, and they assert only after StandIn.await sees the
 * expected state.
 */
package com.obravan.shenhangengineer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.R;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.biz.DownloadPictureBiz;
import com.obravan.shenhangengineer.biz.MyLocationBiz;
import com.obravan.shenhangengineer.biz.MyShareBiz;
import com.obravan.shenhangengineer.biz.UploadHandphotoBiz;
import com.obravan.shenhangengineer.util.Global;
import com.obravan.shenhangengineer.interfacelistener.AboutInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engineer's own records: head photo, location, recommenders, real-name check, enterprise state, shares. */
@RunWith(RobolectricTestRunner.class)
public class ObEngineerRecordsTest {

    /** A screen reporting the location the way MyLocationBiz's callers do (it is the context and the listener). */
    public static class LocationScreen extends Activity implements AboutInterface {
        /**
         * Collects every string the location callback reports, in arrival order, and a test waits
         * for it to become non-empty.
         */
        final List<String> arrived = new ArrayList<>();

        @Override
        public void setAboutUrl(String orderIds) {
            arrived.add(orderIds);
        }
    }

    @Test
    public void anUploadedHeadPhotoCanBeFetchedAgain() throws Exception {
        ObTestSupport.loggedIn("24018");
        final List<Object> results = new ArrayList<>();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The upload callback's result goes into the shared list at index 0, and true is expected
        // there.
        UploadHandphotoBiz.UploadHandphoto(photo, RuntimeEnvironment.getApplication(), results::add);
        StandIn.await(() -> results.size() == 1);
        assertEquals(true, results.get(0));
        assertEquals("上传成功", ObTestSupport.shownMessage());

        // A null bitmap is recorded as "none", so the list still grows and the wait ends, but the
        // instanceof check then fails.
        DownloadPictureBiz.downloadhandpicture(1, RuntimeEnvironment.getApplication(), bitmap -> results.add(bitmap == null ? "none" : bitmap));
        StandIn.await(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof Bitmap);
    }

    @Test
    public void reachingTheSiteSignsTheEngineerIn() throws Exception {
        // order 1803 of engineer 24018 waits for his arrival at 121.55, 29.87
        ObTestSupport.loggedIn("24018");
        LocationScreen screen = Robolectric.buildActivity(LocationScreen.class).setup().get();
        // The position is just off the site of order 1803. The callback's string, "1803,", ends
        // with a comma after the id.
        MyLocationBiz.setMyLocationClient(screen, "24018", 121.551, 29.871);
        StandIn.await(() -> !screen.arrived.isEmpty());
        assertEquals("1803,", screen.arrived.get(0));
    }

    @Test
    public void myRecommenderAndTheEngineersIRecommendedAreListed() throws Exception {
        // 24018 registered with 赵工's phone; 钱工 registered with 24018's
        ObTestSupport.loggedIn("24018");
        MyRecommendActivity recommend = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        StandIn.await(() -> ObTestSupport.shownTexts(recommend).contains("钱工"));
        // The recommender shows in the group header fields read here, while the engineers he
        // recommended appear among the listed texts.
        assertEquals("赵工(已认证)", ObTestSupport.text(recommend, R.id.tv_myrecom_group_name));
        assertEquals("13800024002", ObTestSupport.text(recommend, R.id.tv_myrecom_group_phonenum));
        assertTrue(ObTestSupport.shownTexts(recommend).contains("13800024019"));
    }

    /**
     * Opens the real-name screen with "否" under isRenzhen, fills in the name and id number, and
     * taps verify. The caller checks the outcome.
     */
    private RealNameActivity realName(String name, String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class).putExtra("isRenzhen", "否");
        RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_realname_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_realname_card)).setText(number);
        Finger.tap(screen.findViewById(R.id.bt_realname_renzheng));
        return screen;
    }

    @Test
    public void aWrongIdNumberIsRefusedAndARightOneVerifiesTheName() throws Exception {
        ObTestSupport.loggedIn("24020");
        // The two id numbers differ only in their last character. The first must be refused and
        // leave the screen open, and the second must be accepted and close it.
        RealNameActivity wrong = realName("周明", "110105199003071230");
        StandIn.await(() -> ObTestSupport.shownMessage() != null);
        assertEquals("姓名或身份证号码不正确", ObTestSupport.shownMessage());
        assertTrue(!wrong.isFinishing());

        RealNameActivity right = realName("周明", "110105199003071239");
        StandIn.await(right::isFinishing);
        assertEquals("实名认证成功", ObTestSupport.shownMessage());
    }

    @Test
    public void aLordCannotApplyWhileHisEnterpriseIsNotCertified() throws Exception {
        // 24018's enterprise application is still refused (company_applications 1850, status 21)
        ObTestSupport.loggedIn("24018");
        // The token and engineer type "2" are stored before the detail screen is built, so the
        // screen runs with them from setup.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "ob-token-24018");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "engineerType", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "1801");
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();
        // The apply button gets its listener only once the detail has loaded.
        StandIn.await(() -> detail.findViewById(R.id.baomingzhong).hasOnClickListeners());
        // the enterprise's status comes in its own answer, which the tap's gate reads
        StandIn.await(() -> ReflectionHelpers.getField(detail, "ciAuthStatus") != null);

        // With the enterprise not certified, the tap shows the certification dialog instead of
        // applying.
        Finger.tap(detail.findViewById(R.id.baomingzhong));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先完善企业认证，再报名工单", ((TextView) dialog.findViewById(R.id.tv_enterprise_title)).getText().toString());
    }

    @Test
    public void aLordConfirmsTheTeamOrdersNoticeBeforeApplying() throws Exception {
        // 24021 leads a certified enterprise, holds the brand's certificate and has read the notes; order 1801 asks for 3 people
        ObTestSupport.loggedIn("24021");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "ob-token-24021");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "engineerType", "2");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.SUPPLY_USERTYPE, "ENTERPRISE");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.CURRENTUSERTYPE, "ENTERPRISE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "1801");
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();
        StandIn.await(() -> detail.findViewById(R.id.baomingzhong).hasOnClickListeners());
        // the notes read, the enterprise's status and the notice's text come in answers of their own
        StandIn.await(() -> ReflectionHelpers.getField(detail, "engineerHandbookStatus") != null
                && ReflectionHelpers.getField(detail, "ciAuthStatus") != null
                && !"".equals(ReflectionHelpers.getField(detail, "dialogContent")));

        // The popup's text comes from dialogContent, which is why the wait above requires that
        // field to be non-empty before tapping.
        Finger.tap(detail.findViewById(R.id.baomingzhong));
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String text = ((TextView) notice.getContentView().findViewById(R.id.popwin_content)).getText().toString();
        // The notice must name the order and its head count, 3 people for order 1801.
        assertTrue(text, text.contains("工单：杭州机房服务器巡检") && text.contains("所需人数：3人"));
    }

    @Test
    public void sharingAnOrderIsRecorded() throws Exception {
        ObTestSupport.loggedIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GongDanDetailActivity.class).putExtra("id", "1801");
        GongDanDetailActivity detail = Robolectric.buildActivity(GongDanDetailActivity.class, intent).setup().get();
        // The log is cleared after setup, so recordAnswer sees only the lines written by the share
        // call.
        ShadowLog.clear();
        MyShareBiz.setImageCircleShare(detail, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), "1801");
        // The share's outcome is reported only through the log, so the test reads it from
        // ShadowLog and not from a callback.
        StandIn.await(() -> recordAnswer() != null);
        assertTrue(recordAnswer(), recordAnswer().contains("记录成功"));
    }

    /**
     * Scans error-level lines under the "MyShareBiz" tag and returns the first one starting with
     * the record marker, or null while none has been logged.
     */
    private static String recordAnswer() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyShareBiz")) {
            if (item.type == Log.ERROR && item.msg.startsWith("//...分享记录接口")) {
                return item.msg;
            }
        }
        return null;
    }
}
