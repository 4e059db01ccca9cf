/* Stand-in for QMUI arch (com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager, not served): the activity stack. */
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in creation order, tracked through the application's activity
 * lifecycle callbacks.
 */
public final class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMUISwipeBackActivityManager instance;

    private final Application application;
    private final List<Activity> activities = new ArrayList<>();

    private QMUISwipeBackActivityManager(Application application) {
        this.application = application;
    }

    /**
     * Starts tracking; called once from Application.onCreate. A second call for the same
     * application does nothing.
     */
    public static void init(Application application) {
        if (instance == null || instance.application != application) {
            instance = new QMUISwipeBackActivityManager(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only creation and destruction change the stack.
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only creation and destruction change the stack.
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only creation and destruction change the stack.
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only creation and destruction change the stack.
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only creation and destruction change the stack.
    }
}
