package app.core;

import android.app.ActivityThread;
import android.app.Application;

/**
 * The running Application.
 */
public class AppContext {
    public static class Holder {
        public static AppContext instance = new AppContext();
    }

    public Application application() {
        return ActivityThread.currentApplication();
    }
}
