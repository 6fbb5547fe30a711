/*
 * Exercises the mine tab of the main screen and the profile screens reached from it. It covers the
 * centre's contents and entries, the switch between personal and enterprise supplier identities,
 * the receiving address, and the head picture with the nickname. Several tests tap the person tab,
 * then the market tab, then the person tab again, so the centre's fragment comes back into view,
 * which is when it loads. Tests then wait on stored preferences, toasts, the loading dialog or
 * started intents. shown finds the visible fragment, and pickAndCrop answers the album and crop
 * requests.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.MainActivity;
import com.elrevex.smb.newengineer.activity.mine.lingzhu.BecomeLordActivity;
import com.elrevex.smb.newengineer.fragment.PersonCenterFragment;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.elrevex.smb.newengineer.utils.ToastUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.ShowForumActivity;
import com.obravan.shenhangengineer.util.Global;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    @Before
    public void setUp() {
        MineTestSupport.loggedIn();
        // MAININDEX is a static field, so it is reset before each test to start every test from
        // the same value whatever an earlier one left there.
        Global.MAININDEX = "0";
    }

    /**
     * Returns the PersonCenterFragment that is added and not hidden, or null if none is; hidden
     * instances can stay in the fragment manager, so only the visible one counts.
     */
    private PersonCenterFragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonCenterFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (PersonCenterFragment) fragment;
            }
        }
        return null;
    }

    /** The mine tab loads the engineer's centre each time it comes back into view; its entries open the profile. */
    @Test
    public void theMineTabShowsTheEngineerAndOpensTheProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Showing the person tab, leaving for the market tab and returning makes the centre come
        // back into view, which triggers its load; executePendingTransactions applies the switches
        // before the fragment is looked up.
        Finger.tap(main.findViewById(R.id.tab_person));
        Finger.tap(main.findViewById(R.id.tab_market));
        Finger.tap(main.findViewById(R.id.tab_person));
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) != null);

        // The balance text appears only once the centre's answer has been bound to the views.
        StandIn.await(() -> MineTestSupport.shownTexts(main).contains("2360.50"));
        // the fans and orders counts, which the centre never fills, leave no blank strips
        assertEquals(0, main.findViewById(R.id.fansNumber).getHeight());
        assertEquals(0, main.findViewById(R.id.ordersNumber).getHeight());
        Finger.tap(main.findViewById(R.id.personInformation));

        // The profile entry's intent is read from the shadow's queue; the activity itself is not
        // built.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInformationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 神行龙潭 opens the forum, after the about page, with the addresses the tab fetched when it showed. */
    @Test
    public void theForumEntryOpensTheForumBehindTheAboutPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_person));
        Finger.tap(main.findViewById(R.id.tab_market));
        Finger.tap(main.findViewById(R.id.tab_person));
        Intent[] next = new Intent[1];
        // The tap is repeated inside the wait because the forum intent carries the about address
        // only after the tab's fetch has answered; an intent without it is taken off the queue and
        // the tap is tried again.
        StandIn.await(() -> {
            Finger.tap(main.findViewById(R.id.wenba));
            next[0] = shadowOf(main).getNextStartedActivity();
            return next[0] != null && next[0].getStringExtra("URLContent") != null;
        });

        assertEquals(ShowForumActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("https://portal.example/forum/index.html", next[0].getStringExtra("URL"));
        assertEquals("https://portal.example/about.html", next[0].getStringExtra("URLContent"));
    }

    /** A personal supplier who runs an approved company is switched to the enterprise supplier type when the tab shows. */
    @Test
    public void anEngineerRunningACompanyBecomesAnEnterpriseSupplier() throws Exception {
        MineTestSupport.loggedInAs(1301);
        // The supplier type starts as PERSONAL, so a later value of ENTERPRISE can only come from
        // the tab's own check for user 1301.
        ShareUtils.setString(org.robolectric.RuntimeEnvironment.getApplication(), Global.SUPPLY_USERTYPE, "PERSONAL");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_person));
        Finger.tap(main.findViewById(R.id.tab_market));
        Finger.tap(main.findViewById(R.id.tab_person));

        // The identity switch shows only in stored preferences, read here through the activity as
        // context.
        StandIn.await(() -> "ENTERPRISE".equals(ShareUtils.getString(main, Global.SUPPLY_USERTYPE, "")));
    }

    /** An engineer whose record carries no engineerType (7501 of the older screens) sees his centre, and 成为领主 opens. */
    @Test
    public void anEngineerWithoutATypeSeesHisCentre() throws Exception {
        // Only the bearer token and user id are replaced, so the token without its prefix keeps
        // the default user's value from setUp.
        ShareUtils.setString(org.robolectric.RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer test-token-7501");
        ShareUtils.setString(org.robolectric.RuntimeEnvironment.getApplication(), Global.USER_ID, "7501");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_person));

        // 领主 gets its click handler only with the centre's answer
        Intent[] next = new Intent[1];
        // Early taps start nothing, since the lord entry has no click handler yet, so tapping
        // inside the wait retries until an intent appears.
        StandIn.await(() -> {
            Finger.tap(main.findViewById(R.id.li_lord));
            next[0] = shadowOf(main).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(BecomeLordActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** 个人信息's 收货地址: a pasted address is recognised, saved, and shown on the profile's row. */
    @Test
    public void aPastedReceivingAddressIsSavedAndShown() throws Exception {
        MineTestSupport.loggedInAs(1303);
        PersonInformationActivity profile = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
        StandIn.await(() -> "郑工".equals(ShareUtils.getString(profile, Global.NICKNAME, ""))); // the profile has loaded
        Finger.tap(profile.findViewById(R.id.shouhuodizhi));
        // The intent the address row started is replayed into a real ReceiveAddressActivity.
        ReceiveAddressActivity address = Robolectric.buildActivity(ReceiveAddressActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) address.findViewById(R.id.input_address_copy)).setText("江苏省南京市玄武区中山东路18号");
        // The check button recognises the pasted address; the details field then holds only the
        // street part, with province, city and district taken out.
        Finger.tap(address.findViewById(R.id.check));
        assertEquals("中山东路18号", ((EditText) address.findViewById(R.id.et_address_details)).getText().toString());
        // This button saves the address; the wait relies on the screen finishing once the save is
        // done.
        Finger.tap(address.findViewById(R.id.preview2));
        StandIn.await(address::isFinishing);

        // A fresh profile reloads from the server, so the row shows what was saved, not what the
        // earlier screen held.
        PersonInformationActivity again = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
        TextView row = again.findViewById(R.id.address_value);
        StandIn.await(() -> "江苏省南京市玄武区中山东路18号".equals(row.getText().toString()));
    }

    /** An area picked in the wheels and then replaced by a recognised pasted address is not saved with the picked district's code. */
    @Test
    public void aRecognisedAddressIsNotSavedWithTheEarlierPickedDistrict() throws Exception {
        MineTestSupport.loggedInAs(1303);
        ReceiveAddressActivity address = Robolectric.buildActivity(ReceiveAddressActivity.class).setup().get();
        // The area picker opens as a dialog whose wheels are found by tag; the wait lasts until
        // the district wheel shows a non-empty first name, so submit picks real entries, here a
        // district of Beijing.
        Finger.tap(address.findViewById(R.id.tv_province_city));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker districts = (NumberPicker) picker.findViewWithTag("options3");
        StandIn.await(() -> districts.getVisibility() == View.VISIBLE && districts.getDisplayedValues() != null
                && districts.getDisplayedValues().length > 0 && !districts.getDisplayedValues()[0].isEmpty());
        Finger.tap(picker.findViewWithTag("submit"));
        assertTrue(((TextView) address.findViewById(R.id.tv_province_city)).getText().toString().startsWith("北京市"));

        ((EditText) address.findViewById(R.id.input_address_copy)).setText("江苏省南京市玄武区中山东路18号");
        Finger.tap(address.findViewById(R.id.check));
        Finger.tap(address.findViewById(R.id.preview2));
        StandIn.await(address::isFinishing);

        // MineTestSupport.get reads user 1303's stored record directly with that user's token,
        // independently of the app's screens.
        JSONObject saved = MineTestSupport.get("https://engineer.example/v3/engineer/view/info", 1303).getJSONObject("body");
        assertEquals("江苏省南京市玄武区", saved.getString("receiveLocation"));
        String code = saved.optString("receiveDistrictCode", "");
        // The earlier picked district's code starts with 11, so a saved code with that prefix
        // would mean the pick outlived the recognised address.
        assertFalse("saved with the picked district " + code, code.startsWith("11"));
    }

    /** 收货地址 tapped while the profile has not loaded (its request was refused) opens the address screen. */
    @Test
    public void theAddressRowOpensBeforeTheProfileHasLoaded() throws Exception {
        MineTestSupport.loggedInAs(1303);
        // An expired token makes the profile request fail, so the profile has not loaded when the
        // row is tapped.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "Bearer expired-token");
        PersonInformationActivity profile = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
        Finger.tap(profile.findViewById(R.id.shouhuodizhi));
        assertEquals(ReceiveAddressActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** The album hands back a 40x30 photo, which the crop screen returns as it is; the screen uploads and submits it. */
    private static void pickAndCrop(Activity screen) throws Exception {
        // The first started intent is the album request; answering it with a file Uri of a 40x30
        // PNG makes the screen start the crop activity next.
        Intent album = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MineTestSupport.photo("head"))));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // The crop output Uri is the one the screen chose; since no crop activity runs, the same
        // picture is copied there, still 40x30.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(MineTestSupport.photo("head").toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Answering the crop request with that Uri leads the screen to upload and submit it.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // This toast ends the upload and submit, so waiting for it covers the whole round trip.
        StandIn.await(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 个人信息 without a head: a photo picked there is the head it shows when it opens again, not the placeholder picture. */
    @Test
    public void aHeadPickedOnTheProfileIsShownWhenItOpensAgain() throws Exception {
        MineTestSupport.loggedInAs(1360);
        // The album path needs storage access, granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonInformationActivity profile = Robolectric.buildActivity(PersonInformationActivity.class).setup().get();
        StandIn.await(() -> "冯工".equals(ShareUtils.getString(profile, Global.NICKNAME, ""))); // the profile has loaded
        Finger.tap(profile.findViewById(R.id.header));
        // popview is the screen's photo popup; its album entry starts the album intent that
        // pickAndCrop answers.
        Finger.tap(profile.popview.findViewById(R.id.pop_photo_goalbum));
        pickAndCrop(profile);

        // A new profile instance loads the head again, and a bitmap 40 wide and 30 high can only
        // be the uploaded picture.
        ImageView head = Robolectric.buildActivity(PersonInformationActivity.class).setup().get().findViewById(R.id.headImage);
        StandIn.await(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(30, ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight());
    }

    /** 个人头像 with a nickname typed: it goes up with the head, and the profile loads it. */
    @Test
    public void aNicknameTypedWithTheHeadIsSaved() throws Exception {
        MineTestSupport.loggedInAs(1362);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HeadImageActivity change = Robolectric.buildActivity(HeadImageActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.inputYourNickName)).setText("小陈");
        Finger.tap(change.findViewById(R.id.preview));
        Finger.tap(change.popview.findViewById(R.id.pop_photo_goalbum));
        pickAndCrop(change);

        // Blanking the stored nickname means it can only return as the typed one through the
        // profile's own load.
        ShareUtils.setString(change, Global.NICKNAME, "");
        // Building the profile is enough: its load stores the nickname that the wait reads.
        Robolectric.buildActivity(PersonInformationActivity.class).setup();
        StandIn.await(() -> "小陈".equals(ShareUtils.getString(change, Global.NICKNAME, "")));
    }

    /** 个人头像's 修改: the uploaded photo is the head 我的 shows (fitted to its square, still 4:3), not the placeholder picture. */
    @Test
    public void aHeadChangedOnItsScreenIsShownInTheMineTab() throws Exception {
        MineTestSupport.loggedInAs(1362);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HeadImageActivity change = Robolectric.buildActivity(HeadImageActivity.class).setup().get();
        Finger.tap(change.findViewById(R.id.preview));
        Finger.tap(change.popview.findViewById(R.id.pop_photo_goalbum));
        pickAndCrop(change);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_person));
        main.getSupportFragmentManager().executePendingTransactions();
        ImageView photo = shown(main).getView().findViewById(R.id.photo);
        // The head is loaded through Glide asynchronously, so the wait is for a Glide bitmap
        // drawable to appear.
        StandIn.await(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
        Bitmap shownHead = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
        // Width times 3 equals height times 4 only for a 4:3 picture; the 40x30 upload gives 120
        // on both sides, and any scaled copy that keeps the ratio passes too.
        assertEquals(shownHead.getWidth() * 3, shownHead.getHeight() * 4);
    }

    /** User 1 runs an approved company but is no enterprise admin: the server refuses 切换企业身份, and his centre stays personal. */
    @Test
    public void aRefusedSwitchToTheEnterpriseKeepsThePersonalIdentity() throws Exception {
        // Both the supplier type and the current user type start as PERSONAL for the default user
        // 1.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.SUPPLY_USERTYPE, "PERSONAL");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.CURRENTUSERTYPE, "PERSONAL");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(first.findViewById(R.id.tab_person));
        // The first start only switches the supplier type to ENTERPRISE; the switch button is
        // checked on a second MainActivity.
        StandIn.await(() -> "ENTERPRISE".equals(ShareUtils.getString(first, Global.SUPPLY_USERTYPE, "")));
        // the switch shows from the next start on
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Finger.tap(main.findViewById(R.id.tab_person));
        TextView change = main.findViewById(R.id.tv_change_conpany);
        // The loading dialog may never have been created, hence the null check; once it is gone,
        // the centre's answer has set the button label.
        StandIn.await(() -> ToastUtils.mDialog == null || !ToastUtils.mDialog.isShowing());
        assertEquals("切换企业身份", change.getText().toString());
        Finger.tap(change);
        // Confirming the alert starts the switch; the wait below ends when the first-switch flag
        // is stored as false and the spinner has closed.
        Finger.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // the supplier data comes first, then the switch itself, each under the loading spinner
        StandIn.await(() -> !ShareUtils.getBoolean(main, Global.SUPPLY_PERSON_TO_ENTERISE_FIRST, true)
                && (ToastUtils.mDialog == null || !ToastUtils.mDialog.isShowing()));

        // Showing the tab again reloads the centre, whose texts must still be the personal ones
        // since the server refused the switch.
        Finger.tap(main.findViewById(R.id.tab_market));
        Finger.tap(main.findViewById(R.id.tab_person));
        StandIn.await(() -> ToastUtils.mDialog == null || !ToastUtils.mDialog.isShowing());
        List<String> texts = MineTestSupport.shownTexts(main);
        assertTrue(texts.contains("个人信息"));
        assertFalse(texts.contains("企业信息"));
    }
}
