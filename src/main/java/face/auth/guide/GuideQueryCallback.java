/*
 * Handles the reply to the encrypted face-result query sent from the guide page. On start it arms
 * a loading countdown that makes g_3 visible if it runs out. On success it checks the response and
 * decrypts its body with the same WrapperHelper and session id that encrypted the request. It then
 * continues through FaceGuideActivity.d, or stops through FaceGuideActivity.b with a message
 * describing the failed step. onFinish releases the helper.
 */
package face.auth.guide;

import android.text.TextUtils;
import android.view.View;

import com.tencent.cloud.huiyansdkface.facelight.net.QueryFaceResultRequest;
import com.tencent.cloud.huiyansdkface.facelight.net.model.result.QueryResult;
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity;

import face.verify.sdk.core.auth.support.AnalyticsTracker;
import face.verify.sdk.core.auth.support.CountDownTimer;
import face.verify.sdk.core.crypto.cipher.wrapper.WrapperHelper;
import face.verify.sdk.core.log.util.Log2;
import face.verify.sdk.core.net.NetworkTask;

import java.io.IOException;
import java.util.Properties;

public class GuideQueryCallback implements NetworkTask.NetworkCallback {
    
    public final FaceGuideActivity activity;
    /**
     * The same helper that encrypted the request; decrypt uses it together with sessionId, so both
     * must come from that request.
     */
    public final WrapperHelper queryHelper;
    /**
     * Base64 of the wrapped key, or null when encrypting the request failed; here it only goes
     * into the decrypt-failure analytics.
     */
    public final String signKey;
    public final String sessionId;
    
    
    public GuideQueryCallback(FaceGuideActivity activity, WrapperHelper queryHelper, String sessionId, String signKey) {
        this.activity = activity;
        this.queryHelper = queryHelper;
        this.sessionId = sessionId;
        this.signKey = signKey;
    }
    
    @Override
    public void onStart(NetworkTask networkTask) {
        // A negative loadingTimeout disables the countdown entirely.
        final long timeOut = activity.b.settings.loadingTimeout;
        if (timeOut < 0) {
            return;
        }
        // The tick interval is half the timeout, for example every 2000 ms for a 4000 ms timeout,
        // but onTick is empty, so only onFinish has an effect.
        CountDownTimer cdt = new CountDownTimer(timeOut, timeOut / 2) {
            @Override
            public void onTick(long timeMillis) {
            }
            
            @Override
            public void onFinish() {
                Log2.debug("FaceGuideActivity", "loadingCdt finished!");
                activity.g_3.setVisibility(View.VISIBLE);
            }
        };
        cdt.start();
        // Kept in the activity's v field so the activity can reach the timer after this callback.
        activity.v = cdt;
    }
    
    @Override
    public void onFinish() {
        Log2.debug("FaceGuideActivity", "query onFinish!");
        queryHelper.release();
    }
    
    
    @Override
    public void onSuccess(NetworkTask networkTask, Object o) {
        QueryFaceResultRequest.QueryResponse baseResponse = (QueryFaceResultRequest.QueryResponse) o;
        
        Log2.debug("FaceGuideActivity", "guide query onSuccess!");
        // c() runs before any check here and also in onFailure, so it runs whatever the outcome.
        activity.c();
        
        String errorMsg;
        if (baseResponse == null) {
            errorMsg = "guide Query failed! baseResponse is null！";
            Log2.info("FaceGuideActivity", "guide Query failed! baseResponse is null!");
            FaceGuideActivity.b(activity, errorMsg);
            return;
        }
        // Each failed check below reports through FaceGuideActivity.b with its own message and
        // returns; only a reply that passes every check reaches d.
        final String enMsg = baseResponse.encryptBody;
        if (TextUtils.isEmpty(enMsg)) {
            errorMsg = "guide Query failed,enMsg is null！"
                    + baseResponse.code + "," + baseResponse.msg + "," + baseResponse.debugMsg;
            Log2.info("FaceGuideActivity", errorMsg);
            FaceGuideActivity.b(activity, errorMsg);
            return;
        }
        
        
        QueryResult message = queryHelper.decrypt(sessionId, enMsg, QueryResult.class);
        
        // A null result means decrypting or parsing the body failed. enKey falls back to an empty
        // string because Properties rejects null values.
        if (message == null) {
            errorMsg = "guide Query Result decry failed！";
            Log2.warn("FaceGuideActivity", "Query Result decry failed！go on");
            
            Properties properties = new Properties();
            properties.setProperty("enKey", signKey == null ? "" : signKey);
            
            AnalyticsTracker.getInstance()
                    .trackEvent(activity.getApplicationContext(), "faceservice_data_serialize_decry_fail","guide Query Result decry failed！ ",properties);
            
            FaceGuideActivity.b(activity, errorMsg);
            return;
        } else {
            Log2.info("FaceGuideActivity", "Query success!" + message.toString());
        }
        
        String resultCode = String.valueOf(message.code);
        if (TextUtils.isEmpty(resultCode)) {
            errorMsg = "guide query failed! resultCode is null!";
            Log2.error("FaceGuideActivity", errorMsg);
            FaceGuideActivity.b(activity, errorMsg);
            return;
        }
        // A code beginning with 400, such as 40001, is treated as the query having timed out.
        if (resultCode.startsWith("400")) {
            Log2.error("FaceGuideActivity", "resultCode.startsWith 400,timeout ,quit!");
            FaceGuideActivity.b(activity, "guide query out of time：" + resultCode);
            return;
        }
        
        
        // Every code that does not begin with 400 continues the flow here.
        FaceGuideActivity.d(activity);
    }
    
    @Override
    public void onFailure(NetworkTask networkTask, NetworkTask.NetworkErrorType errType,
                          int i, String s, IOException e) {
        Log2.error("FaceGuideActivity", "guide query failed:" + errType + ",code=" + i + ",s=" + s);
        activity.c();
        // The activity receives the same text that was logged: error type, code and message.
        FaceGuideActivity.b(activity, "guide query failed:" + errType + ",code=" + i + ",s=" + s);
    }
}
