/*
 * Loads the personal-centre profile, signs in, and loads it again. The profile is expected to show
 * 5 more points and the signed flag set. A second sign-in on the same day is refused with a toast
 * and does not call back, so signIns stays at one entry. profile() clears and refills the shared
 * profiles list on each call, so the second read cannot return the first profile.
 */
package com.obravan.shenhangengineer.biz;

import com.elrevex.smb.newengineer.Bean.EngineerInfo;
import com.melvezo.StandIn;
import com.obravan.shenhangengineer.interfacelistener.PersonnalCenterInterface;
import com.obravan.shenhangengineer.interfacelistener.StringBackInterface;
import com.obravan.shenhangengineer.javabeen.PersonnalCenterJB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** 个人中心: the profile counts the engineer's points and finished orders; the daily sign-in adds points once a day. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreBizTest {

    /**
     * Filled only by the PersonnalCenterJB overload; the EngineerInfo overload and setFail record
     * nothing.
     */
    private final List<PersonnalCenterJB> profiles = new ArrayList<>();
    private final List<String> signIns = new ArrayList<>();

    /**
     * A failure callback adds nothing, so this await would keep polling rather than return.
     */
    private PersonnalCenterJB profile() throws Exception {
        profiles.clear();
        PersonnalCenterBiz.personCenterInformationHttpClient(new PersonnalCenterInterface() {
            public void setPersonnalCenterInformation(PersonnalCenterJB personnalCenterJB) { profiles.add(personnalCenterJB); }
            public void setPersonnalCenterInformation(EngineerInfo engineerInfo) { }
            public void setFail() { }
        }, "1");
        StandIn.await(() -> !profiles.isEmpty());
        return profiles.get(0);
    }

    @Test
    public void signingInAddsPointsOnceADay() throws Exception {
        PersonnalCenterJB before = profile();
        assertEquals("张工", before.getRealname());
        assertEquals(1, before.getSucOrderCount());
        // The sign flag is 0 before signing in and 1 afterwards; the later assertion relies on
        // this starting value.
        assertEquals(0, before.getSignFlag());

        StringBackInterface back = new StringBackInterface() {
            public void setBackString(String signCounter, String score) { signIns.add(signCounter + ":" + score); }
        };
        PersonnalCenterBiz.setPersonQianDaoClient(RuntimeEnvironment.getApplication(), back, "1");
        StandIn.await(() -> !signIns.isEmpty());
        // The callback gets the sign-in count and the points earned as strings, joined here as
        // count:score, so "1:5" is the first sign-in worth 5 points.
        assertEquals("1:5", signIns.get(0));

        PersonnalCenterJB after = profile();
        // The new total is compared with the earlier read. For example, a profile with 20 points
        // must read 25 after signing in.
        assertEquals(before.getMypoints() + 5, after.getMypoints());
        assertEquals(1, after.getSignFlag());

        // The repeat sign-in is only seen as a toast. The size check after it proves the callback
        // did not run again.
        PersonnalCenterBiz.setPersonQianDaoClient(RuntimeEnvironment.getApplication(), back, "1");
        StandIn.await(() -> "亲，您已签到".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, signIns.size());
    }
}
