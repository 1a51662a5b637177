package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The application context and foreground state, shared by the IM and network code.
 * {@link #context} is set at start by {@link #install}; {@link #foreground} follows the activity
 * registry.
 */
public final class AppContext {

    public static volatile Context context;
    /** Set by the IM module once it has set up its connection config. */
    public static volatile boolean initialized;
    public static volatile boolean foreground;

    /** The activity last created or resumed, kept by the activity registry. */
    public volatile Activity currentActivity;

    private static final AppContext INSTANCE = new AppContext();

    /** Callers reach the shared instance as {@code Holder.instance}. */
    public static final class Holder {
        public static final AppContext instance = INSTANCE;

        private Holder() {
        }
    }

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The application context; before {@link #install} it is taken from the running process. */
    public static Context getContext() {
        Context c = context;
        if (c == null) {
            c = android.app.ActivityThread.currentApplication();
            if (c != null) {
                install((Application) c);
            }
        }
        return c;
    }

    public Application application() {
        Context c = getContext();
        return c == null ? null : (Application) c.getApplicationContext();
    }

    /**
     * Records the application context and starts following its activities; the Application calls
     * this first thing at start.
     */
    public static void install(Application application) {
        if (context == null) {
            context = application;
        }
        app.service.activity.ActivityCallbackRegistry.getInstance().install(application);
    }
}
