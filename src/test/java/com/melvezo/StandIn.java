package com.melvezo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Waits for the stand-in server's answer: network callbacks post to the main looper, which is idled until the condition holds. */
public final class StandIn {

    private StandIn() {
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the stand-in's answer did not arrive");
            }
            Thread.sleep(20);
        }
    }
}
