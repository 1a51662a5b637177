/*
 * Top-left back button for the protocol page. While f reports it can go back, the button steps
 * back one page. Once there is no earlier page, it records an exit analytics event, calls the
 * activity's b() and finishes the activity.
 */
package face.auth.guide;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceProtocalActivity;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import face.verify.sdk.core.auth.support.AnalyticsTracker;
import face.verify.sdk.core.log.util.Log2;

@NBSInstrumented
public class ProtocalBackListener implements View.OnClickListener {
    
    public final FaceProtocalActivity activity;
    
    public ProtocalBackListener(FaceProtocalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        
        if (activity.f.canGoBack()) {
            Log2.debug("FaceProtocalActivity", "左上角返回键，回到上一页");
            activity.f.goBack();
        } else {
            Log2.debug("FaceProtocalActivity", "左上角返回键，无上一页，退出授权sdk");
            
            AnalyticsTracker.getInstance()
                    .trackEvent(activity.getApplicationContext(), "authpage_detailpage_exit_self","左上角返回",null);
            
            // b() runs only on this exit path and before finish, so it still acts on a live
            // activity.
            activity.b();
            activity.finish();
        }
        // Both branches fall through to this single exit call, which keeps the instrumentation
        // enter and exit paired.
        NBSActionInstrumentation.onClickEventExit();
        
    }
}
