package com.melvezo;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/** Taps a view as a finger would: only one the user can see on screen, with room to be hit, and enabled. */
public final class Finger {

    private Finger() {
    }

    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        String name = view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " measures 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is disabled", view.isEnabled());
        view.performClick();
    }
}
