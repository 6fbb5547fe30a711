/*
 * Checks the two entry screens the personal information screen starts for single values:
 * InPutNameActivity for the name and InputActivity for the ID card number, the mobile number and
 * the email. Each screen is built with a request key and the current value under a field name. 确定
 * either finishes with result code key plus one and the typed text in the content extra, or shows
 * a message and keeps the screen open. InputActivity is told which value it edits only by that key
 * and field-name pair, so each test picks its checks through that pair.
 */
package com.obravan.shenhangengineer;

import android.content.Intent;
import android.widget.EditText;

import com.melvezo.Finger;
import com.melvezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal information's entry screens: the name, the ID card number and the email, as PersonalInformationActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class ObProfileInputTest {

    /**
     * Builds the intent the personal information screen would send: the key sets the result code,
     * and the named extra carries the current value.
     */
    private static Intent input(Class<?> screen, int key, String name, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key", key).putExtra(name, value);
    }

    @Test
    public void aTypedNameGoesBackToThePersonalInformation() {
        InPutNameActivity screen = Robolectric.buildActivity(InPutNameActivity.class,
                input(InPutNameActivity.class, 100, "xingming", "")).setup().get();
        assertEquals("请输入姓名", ((EditText) screen.findViewById(R.id.et1)).getHint().toString());
        ((EditText) screen.findViewById(R.id.et1)).setText(" 李明 ");

        // The name was typed with a space on each side and comes back trimmed, under result code
        // 101 for key 100.
        Finger.tap(screen.findViewById(R.id.queding));

        assertTrue(screen.isFinishing());
        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals("李明", shadowOf(screen).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void aNameWithOtherSignsIsRefused() {
        InPutNameActivity screen = Robolectric.buildActivity(InPutNameActivity.class,
                input(InPutNameActivity.class, 100, "xingming", "李明")).setup().get();
        ((EditText) screen.findViewById(R.id.et1)).setText("Li Ming");

        // The typed value has a space between its letters, which is neither a Chinese character
        // nor a letter, so it is refused.
        Finger.tap(screen.findViewById(R.id.queding));

        assertEquals("只能输入汉字和字母", ObTestSupport.shownMessage());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anIdCardNumberGoesBackOnceItsFormIsRight() {
        InputActivity screen = Robolectric.buildActivity(InputActivity.class,
                input(InputActivity.class, 200, "shenfenzheng", "")).setup().get();
        ((EditText) screen.findViewById(R.id.et1)).setText("32050119900101123");
        // The first number has 17 characters and is refused. The second adds an X as the 18th and
        // is accepted.
        Finger.tap(screen.findViewById(R.id.queding));
        assertEquals("身份证号格式错误", ObTestSupport.shownMessage());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et1)).setText("32050119900101123X");
        Finger.tap(screen.findViewById(R.id.queding));

        // Key 200 gives result code 201.
        assertEquals(201, shadowOf(screen).getResultCode());
        assertEquals("32050119900101123X", shadowOf(screen).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void aMobileNumberWithA17PrefixGoesBack() {
        InputActivity screen = Robolectric.buildActivity(InputActivity.class,
                input(InputActivity.class, 300, "shouji", "")).setup().get();
        ((EditText) screen.findViewById(R.id.et1)).setText("17712345678");

        // An 11-digit number starting with 17 is accepted as typed and comes back under 301 for
        // key 300.
        Finger.tap(screen.findViewById(R.id.queding));

        assertEquals(301, shadowOf(screen).getResultCode());
        assertEquals("17712345678", shadowOf(screen).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void anEmailGoesBackOnceItsFormIsRight() {
        InputActivity screen = Robolectric.buildActivity(InputActivity.class,
                input(InputActivity.class, 400, "youxiang", "sun@example")).setup().get();
        // The current value passed in fills the field, so the first tap checks it unchanged.
        assertEquals("sun@example", ((EditText) screen.findViewById(R.id.et1)).getText().toString());
        Finger.tap(screen.findViewById(R.id.queding));
        // The value with nothing after its domain is refused. Once a suffix is added it comes back
        // under 401 for key 400.
        assertEquals("邮箱格式错误", ObTestSupport.shownMessage());

        ((EditText) screen.findViewById(R.id.et1)).setText("sun@example.com");
        Finger.tap(screen.findViewById(R.id.queding));

        assertEquals(401, shadowOf(screen).getResultCode());
        assertEquals("sun@example.com", shadowOf(screen).getResultIntent().getStringExtra("content"));
    }
}
