/*
 * A Robolectric test for unbinding the account on LookBindWechatActivity. setUp stores a token and
 * a bound flag of "1" through ShareUtils, which the screen reads to show the change label and an
 * unbind button. Tapping unbind must switch the label to the bind text, hide the button, show the
 * success toast and store the flag as "0".
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.utils.ShareUtils;
import com.melvezo.Finger;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.util.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LookBindWechatActivityTest {

    @Before
    public void setUp() {
        // User 2501 of the stand-in, with WeChat bound as the login stored it.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "bill-token-25");
        // The screen reads this stored flag, not the server, to choose its initial state, so it
        // must be set before the build.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "isBindWechatAccount", "1");
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // This screen's toasts use a custom view, so the text is read from its
        // waitingindicator_txt label; null means no toast was shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
    }

    @Test
    public void unbindingTurnsTheScreenToBinding() throws Exception {
        LookBindWechatActivity look = Robolectric.buildActivity(LookBindWechatActivity.class).setup().get();
        TextView bind = look.findViewById(R.id.activity_look_bind_wechat_btn_bind);
        View unbind = look.findViewById(R.id.activity_look_bind_wechat_btn_change_bind);
        // With the flag at "1", the main button offers to change the binding and the unbind button
        // is visible.
        assertEquals("修改微信", bind.getText().toString());
        assertEquals(View.VISIBLE, unbind.getVisibility());

        Finger.tap(unbind);
        // The label changing to the bind text marks the unbind call as finished.
        StandIn.await(() -> "绑定微信".equals(bind.getText().toString()));
        assertEquals("解除绑定成功", toastText());
        assertEquals(View.GONE, unbind.getVisibility());
        // The flag is written back as "0", so the next opening of the screen starts in the unbound
        // state.
        assertEquals("0", ShareUtils.getString(look, "isBindWechatAccount", null));
    }
}
