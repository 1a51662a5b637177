// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.detect;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Properties;

import com.tencent.cloud.huiyansdkface.facelight.provider.WbUiTips;

import app.face.light.core.flow.result.listener.FaceVerifyResultListener;
import app.face.light.core.settings.will.video.WillVideoConfig;
import face.verify.sdk.core.auth.callback.RecognitionCallback;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;

/** State of one face-verify run: its parameters, settings and the caller's callback. */
public class AuthContext {
    /** The run in progress, set by the SDK entry. */
    public static AuthContext current;

    public static class Settings {
        /** Loading hint delay on the guide page; negative turns it off. */
        public long loadingTimeout = 10000L;
        /** Query the face result on confirm when the guide page was stopped before. */
        public boolean queryAfterStopped = true;
        /** Texts of the SDK's pages (facepage: the detect page's retry dialog); the grade config's, once loaded. */
        public WbUiTips uiTips = new WbUiTips();
        /** Will-video settings of the run (facepage: the detect page's will-video check). */
        public WillVideoConfig willVideo = new WillVideoConfig();
    }

    public static class Params {
        public String compareType = "none";
        public String sign;
        public String orderNo;
    }

    public final Settings settings = new Settings();
    public final Params params = new Params();
    public RecognitionCallback callback;
    public boolean exited;

    // --- facepage: the result path of the detect page (ui.page.callback.LoadRunnable) ---
    /** Set once the detect page handed its result to resultListener. */
    public boolean resultReturned;
    /** Hears the detect page's result: the run's callback, set with it by the SDK entry. */
    public FaceVerifyResultListener resultListener;

    public void reportResult(Activity activity, String code, Properties properties) {
        Log.i("FaceSdk", "result " + code + " " + properties);
    }

    public Object client() {
        return null;
    }

    /** Data attached to a result: the order number of this run. */
    public Object createResult() {
        return params.orderNo;
    }

    public void reportError(Context context, String code, Properties properties) {
        Log.w("FaceSdk", "error " + code + " " + properties);
    }

    /** Hands a result to the caller once; later results of the same run are dropped. */
    public void finish(AuthRecognitionResult result) {
        RecognitionCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onRecognized(result);
        }
    }

    // ---- grade config (helper "grade"): fetched from the CDN, bounded by a timer, then loaded ----
    /** The settings this run works with; filled by the grade config when the check ends. */
    public app.config.FaceConfig config = new app.config.FaceConfig();
    public String language = "WBFaceVerifyLanguage_zh_cn";
    public com.tencent.cloud.huiyansdkface.facelight.net.GetCdnGradeInfo cdn =
            new com.tencent.cloud.huiyansdkface.facelight.net.GetCdnGradeInfo();
    /** The grade JSON the CDN gave before the check ended, or null. */
    public String cdnResult;
    public boolean cdnTimedOut;
    public CdnTimeoutTimer cdnTimer;
    private Runnable afterCheck;
    private boolean checkFinished;

    /** Asks the CDN for the grade file, waiting at most config.timeoutOutOfTime; then next runs. */
    public void startCheck(Context context, Runnable next) {
        afterCheck = next;
        cdn.onDone = () -> {
            cdnResult = cdn.result;
            finishCheck(this, context);
        };
        cdnTimer = new CdnTimeoutTimer(this, config.timeoutOutOfTime, config.timeoutOutOfTime, context);
        cdn.fetch(context, config.cdnKey);
        cdnTimer.start();
    }

    /** Ends the check once: loads the grade config (the fetched cache, else the defaults), then goes on. */
    public static void finishCheck(AuthContext owner, Context context) {
        if (owner.checkFinished) {
            return;
        }
        owner.checkFinished = true;
        owner.cdnTimer.cancel();
        app.cdn.config.CdnConfigLoader loader = new app.cdn.config.CdnConfigLoader();
        loader.config = owner.config;
        loader.loadConfig(context, owner.language);
        owner.settings.loadingTimeout = owner.config.authLoadingDelay;
        owner.settings.uiTips = owner.config.uiTips;
        owner.afterCheck.run();
    }
    // ---- end grade config ----
}
