/*
 * Walks the app from SplashActivity through at most six screens, printing the visible text of each
 * screen and of any new popup, and accepting consent on the way. For each screen it gives window
 * focus, advances the looper, sleeps for network replies and idles once more. It then taps an
 * agreeing view in a new popup, and builds the activity the screen started from that intent. It
 * stops when a screen starts nothing. Its only checks are those inside Finger.tap, and the printed
 * text is its result.
 */
package com.melvezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevex.smb.newengineer.activity.abmain.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity, as a user would, and prints what each screen it reaches shows.
 * A popup asking for consent is accepted. Run it with the README's start command (it is not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Set<PopupWindow> seen = new HashSet<>();
        // Six screens at most, so two screens that start each other cannot loop forever.
        for (int screen = 0; screen < 6 && activity != null; screen++) {
            activity.onWindowFocusChanged(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            // Wall-clock sleep, not looper time: replies arrive on other threads and need real
            // time before they post to the main looper.
            Thread.sleep(1500);
            // With a condition that is already true, await idles the main looper once and returns,
            // running whatever was posted during the sleep.
            StandIn.await(() -> true);
            System.out.println("== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "   ");
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // seen.add returns false for a popup already handled. A popup still reported as latest
            // on a later screen is therefore neither printed nor tapped again.
            if (popup != null && popup.isShowing() && seen.add(popup)) {
                System.out.println("   -- popup");
                print(popup.getContentView(), "      ");
                // find skips any text that contains 不, so a button reading 不同意 is never chosen
                // even though it contains 同意.
                View agree = find(popup.getContentView(), "同意");
                if (agree != null) {
                    System.out.println("   -- clicks " + ((TextView) agree).getText());
                    Finger.tap(agree);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The class is loaded by name, so any activity the screen starts can be followed.
            // Passing the started intent gives it the extras its caller put in.
            activity = next == null ? null
                    : (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all of its children, as the user
        // would not see them.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // Depth-first in child order, so lines come out in layout order. The indent stays the same
        // at every depth.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static View find(View view, String text) {
        // Only clickable TextViews qualify, and the first match in depth-first order is returned.
        if (view instanceof TextView && view.isClickable() && ((TextView) view).getText().toString().contains(text)
                && !((TextView) view).getText().toString().contains("不")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
