/*
 * Shared helpers: registerVideos gives every media source a known length so Robolectric's
 * MediaPlayer can play it, idle runs queued main-looper tasks, and waitFor polls a condition
 * between idles.
 */
package com.pelsarix.newwallpager;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: Robolectric's MediaPlayer knows the videos, and waiting for work posted from other threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Robolectric's MediaPlayer plays a source only when it knows its length. */
    public static void registerVideos() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public static void idle() {
        // Runs every task already due on the main looper; tasks posted for later stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work from worker threads arrives through it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds with 10 ms sleeps allow about five seconds before giving up.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check, so a condition met during the final sleep still passes.
        assertTrue("condition not reached", condition.call());
    }
}
