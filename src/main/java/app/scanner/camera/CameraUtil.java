/*
 * Looks up a platform flashlight switch by reflection once, when the class loads, and calls it
 * through a wrapper that turns each failure into null. The two static fields depend on each other:
 * the method lookup needs the service found first, so a missing service leaves both null. Callers
 * pass them to invoke, which then returns null without calling anything.
 */
package app.scanner.camera;

import android.os.IBinder;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.reflect.Method;

/**
 * The older devices' flashlight switch: the hidden hardware service and its
 * setFlashlightEnabled(boolean), found by reflection; both are null where the platform has none.
 */
public final class CameraUtil {
    private static final String TAG = "CameraUtil";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static initialisers run in text order, so this must stay above flashMethod, which reads it.
     */
    public static final Object hardwareService = getHardwareService();

    public static final Method flashMethod = getFlashMethod(hardwareService);

    private CameraUtil() {
    }

    private static Object getHardwareService() {
        try {
            Method getService = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            Object binder = getService.invoke(null, "hardware");
            // A null binder means no service is registered under that name, so the interface step
            // is skipped.
            if (binder == null) {
                return null;
            }
            Method asInterface = Class.forName("android.os.IHardwareService$Stub").getMethod("asInterface", IBinder.class);
            return asInterface.invoke(null, binder);
        } catch (Throwable t) {
            Log.i(TAG, "no hardware service: " + t);
            return null;
        }
    }

    private static Method getFlashMethod(Object service) {
        if (service == null) {
            return null;
        }
        try {
            return service.getClass().getMethod("setFlashlightEnabled", boolean.class);
        } catch (Throwable t) {
            Log.i(TAG, "no flashlight method: " + t);
            return null;
        }
    }

    /** Calls [method] on [instance]; a missing method or a failing call gives null. */
    public static Object invoke(Method method, Object instance, Object... args) {
        // A null method is what the field holds where the lookup failed, so this is the usual path
        // on devices without the switch.
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(instance, args);
        } catch (Throwable t) {
            Log.w(TAG, "invoke " + method.getName() + " failed", t);
            return null;
        }
    }
}
