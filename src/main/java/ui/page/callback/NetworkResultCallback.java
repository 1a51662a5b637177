/*
 * Turns the outcomes of the page's upload into tracking and a page update. A bad-network signal
 * only reveals the A view. An error or a success each tracks a "facepage_upload_result" event
 * against X0 and then calls a.C with the page, a success flag, and either the FaceWillResult or
 * the error, with null in the other slot.
 */
package ui.page.callback;

import android.view.View;
import app.face.light.core.flow.common.NetworkCallback;
import face.verify.sdk.core.auth.support.AnalyticsTracker;
import face.verify.sdk.core.log.util.Log2;
import com.tencent.cloud.huiyansdkface.facelight.net.model.FaceWillResult;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbFaceInnerError;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

import java.util.Properties;

public class NetworkResultCallback implements NetworkCallback {
    public final a page;

    public NetworkResultCallback(a fragment) {
        this.page = fragment;
    }

    @Override
    public void onNetworkBad() {
        // The check stops repeated bad-network signals from showing the tip and
        // logging it again.
        if (this.page.A.getVisibility() != View.VISIBLE) {
            String tag = a.c;
            Log2.info(a.c, "show network bad tips.");
            this.page.A.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(WbFaceInnerError wbFaceInnerError) {
        Properties properties = new Properties();
        // Properties extends Hashtable, so setProperty throws NullPointerException if the error's
        // d is null.
        properties.setProperty("msg", wbFaceInnerError.d);
        // The error's b is the event value here, where the success path uses "0".
        AnalyticsTracker.getInstance().trackEvent(this.page.X0, "facepage_upload_result", wbFaceInnerError.b, properties);
        a.C(this.page, false, null, wbFaceInnerError);
    }

    @Override
    public void onSuccess(Object obj) {
        // Assumes the payload is a FaceWillResult; any other type throws ClassCastException before
        // anything is tracked.
        FaceWillResult faceWillResult = (FaceWillResult) obj;
        AnalyticsTracker.getInstance().trackEvent(this.page.X0, "facepage_upload_result", "0", null);
        a.C(this.page, true, faceWillResult, null);
    }
}
