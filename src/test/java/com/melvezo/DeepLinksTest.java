/*
 * Checks the app's merged manifest: each custom-scheme URI in LINKS, sent to the package manager
 * as an ACTION_VIEW intent, must resolve to the activity class listed beside it. The package
 * manager is the one Robolectric builds from the manifest, so no activity is started or loaded,
 * and only intent filters are compared. A filter that is removed, or that moves to another
 * activity, makes the loop stop at that pair. The failure message names the URI.
 */
package com.melvezo;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Each custom-scheme link the code opens reaches the screen that reads the extras its callers put. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    /**
     * Each row is a URI and a fully qualified activity name. Index 0 is parsed into the intent's
     * data, and index 1 is compared with activityInfo.name. The names are plain strings, so a row
     * can name an activity from any package without importing its class.
     */
    private static final String[][] LINKS = {
            {"youxuan://gongdan_details", "com.obravan.shenhangengineer.MyGongDanDetailActivity"},
            {"zixuan://gongdanxiangqing", "com.elrevex.smb.newengineer.order.activity.DemandDetailActivity"},
            {"zixuan://xvqiuxiangqing", "com.elrevex.smb.newengineer.order.activity.DemandSecondDetailActivity"},
            {"youxuan://gddetail", "com.elrevex.smb.newengineer.activity.mine.lingzhu.EnrolmentActivity"},
            {"youxuan://addbank", "com.elrevex.smb.newengineer.activity.mine.AddBankCardActivity"},
            {"youxuan://selectbank", "com.elrevex.smb.newengineer.activity.mine.SelectBankCardActivity"},
            {"youxuan://bankcard", "com.elrevex.smb.newengineer.activity.mine.BankCardActivity"},
            {"youxuan://bankcard2", "com.elrevex.smb.newengineer.activity.mine.BankCard2Activity"},
            {"youxuan://bankbranch", "com.elrevex.smb.newengineer.activity.mine.BranchBankActivity"},
            {"youxuan://duigongdetails", "com.elrevex.smb.newengineer.activity.mine.DuiGongInforDetailsActivity"},
            {"youxuan://setting", "com.elrevex.smb.newengineer.activity.mine.AccountManageActivity"},
            {"youxuan://receive_address", "com.elrevex.smb.newengineer.activity.mine.ReceiveAddressActivity"},
            {"zixuan://personinformation", "com.elrevex.smb.newengineer.activity.mine.PersonInformationActivity"},
            {"zixuan://renzheng", "com.elrevex.smb.newengineer.activity.mine.IdentifyActivity"},
            {"zixuan://shenhezhong", "com.elrevex.smb.newengineer.activity.mine.ExamineActivity"},
            {"zixuan://renzhengshibai", "com.elrevex.smb.newengineer.activity.mine.ExamineFaildActivity"},
            {"zixuan://tixian", "com.elrevex.smb.newengineer.activity.mine.PersonTiXianzxActivity"},
            {"zixuan://lord_certificate", "com.elrevex.smb.newengineer.activity.mine.lingzhu.UploadCertificateActivity"},
            {"zixuan://certificate", "com.elrevex.smb.newengineer.activity.mine.CertificateActivity"},
            {"appmain://redreward", "com.elrevex.smb.newengineer.activity.mine.RedRewardActivity"},
            {"code://login", "com.elrevex.smb.newengineer.activity.abmain.LoginCodeActivity"},
            {"xgscheme://gcs/main", "com.elrevex.smb.newengineer.activity.MainActivity"},
            {"xgscheme://gcs/splash", "com.elrevex.smb.newengineer.activity.ShenmaClauseContentActivity"},
            {"xgscheme://gcs/enterprise_update", "com.elrevex.smb.newengineer.activity.mine.lingzhu.EnterpriseUpdateInforActivity"},
            // ShengBianYunActivity opens it for a result and reads the codeOne/codeTwo it hands back
            {"upimage://cerfificate", "com.elrevex.smb.newengineer.activity.mine.UpImageIdentityActivity"},
            // GeRenZHFragment and ChooseCashActivity open the cloud-account service's page with h5_url and title
            {"authentication://cloud_account", "standin.cloudaccount.CloudAccountActivity"},
    };

    @Test
    public void eachLinkResolvesToItsScreen() {
        // One loop rather than one test per link. The first pair that fails ends the test, so
        // later pairs are not checked until it passes.
        for (String[] link : LINKS) {
            // The scheme and host of the parsed URI are what the intent filters match against. The
            // path matters too, for the xgscheme rows that share one host.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])), 0);
            // The URI is the message, so a null result says which link has no matching filter.
            assertNotNull(link[0] + " reaches no activity", info);
            // The URI is also the message here, and a mismatch reports both the expected and the
            // resolved class names.
            assertEquals(link[0], link[1], info.activityInfo.name);
        }
    }
}
