// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.annotations.SerializedName;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbUiTips;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import app.face.verify.sdk.process.common.SpHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.LocalHosts;

/**
 * The grade config on the SDK's CDN: fetch asks for a file and keeps a received body in the
 * preferences under "gradeInfo" (where the grade config reads it) and in result.
 */
public class GetCdnGradeInfo {
    /** Where the CDN is; the LocalHosts setting sends its requests to this machine. */
    public static String baseUrl = "https://facecdn.example/";

    private static final OkHttpClient CLIENT = LocalHosts.apply(new OkHttpClient.Builder()).build();

    /** The last grade JSON received, or null. */
    public volatile String result;
    /** Run on the main thread after each fetch has ended, received or not. */
    public Runnable onDone;

    public void fetch(Context context, String key) {
        new SpHelper(context);
        CLIENT.newCall(new Request.Builder().url(baseUrl + key).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        String body = r.body().string();
                        SpHelper.preferences.edit().putString("gradeInfo", body).apply();
                        result = body;
                    }
                }
                done();
            }
        });
    }

    private void done() {
        Runnable r = onDone;
        if (r != null) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** Values that both the top level and a special appId set may carry (all as text). */
    public static class Values {
        public String kyc_auth_tip_use_cam_reason, kyc_auth_tip_use_cam_mic_reason, kyc_auth_tip_know_and_agree;
        public String kyc_auth_tip_line1, kyc_auth_tip_line2, kyc_auth_tip_line3, kyc_auth_popup_tip;
        public String kyc_auth_tip_read_and_agree, kyc_auth_tip_user_auth, kyc_auth_tip_refuse_no_use;
        public String kyc_dialog_title, kyc_dialog_text, kyc_dialog_yes, kyc_dialog_no;
        public String will_service_play_no_volume_tip, will_service_answer_no_volume_tip;
        public String willAsrNetworkTip, willAsrErrorTip, willNodErrorTip;
        public String useTuringSDK_and, outOfTime, turingTime, recordTime, authBackVisibleTime, authLoadingDelayMs;
        public String verifyBackVisibleTime, ytVideoValidFrames, actCheckNextTime, camTokenWaitTime, dialogType;
        public String isDetectCloseEye, isCamCanRetry, isWillCheckShielding, will_pass_play_volume_check, will_screenshot;
        public String skipGuideTipVoice, authPageBackgroundEnable, isGm, returnUserImage, recordYTVideo, uploadYTVideo;
        public String gradeTimeoutInterval, gradeQueryInterval, willVideoTimeoutInterval, willUploadTimeoutInterval;
        public String willVideoBitRateFactor, enterDetectWaitTime, willFaceOutCount, willPoseCount;
        public String will_service_volume_turnup_level, will_service_play_audio_lowest_volume, will_service_screenshot_time;
        public String will_service_volume_detect_minlevel_and, will_service_mute_timeout, will_service_volume_detect_waittime;
        public String will_service_play_mode_wait_time_and, willAsrTimeoutInterval, willAsrShowNetworkTipTime;
        public String willAsrShowErrorTipTime, willAsrTimeoutRetryCount, willAsrAnswerRetryCount, willNodRetryCount;
        public String willReadSpeed, willReadExtraTime;
        public String androidFaceAreaMax, androidFaceAreaMin, androidFaceYawMax, androidFaceYawMin, androidFacePitchMax;
        public String androidFacePitchMin, androidFaceRollMax, androidFaceRollMin, androidFacePointsVis, androidFacePointsPercent;
        public int androidHighPixelThreshold;
    }

    /** One special set: values for the appIds it lists. */
    public static class specialSet extends Values {
        public List<String> appIdSet;
    }

    /** The grade JSON. */
    public static class GetGradeInfoResponse extends Values {
        public String encodeOutOfTime, previewVoiceTime, gradeRetryCount, androidLightScore, androidLuxDefault, androidEyeOpenRate;
        public List<String> recordList, notPlayVoiceList, androidBanTuringVersion;
        /** The grade JSON spells this key "androidBanTurdingList". */
        @SerializedName("androidBanTurdingList")
        public List<String> androidBanTuringList;
        public boolean androidUseHighPixelNew;
        public specialSet[] specialAppIdSet;
        /** UI texts by language key (kyc_language_US...). */
        public Map<String, WbUiTips> languageSet;
    }
}
