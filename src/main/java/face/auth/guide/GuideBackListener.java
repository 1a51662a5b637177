/*
 * Handles the guide page's top-left back button, which always leaves the authorization flow. It
 * records an exit analytics event and marks the shared AuthContext as exited. When a callback is
 * registered, it builds a failed recognition result with the user-cancel code 41000, reports that
 * error and hands the result to the callback before the activity finishes.
 */
package face.auth.guide;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.auth.flow.SignRecognitionCallback;
import app.face.detect.AuthContext;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;
import face.verify.sdk.core.auth.support.AnalyticsTracker;
import face.verify.sdk.core.log.util.Log2;

import java.util.Properties;

@NBSInstrumented
public class GuideBackListener implements View.OnClickListener {
    
    public final FaceGuideActivity activity;
    
    
    public GuideBackListener(FaceGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        Log2.debug("FaceGuideActivity", "左上角返回键，无上一页，退出授权sdk");
    
        AnalyticsTracker.getInstance()
                .trackEvent(activity.getApplicationContext(), "authpage_exit_self","左上角返回",null);
        
        AuthContext authContext = activity.b;
        // exited is set on every click, even when no callback is registered.
        authContext.exited = true;
        if (authContext.callback != null) {
            AuthRecognitionResult recognitionResult = new AuthRecognitionResult();
            recognitionResult.success = false;
            // The failed result still carries whatever createResult gathers from the context.
            recognitionResult.data = authContext.createResult();
            recognitionResult.extra = null;
            
            AuthLoginResult authLoginResult = new AuthLoginResult();
            authLoginResult.domain = "WBFaceErrorDomainNativeProcess";
            authLoginResult.code = "41000";
            authLoginResult.desc = "用户取消";
            authLoginResult.reason = "左上角返回键：用户授权中取消";
            recognitionResult.loginResult = authLoginResult;
            
            Properties properties = new Properties();
            properties.setProperty("errorDesc", authLoginResult.toString());
            // The error is reported before the callback fires, with the login result's string form
            // as errorDesc.
            activity.b.reportError(activity.getApplicationContext(), "41000", properties);
            ((SignRecognitionCallback) activity.b.callback).onRecognized(recognitionResult);
        }
        // finish runs whether or not a callback was set, so this button never stays on the page.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
