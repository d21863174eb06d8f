package com.bralator.audiservice;

import com.bralator.audiservice.server.StandInServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the jobs' tests share: the stand-in server and waiting for work that ends on the main thread. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server once per JVM and points the app's server settings at it. */
    public static String server() {
        try {
            return StandInServer.startOnce();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background work posts its result there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
