/*
 * One Robolectric test logs in as an enterprise, waits for 我的账户's 对公 figures to load and checks
 * the income totals. It then opens the public withdrawal from the card's row and presses 下一步 with
 * nothing ticked, expecting a message and no dialog.
 */
package com.elrevex.smb.newengineer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.DuiGongTixianActivity;
import com.obravan.shenhangengineer.MyAccountActivity;
import com.obravan.shenhangengineer.util.GetUserIdUtil;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 我的账户's 对公 card of an enterprise that has a public account but no personal account record. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountCardTest {

    @Test
    public void theCardNamesThePublicAccountSoThePublicWithdrawalGoesOn() throws Exception {
        // enterprise 1701 (data/obmoney.json): the public account of 远航网络有限公司, no personal account record
        Context app = RuntimeEnvironment.getApplication();
        // The login is written by hand rather than through MineTestSupport, because this account
        // must carry the ENTERPRISE user type.
        GetUserIdUtil.setUserId(app, "1701");
        ShareUtils.setString(app, Global.USER_ID, "1701");
        ShareUtils.setString(app, Global.ACCESS_TOKEN, "test-token-1701");
        ShareUtils.setString(app, Global.CURRENTUSERTYPE, "ENTERPRISE");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The drawable amount is the last field waited for; the income and in-progress fields are
        // read after it.
        StandIn.await(() -> ((TextView) account.findViewById(R.id.tv_duigongzhanghu_ketixian)).getText().length() > 0);
        // its incomes of 1200 and 800.50 are the orders it may draw (or has drawn, when the public withdrawal ran first)
        assertEquals("2000", ((TextView) account.findViewById(R.id.tv_duigongzhanghu_allshouru)).getText().toString());
        // Drawable plus in-progress must add up to 1200 + 800.50 = 2000.50, which holds whether or
        // not the public withdrawal has already moved part of it; the 0.001 tolerance covers
        // double rounding.
        assertEquals(2000.50, Double.parseDouble(((TextView) account.findViewById(R.id.tv_duigongzhanghu_ketixian)).getText().toString())
                + Double.parseDouble(((TextView) account.findViewById(R.id.tv_duigongzhanghu_tixianzhong)).getText().toString()), 0.001);
        Finger.tap(account.findViewById(R.id.rl_duigongzhanghu_duigongtixian));
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(DuiGongTixianActivity.class.getName(), next.getComponent().getClassName());

        DuiGongTixianActivity withdrawal = Robolectric.buildActivity(DuiGongTixianActivity.class, next).setup().get();
        TextView name = withdrawal.findViewById(R.id.tv_duigongtx_yinhangzhmc);
        // The account name comes from the enterprise's public account record, which shows that the
        // card found it without a personal record.
        StandIn.await(() -> "远航网络有限公司".equals(name.getText().toString()));
        Finger.tap(withdrawal.findViewById(R.id.btn_duigongtx_next));
        // With no row ticked, 下一步 shows only a message, so no confirm dialog may have opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("请选择提现的条目", MineTestSupport.shownMessage());
    }
}
