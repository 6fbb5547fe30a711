/*
 * Robolectric tests of three broadcast receivers: one that ends the session, one that asks for a
 * new login, and one that restarts a service. Broadcasts are sent through the application, and
 * where the receiver is named explicitly the main looper is idled so it runs before the started
 * activity or service is read from the application's shadow. The logout test also asks the server
 * through StartTestSupport.get, so the token must be refused there as well as cleared from
 * preferences.
 */
package com.elrevex.smb.newengineer.start;

import android.content.Intent;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.activity.abmain.LoginActivity;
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

import static com.elrevex.smb.newengineer.start.StartTestSupport.get;
import static com.elrevex.smb.newengineer.start.StartTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Before
    public void freshInstall() {
        StartTestSupport.freshStart();
    }

    @Test
    public void theLogoutBroadcastEndsTheSessionAndClearsTheStoredLogin() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.editName), "13800000002");
        type(login.findViewById(R.id.editPassword), "123456");
        Finger.tap(login.findViewById(R.id.loginButton));
        StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        final String token = ShareUtils.getString(login, Global.ACCESS_TOKEN, null);
        assertNotNull(token);
        // Before the broadcast the stored token is accepted by the detail endpoint.
        assertEquals("success", get("https://engineer.example/api/v3/engineer/detail.json", token).getString("result"));

        // The receiver may handle this broadcast asynchronously, so the wait below, not an
        // immediate check, reads the result.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.elrevex.smb.engineer.receiver.loginoutreceiver"));

        StandIn.await(() -> ShareUtils.getString(login, Global.ACCESS_TOKEN, null) == null);
        assertNull(ShareUtils.getString(login, Global.PHONENUMBER, null));
        // The same token is refused afterwards, so the broadcast ended the session on the server
        // too.
        assertEquals("fail", get("https://engineer.example/api/v3/engineer/detail.json", token).getString("result"));
    }

    @Test
    public void theReloginBroadcastOpensTheLogoutScreen() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.elrevex.gcs.service.receiver.gcs")
                .setClassName("com.melvezo", "com.elrevex.smb.newengineer.Receiver.ReLoginReceiver"));
        // Idling the main looper delivers the broadcast and runs the receiver before the check
        // below.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.elrevex.smb.newengineer.activity.mine.LogoutActivity", started.getComponent().getClassName());
    }

    @Test
    public void theServiceBroadcastRestartsTheLocationServiceForTheSavedSchedule() {
        // The schedule id saved under orderScheduleId is what the receiver passes on to the
        // service it starts.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), "orderScheduleId", "77");

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent()
                .setClassName("com.melvezo", "com.elrevex.smb.newengineer.Receiver.NewServiceReceiver"));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.elrevex.smb.newengineer.service.MyNewService", started.getComponent().getClassName());
        // The saved id reaches the service under the qoOrderScheduleId extra.
        assertEquals("77", started.getStringExtra("qoOrderScheduleId"));
    }
}
