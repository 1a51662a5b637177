package app.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ActivityCallbackRegistryTest {

    @Test
    public void followsForegroundAndTopActivityAcrossTwoActivities() {
        ActivityCallbackRegistry registry = new ActivityCallbackRegistry();
        registry.install(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        registry.register(new ActivityLifecycleCallback() {
            @Override
            public void onActivityStarted(Activity activity, boolean isFirst) {
                events.add("start first=" + isFirst);
            }

            @Override
            public void onActivityStopped(Activity activity, boolean isLast) {
                events.add("stop last=" + isLast);
            }

            @Override
            public void onAppForeground(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onAppBackground(Activity activity) {
                events.add("background");
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(registry.isForeground());
        assertSame(second.get(), registry.currentActivity());
        first.pause().stop();
        assertTrue(registry.isForeground());
        second.pause().stop();
        assertFalse(registry.isForeground());
        assertFalse(AppContext.foreground);
        second.destroy();
        assertNull(registry.currentActivity());

        assertEquals(List.of("start first=true", "foreground", "start first=false",
                "stop last=false", "stop last=true", "background"), events);
    }
}
