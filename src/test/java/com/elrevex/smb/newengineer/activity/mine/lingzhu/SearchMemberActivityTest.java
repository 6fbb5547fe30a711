/*
 * Types into the search field and checks when the hint view appears and when MyMemberInfoActivity
 * is started. The test builds the number up one character at a time: 10 digits keep the hint gone,
 * 11 digits show it without starting anything, and a twelfth character starts the member screen. A
 * second test checks that the delete icon empties the field and that the cencel view finishes the
 * screen.
 */
package com.elrevex.smb.newengineer.activity.mine.lingzhu;

import android.view.View;
import android.widget.EditText;

import com.elrevex.smb.newengineer.R;

import com.melvezo.Finger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching a member to add by phone number (opened from AddMemberActivity's search). */
@RunWith(RobolectricTestRunner.class)
public class SearchMemberActivityTest {

    /**
     * Built fresh in setUp for each test, after loggedIn.
     */
    private SearchMemberActivity search;

    @Before
    public void setUp() {
        LingzhuTestSupport.loggedIn();
        search = Robolectric.buildActivity(SearchMemberActivity.class).setup().get();
    }

    @Test
    public void aFullPhoneNumberShowsTheHintAndTypingOnOpensTheMember() {
        EditText input = search.findViewById(R.id.activity_search_edit);
        // Ten digits: the hint view must still be GONE.
        input.setText("1380000720");
        assertEquals(View.GONE, search.findViewById(R.id.text).getVisibility());
        // Eleven digits now: the hint shows, but no activity may start yet.
        input.append("1");
        assertEquals(View.VISIBLE, search.findViewById(R.id.text).getVisibility());
        assertNull(shadowOf(search).getNextStartedActivity());

        // The twelfth character is what starts the member screen.
        input.append("2");
        assertEquals(MyMemberInfoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCrossEmptiesTheFieldAndCancelCloses() {
        EditText input = search.findViewById(R.id.activity_search_edit);
        input.setText("138");
        // Tapping the cross must leave an empty string, not just hide the text.
        Finger.tap(search.findViewById(R.id.activity_search_delete_icon));
        assertEquals("", input.getText().toString());
        Finger.tap(search.findViewById(R.id.cencel));
        assertTrue(search.isFinishing());
    }
}
