/*
 * Handles the user agreeing on the guide page. If settings ask for a query after the page was
 * stopped and z is non-zero, it builds a query request and encrypts it with a new WrapperHelper
 * under a fresh session id. It then Base64-encodes the wrapped key and data and sends them with a
 * GuideQueryCallback that keeps that helper and session id for decrypting the reply. Otherwise it
 * goes straight on through FaceGuideActivity.d.
 */
package face.auth.guide;

import android.util.Base64;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.cloud.huiyansdkface.facelight.net.QueryFaceResultRequest;
import com.tencent.cloud.huiyansdkface.facelight.net.model.request.QueryRequestParam;
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity;
import com.tencent.kyc.toolkit.WrapperInfo;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import face.verify.sdk.core.auth.support.AnalyticsTracker;
import face.verify.sdk.core.auth.support.SessionIdProvider;
import face.verify.sdk.core.crypto.cipher.wrapper.WrapperHelper;
import face.verify.sdk.core.json.JsonParser2;
import face.verify.sdk.core.log.util.Log2;

import java.util.Properties;

@NBSInstrumented
public class ProtocolConfirmListener implements View.OnClickListener {
    
    public final FaceGuideActivity activity;
    
    public ProtocolConfirmListener(FaceGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        
        Log2.debug("FaceGuideActivity", "user agreed protocal!");
    
        AnalyticsTracker.getInstance()
                .trackEvent(activity.getApplicationContext(), "authpage_confirm",null,null);
        
        if (activity.b.settings.queryAfterStopped && activity.z != 0) {
            // the page was stopped once: query the face result before going on
            Log2.debug("FaceGuideActivity", "once onStopped");
            Log2.debug("FaceGuideActivity", "checkLoginStatus");
            // A new id is made on each click; the same id is handed to GuideQueryCallback, which
            // decrypts the reply with it.
            String sessionId = SessionIdProvider.generate();
            // A compareType of "none" sends faceOrLive "2"; any other value, including null, sends
            // "1".
            String faceOrLive = "none".equals(activity.b.params.compareType) ? "2" : "1";
            QueryRequestParam param = new QueryRequestParam();
            param.faceOrLive = faceOrLive;
            String requestJson = new JsonParser2().toJson(param);
            WrapperHelper wrapperHelper = new WrapperHelper();
            WrapperInfo info = wrapperHelper.encrypt(sessionId, requestJson);
            String signKey = null;
            String encryptedBody;
            if (info != null) {
                byte[] wrapperData = info.getWrapperData();
                byte[] wrapperKey = info.getWrapperKey();
                // If either half is missing, the click ends without sending anything, and the exit
                // hook is still called to keep the instrumentation pair balanced.
                if (wrapperData == null || wrapperKey == null) {
                    Log2.error("FaceGuideActivity", "wrapperKey or wrapperData is null!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // NO_WRAP keeps each Base64 string on a single line without newline characters.
                signKey = Base64.encodeToString(wrapperKey, Base64.NO_WRAP);
                encryptedBody = Base64.encodeToString(wrapperData, Base64.NO_WRAP);
            } else {
                Log2.error("FaceGuideActivity", "encry queryRequest failed!");
                Properties properties = new Properties();
                properties.setProperty("isGm", "true");
                AnalyticsTracker.getInstance()
                        .trackEvent(null, "faceservice_data_serialize_encry_fail", "encry queryRequest failed!", properties);
                encryptedBody = null;
            }
            // The callback takes over wrapperHelper from here and releases it in its onFinish.
            QueryFaceResultRequest.requestExec(activity.b.client(), -1, signKey, encryptedBody,
                    new GuideQueryCallback(activity, wrapperHelper, sessionId, signKey));
        } else {
            // Without the stopped-page query, agreement moves straight on to the next step.
            FaceGuideActivity.d(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
