// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.auth.support;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/** SDK event tracking: events are written to the log. */
public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String event, String desc, Properties properties) {
        Log.i("FaceSdkTrack", event + " " + desc + " " + properties);
    }
}
