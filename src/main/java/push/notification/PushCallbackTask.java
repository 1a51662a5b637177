/*
 * Reports a push-message click to the push server as a background Runnable. run builds a form of
 * app id, type, biz, channel, token and current time, and posts it through PushHttpClient. App id
 * and token fall back to stored preferences when missing, and any exception in the report is
 * logged rather than thrown. A patch can replace the whole run, and the inspector brackets it.
 */
package push.notification;

import android.content.Context;
import android.text.TextUtils;

import app.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.push.MessageHandleService;
import push.notification.util.DeviceUtils;
import push.notification.util.PushConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Class: PushCallback Task
 * Description: Background tasks Report push messages statistics
 *
 */


@NBSInstrumented
public class PushCallbackTask implements Runnable {
    /**
     * Static patch hook checked once at the start of run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final String token;
    public final String biz;
    /**
     * Sent as decimal text, so channel 3 becomes "3".
     */
    public final int channel;

    public PushCallbackTask(MessageHandleService messageHandleService, Context context, String token, String biz, int channel) {
        this.context = context;
        this.token = token;
        this.biz = biz;
        this.channel = channel;
        this.inspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect preInspect = this.inspect;
        if (preInspect != null) {
            preInspect.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9428, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect patchedInspect = this.inspect;
            if (patchedInspect != null) {
                patchedInspect.sufRunMethod();
            }
            return;
        }
        Logger.info(PushConstants.tag + "click media message callback to server");
        String appId = null;
        // This local shadows the field; this.token below is the constructor's value.
        String token = null;
        try {
            // Formatted as year-month-day hour:minute:second in the device's default time zone.
            String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)).format(new Date());
            HashMap<String, String> map = new HashMap<>();
            appId = DeviceUtils.getPref(this.context, "push_id", null);
            // Without a stored push_id, three known package names map to fixed ids, and any other
            // app sends its own package name.
            if (TextUtils.isEmpty(appId)) {
                String packageName = this.context.getPackageName();
                if ("com.dortefen".equals(packageName)) {
                    appId = "1";
                } else if ("com.dortefen.ralsavex".equals(packageName)) {
                    appId = "7";
                } else if ("com.dortefen.bangjob".equals(packageName)) {
                    appId = "5";
                } else {
                    appId = packageName;
                }
            }

            // An empty constructor token falls back to the stored alias preference, with an
            // empty-string default.
            if (TextUtils.isEmpty(this.token)) {
                token = DeviceUtils.getPref(this.context, "alias", "");
            } else {
                token = this.token;
            }

            map.put("appid", appId);
            map.put("type", "2");
            // A null or empty biz is sent as an empty string.
            map.put("biz", !TextUtils.isEmpty(biz) ? biz : "");
            map.put("channel", Integer.toString(this.channel));
            map.put("token", token);
            map.put("time", now);
            PushHttpClient.post("http://push.example/push/callback", map);
        } catch (Exception e) {
            Logger.error(30, PushConstants.tag, e);
        }

        NBSRunnableInspect postInspect = this.inspect;
        if (postInspect != null) {
            postInspect.sufRunMethod();
        }
    }

    public transient NBSRunnableInspect inspect;
}
