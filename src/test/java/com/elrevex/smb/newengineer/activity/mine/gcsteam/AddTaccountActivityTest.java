/*
 * Tests AddTaccountActivity, the form that adds a sub account to a team. Before each test, session
 * test-token-1 and enterprise mark "zg" are stored. fill builds a new form, types name, password,
 * engineer and phone, and taps commit; shownMessage reads the outcome from the latest toast's
 * custom view. A successful add is checked on TaccountManageActivity's list through shownNames. A
 * repeated name, a short password and the password eye are checked too.
 */
package com.elrevex.smb.newengineer.activity.mine.gcsteam;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrevex.smb.newengineer.R;
import com.elrevex.smb.newengineer.View.LoginEditText;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AddTaccountActivityTest {

    @Before
    public void setUp() {
        // Session and enterprise mark go straight into ShareUtils storage. The mark "zg" shows
        // before account names in the team list, as in zgteam07.
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ACCESS_TOKEN, "test-token-1");
        ShareUtils.setString(RuntimeEnvironment.getApplication(), Global.ENTERPRISEMARK, "zg");
    }

    /** The message ToastUtils.showDialogToast put in its toast's view. */
    private static String shownMessage() {
        // Null when no toast has been shown; otherwise the message is in waitingindicator_txt of
        // the toast's own view.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.waitingindicator_txt)).getText().toString();
    }

    private static List<String> shownNames(RecyclerView list) {
        // A RecyclerView creates its child rows only during layout, so it is measured and laid out
        // at 1080 by 1920 before its children are read. Rows beyond that height are not created
        // and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_taccount_check_tnameTv)).getText().toString());
        }
        return names;
    }

    private AddTaccountActivity fill(String name, String password, String engineer, String phone) {
        // Each call builds a new activity, so fill can run twice in one test with separate forms.
        AddTaccountActivity add = Robolectric.buildActivity(AddTaccountActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.activity_add_taccount_tnameEd)).setText(name);
        ((LoginEditText) add.findViewById(R.id.activity_add_taccount_tpasswordEt)).setTextString(password);
        ((EditText) add.findViewById(R.id.activity_add_taccount_tgcsNameEt)).setText(engineer);
        ((EditText) add.findViewById(R.id.activity_add_taccount_tphoneNumEt)).setText(phone);
        // A refused form shows its message in a toast and stays open.
        Finger.tap(add.findViewById(R.id.activity_servicemanage_commit_btn));
        return add;
    }

    @Test
    public void addsASecondAccountOnceAndRefusesTheSameNameAgain() throws Exception {
        AddTaccountActivity add = fill("team07", "abc123", "赵工", "13800000017");
        StandIn.await(add::isFinishing);
        assertEquals("添加成功", shownMessage());
        // The team's list shows the new account with the enterprise mark once.
        TaccountManageActivity manage = Robolectric.buildActivity(TaccountManageActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.activity_taccount_manage_recycler);
        // The typed name was team07; with mark zg, the list shows zgteam07, with the mark once.
        StandIn.await(() -> shownNames(list).contains("zgteam07"));

        AddTaccountActivity again = fill("team07", "abc123", "钱工", "13800000018");
        // The same name is refused even with another engineer and phone; the form stays open.
        StandIn.await(() -> "该账号已存在".equals(shownMessage()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aShortPasswordIsRefusedBeforeSending() {
        AddTaccountActivity add = fill("team08", "12345", "孙工", "13800000019");
        // "12345" has five characters, one short of six, so the refusal shows at once with no
        // wait.
        assertEquals("您没有填写密码或密码小于6位", shownMessage());
        assertFalse(add.isFinishing());
    }

    /** 添加账号's password shows as dots; the eye's first tap shows it as typed. */
    @Test
    public void theEyeShowsThePassword() {
        LoginEditText password = Robolectric.buildActivity(AddTaccountActivity.class).setup().get().findViewById(R.id.activity_add_taccount_tpasswordEt);
        password.setTextString("abc123");
        EditText field = password.getEditText();
        // While hidden, each of the six characters of abc123 shows as a U+2022 bullet.
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022", field.getTransformationMethod().getTransformation(field.getText(), field).toString());
        // The eye's first tap changes the transformation so the text reads as typed.
        Finger.tap(password.findViewById(R.id.imageValify));
        assertEquals("abc123", field.getTransformationMethod().getTransformation(field.getText(), field).toString());
    }
}
