package app.base.core.service.impl;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The application context and the activity last resumed.
 */
public class StorageDirs {
    private WeakReference<Activity> current = new WeakReference<>(null);
    private Application registered;

    public Context getContext() {
        Application app = ActivityThread.currentApplication();
        track(app);
        return app;
    }

    public Activity getActivity() {
        track(ActivityThread.currentApplication());
        return current.get();
    }

    private synchronized void track(Application app) {
        if (app == null || app == registered) return;
        registered = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { current = new WeakReference<>(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { current = new WeakReference<>(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (current.get() == a) current = new WeakReference<>(null);
            }
        });
    }
}
