/*
 * Handles page-share results: failures become error toasts and share events go to analytics.
 * logWeixinShare fixes the category and WeChat event id and hands them to logShareEvent, which
 * reports either the bare category and event or, when share info is present, adds page, user and
 * logParam extras. Every method first defers to the Robust patch proxy and returns early when a
 * patch handles the call.
 */
package app.share.page;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.analytics.AnalyticsReporter;
import app.base.ui.anim.state.CoroutineUtils;
import app.service.ServiceRegistry;
import app.share.callback.ShareResultHandler;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;

import java.util.Objects;

public class PageShareHandler extends ShareResultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onShare(ShareInfoProxy shareInfoProxy, String message) {
        if (PatchProxy.proxy(new Object[]{shareInfoProxy, message}, this, changeQuickRedirect, false, 2194, new Class[]{ShareInfoProxy.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the message as given; unlike ShareHelper there is no fallback text for an empty
        // message.
        ToastBuilder.make(message, ToastStyle.ERROR).show();
    }

    public void logWeixinShare(ShareInfoProxy shareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{shareInfoProxy}, this, changeQuickRedirect, false, 2191, new Class[]{ShareInfoProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always reports under the same category and event id; only the share info varies.
        logShareEvent("PAGESHARE", "SHARELOGGERKEYWEIXIN", shareInfoProxy);
    }

    public final void logShareEvent(String categoryPageKey, String eventId, ShareInfoProxy shareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{categoryPageKey, eventId, shareInfoProxy}, this, changeQuickRedirect, false, 2193, new Class[]{String.class, String.class, ShareInfoProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no share info, only the category and event id are reported; the two branches are
        // exclusive, so exactly one report is sent.
        if (shareInfoProxy == null) {
            AnalyticsReporter.report(ServiceRegistry.getResourceProvider().getContext(), categoryPageKey, eventId);
        }
        if (shareInfoProxy != null) {
            boolean pageExtra = !CoroutineUtils.isEmpty(null);
            boolean userExtra = !CoroutineUtils.isEmpty(null);
            // True only when logParam is both non-null and not empty.
            boolean paramExtra = (shareInfoProxy.logParam == null || CoroutineUtils.isEmpty(shareInfoProxy.logParam)) ? false : true;
            Context context = ServiceRegistry.getResourceProvider().getContext();
            // Each extra becomes null when its flag is set and an empty string otherwise.
            String description = (pageExtra ? null : "");
            String userKey = (userExtra ? null : "");

            if (paramExtra) {
                Objects.requireNonNull(shareInfoProxy.logParam);
            }
            // A null or empty logParam is reported as an empty string, never null.
            String logParam = paramExtra ? shareInfoProxy.logParam : "";
            // Extras are passed as alternating key and value arguments: page, user, then logParam.
            AnalyticsReporter.report(context, categoryPageKey, eventId, "page", description, "user", userKey, "logParam", logParam);
        }
    }
}
