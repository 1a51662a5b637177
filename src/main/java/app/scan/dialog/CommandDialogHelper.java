/*
 * Reports a scan command and its extra strings to analytics under the event name zzCmdDialog,
 * using the context from the service locator.
 */
package app.scan.dialog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.analytics.AnalyticsReporter;
import app.api.route.annotation.ApiModule;
import app.service.ServiceLocator;

@ApiModule(controller = "QRScan", module = "main")
public class CommandDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showCommandDialog(String zzcmd, String... data) {
        if (PatchProxy.proxy(new Object[]{zzcmd, data}, null, changeQuickRedirect, true, 17188,
                new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for null or "", so such commands are dropped before any report
        // is made.
        if(TextUtils.isEmpty(zzcmd)) {
            return;
        }
        AnalyticsReporter.report(ServiceLocator.getResourceProvider().getContext(),
                "zzCmdDialog", zzcmd, data);
    }

}
