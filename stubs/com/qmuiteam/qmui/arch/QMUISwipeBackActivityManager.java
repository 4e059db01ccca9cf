/* Stand-in for QMUI arch (com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager, not served). */
package com.qmuiteam.qmui.arch;

import android.app.Application;

/**
 * The swipe-back manager's start-up. No screen of the app swipes back, so the stand-in only keeps
 * the application it was started with.
 */
public final class QMUISwipeBackActivityManager {
    private static Application application;

    /** Called once from Application.onCreate. */
    public static void init(Application app) {
        application = app;
    }
}
