// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.config;

import com.tencent.cloud.huiyansdkface.facelight.provider.WbUiTips;

/**
 * The settings one face-verify run works with. The grade config (app.cdn.config.CdnConfigLoader)
 * overwrites them from the cached or embedded grade JSON; these are the values before it does.
 * Timings are milliseconds.
 */
public class FaceConfig {
    /** Name of the grade file on the CDN. */
    public String cdnKey = "WbGradeInfo.json";

    // texts of the guide page and its dialogs (null: the page's own)
    public String useCamReason;
    public String useCamMicReason;
    public String knowAndAgree;
    public String tipLine1;
    public String tipLine2;
    public String tipLine3;
    public String popupTip;
    public String readAndAgree;
    public String userAuthTip;
    public String refuseNoUseTip;
    public String dialogTitle;
    public String dialogText;
    public String dialogYes;
    public String dialogNo;
    public String asrErrorTip;
    public String dialogType;
    public WbUiTips uiTips = new WbUiTips();

    // timings
    public long timeoutOutOfTime = 5000L;
    public long timeoutTuringTime = 300L;
    public long timeoutRecordTime = 500L;
    public long authBackVisibleTime;
    public long verifyBackVisibleTime;
    public long encodeOutOfTime = 1000L;
    public long previewVoiceTime = 1600L;
    /** Delay of the guide page's loading hint. */
    public long authLoadingDelay = 10000L;
    public long actCheckNextTime;
    public long enterDetectWaitTime;
    public int ytVideoValidFrames;
    public int camTokenWaitTime;
    public int gradeTimeout = 5000;
    public int gradeRetryCount;
    public int gradeQueryInterval = 500;

    // will (spoken answer) checks
    public int willAsrTimeoutInterval = 5000;
    public int willVideoTimeout = 5000;
    public int willUploadTimeout = 5000;
    public int willFaceOutCount;
    public int willPoseCount;
    public int willAsrShowNetworkTipTime = 100;
    public int willAsrShowErrorTipTime = 100;
    public int willAsrTimeoutRetryCount;
    public int willAsrAnswerRetryCount;
    public int willNodRetryCount;
    public int willReadExtraTime;
    public float willReadSpeed;
    public float willVideoBitRateFactor;
    public float willPlayVolThre;
    public float willPlayLowestThre;
    public float willScreenshotTime;
    public float willMuteThre;
    public long willPlayModeWaitTime = 200L;
    public long willMuteTimeout = 1L;
    public long willMuteDuration;

    // face detection bounds
    public String closeEyeValue;
    public boolean closeEyeEnabled = true;
    public String lightScore;
    public float luxDefault;
    public float eyeOpenRate;
    public float faceAreaMax;
    public float faceAreaMin;
    public float lightFaceYawMax;
    public float faceYawMin;
    public float facePitchMax;
    public float facePitchMin;
    public float faceRollMax;
    public float faceRollMin;
    public float facePointsVis;
    public float facePointsPercent;
    public int highPixelThreshold;
    public boolean useHighPixel720;

    // switches
    public boolean camCanRetry;
    public boolean willCheckShielding;
    public boolean passPlayVolumeCheck;
    public boolean screenshot = true;
    public boolean skipGuideTipVoice = true;
    public boolean playVoice = true;
    public boolean isGm;
    public boolean authPageBackgroundEnable = true;
    public boolean returnUserImage;
    public boolean uploadYTVideo = true;
    public boolean recordYTVideo;
    public boolean turingSdkEnabled = true;
    public boolean turingSdkInitialized;
    /** The recorded act's reflect data is asked from the engine on a worker thread. */
    public boolean actReflectEnabled = true;
    /** Asks for it that way even where the run would not. */
    public boolean actReflectForced;
}
