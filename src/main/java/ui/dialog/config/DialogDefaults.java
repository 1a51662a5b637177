/*
 * Decides whether the calling process is the app's main process by comparing its process name with
 * the package name.
 */
package ui.dialog.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Shared defaults reached through {@link DialogConfig#defaults}.
 */
public class DialogDefaults {

    /**
     * Whether the calling process is the app's main process (named after the package).
     */
    public boolean isMainProcess(Context context) {
        return check(context);
    }

    public boolean check(Context context) {
        String processName = null;
        // From API 28 the name comes from Application.getProcessName; on older releases, or when
        // that gives null, the running-process list is searched for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        if (processName == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        // An unknown name counts as the main process, while a name such as "pkg:push" does not
        // match "pkg".
        return processName == null || processName.equals(context.getPackageName());
    }
}
