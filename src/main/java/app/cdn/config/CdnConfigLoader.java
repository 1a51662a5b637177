/*
 * Builds the face-verification settings held in one FaceConfig from a grade-info JSON document,
 * then decides whether the Turing SDK starts. loadConfig reads the cached JSON from shared
 * preferences, or a built-in JSON literal when the cache is missing or empty. It turns that JSON
 * into a response object through parseResponse and hands it to applyConfig. applyConfig first
 * copies global values into config and lets checkTuringBan switch the SDK off by OS version or
 * device model. It then overlays every specialAppIdSet entry whose list holds the current app ID,
 * settles derived flags, and calls initTuringSdk, which makes at most one start-up attempt per
 * instance.
 */
package app.cdn.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.net.GetCdnGradeInfo;
import com.tencent.cloud.huiyansdkface.facelight.net.model.Param;
import com.tencent.cloud.huiyansdkface.facelight.provider.WbUiTips;
import com.tencent.turingcam.TuringFaceBuilder;
import com.tencent.turingcam.TuringFaceDefender;

import app.base.ui.anim.state.CoroutineUtils;
import app.config.FaceConfig;
import face.verify.sdk.core.json.JsonException;
import face.verify.sdk.core.json.JsonParser2;
import face.verify.sdk.core.log.util.Log2;
import app.face.verify.sdk.process.common.SpHelper;
import app.face.verify.sdk.process.common.turing.TuringEnv;
import face.verify.sdk.core.auth.support.CountDownTimer;

import java.util.List;

/**
 * Instances are stateful: config collects every value written by applyConfig and turingInited
 * remembers the start-up attempt. Reusing one instance for a second load therefore starts from the
 * values the first load left behind rather than from fresh FaceConfig defaults.
 */
public class CdnConfigLoader {

    /**
     * This is the single settings object that every step writes into. Fields are only overwritten
     * when the JSON supplies a usable value, so any field the document leaves out keeps either its
     * FaceConfig starting value or the value set by an earlier load on this instance.
     */
    public FaceConfig config = new FaceConfig();
    /**
     * Set to true on the first initTuringSdk call whether or not the SDK is enabled. Later calls
     * on this instance return at once and never re-read config.turingSdkEnabled.
     */
    public boolean turingInited = false;
    public CountDownTimer tipsHelper;

    /**
     * A cached document always wins over the built-in one, so the literal below is used only when
     * the preferences entry is absent or holds an empty string; the language is passed through
     * untouched to applyConfig.
     */
    public void loadConfig(Context context, String language) {

        // 检查默认配置或与本地配置
        GetCdnGradeInfo.GetGradeInfoResponse configs;
        Log2.info("GetCdnInfo", "checkDefaultOrLocalConfig");

        // 检查本地缓存是否为空
        Log2.info("GetCdnInfo", "check local config is exist");
        // 构造SpHelper以初始化其静态的preferences
        new SpHelper(context);
        // The cached document is read under key gradeInfo with null as default. This read relies
        // on the SpHelper constructor on the line above having filled the static preferences field
        // first, so the two lines must stay in this order.
        String gradeInfo = SpHelper.preferences.getString("gradeInfo", null);

        // TextUtils.isEmpty treats both null (no cached entry) and an empty string as missing, so
        // both cases take the built-in document instead of reaching parseResponse.
        if (TextUtils.isEmpty(gradeInfo)) {
            // 如果本地缓存为空，则使用默认配置
            Log2.info("GetCdnInfo", "useDefaultConfig");
            new WbUiTips();
            // The built-in document carries global values, a recordList of two device models and
            // ten specialAppIdSet entries. It has no languageSet or notPlayVoiceList, so with it
            // non-Chinese callers get createDefaultTips and the not-play check takes its error
            // branch. Its androidUseHighPixelNew is false, so useHighPixel720 ends false whatever
            // the threshold. One ID can sit in several entries: APP_ID_13 matches three of them,
            // but of the keys those entries carry only recordTime (2000) is read by applyConfig.
            configs = parseResponse("{\"name\":\"WbGradeInfo\",\"version\":\"1.1.10\",\"outOfTime\":\"30000\",\"turingTime\":\"5000\",\"recordTime\":\"1000\","
                    + "\"authBackVisibleTime\":\"3000\",\"verifyBackVisibleTime\":\"6000\",\"dialogType\":\"2\",\"authStyle\":\"1\",\"authType\":\"1\","
                    + "\"isDetectCloseEye\":\"1\",\"encodeOutOfTime\":\"1000\",\"useTuringSDK_iOS\":\"1\",\"useTuringSDK_and\":\"1\","
                    + "\"iosBanTuringVerison\":[],\"androidBanTuringVersion\":[],\"iosBanTuringList\":[],\"androidBanTurdingList\":[],"
                    + "\"skipGuideTipVoice\":\"1\",\"recordYTVideo\":\"0\",\"uploadYTVideo\":\"1\",\"enterDetectWaitTime\":\"150\","
                    + "\"ytVideoValidFrames\":\"10\",\"previewVoiceTime\":\"1600\",\"actCheckNextTime\":\"150\",\"iosEyeOpenRate\":\"0.2\","
                    + "\"iosLightScore\":\"1000\",\"iosFaceAreaMin\":\"0.1\",\"iosFaceAreaMax\":\"0.5\",\"iosFaceYawMin\":\"-25\","
                    + "\"iosFaceYawMax\":\"25\",\"iosFacePitchMin\":\"-25\",\"iosFacePitchMax\":\"25\",\"iosFaceRollMin\":\"-20\","
                    + "\"iosFaceRollMax\":\"20\",\"iosFacePointsVis\":\"0.8\",\"iosFacePointsPercent\":\"0.4\",\"iosFaceLux\":\"-20\","
                    + "\"androidEyeOpenRate\":\"0.2\",\"androidLightScore\":\"200\",\"androidLuxDefault\":\"150\",\"androidFaceAreaMin\":\"0.2\","
                    + "\"androidFaceAreaMax\":\"0.5\",\"androidFaceYawMin\":\"-25\",\"androidFaceYawMax\":\"25\",\"androidFacePitchMin\":\"-25\","
                    + "\"androidFacePitchMax\":\"25\",\"androidFaceRollMin\":\"-20\",\"androidFaceRollMax\":\"20\",\"androidFacePointsVis\":\"0.8\","
                    + "\"androidFacePointsPercent\":\"0.4\",\"recordList\":[\"ZUK Z2131\",\"Lenovo X3c70\"],\"androidUseHighPixel\":true,"
                    + "\"highPixelAndroidVersionThresgold\":28,\"androidUseHighPixelNew\":false,\"androidHighPixelThreshold\":28,"
                    + "\"specialAppIdSet\":["
                    + "{\"appIdSet\":[\"APP_ID_01\",\"APP_ID_02\",\"APP_ID_03\",\"APP_ID_04\",\"APP_ID_05\",\"APP_ID_06\",\"APP_ID_07\",\"APP_ID_08\",\"APP_ID_09\",\"APP_ID_10\"],"
                    + "\"iosFaceAreaMin\":\"0.15\",\"iosFaceAreaMax\":\"0.75\",\"androidFaceAreaMin\":\"0.13\",\"androidFaceAreaMax\":\"0.55\"},"
                    + "{\"appIdSet\":[\"APP_ID_11\"],\"highPixelAndroidVersionThresgold\":21},"
                    + "{\"appIdSet\":[\"APP_ID_12\"],\"androidFaceAreaMin\":\"0.23\"},"
                    + "{\"appIdSet\":[\"APP_ID_13\",\"APP_ID_14\",\"APP_ID_15\",\"APP_ID_16\",\"APP_ID_17\"],\"recordTime\":\"2000\"},"
                    + "{\"appIdSet\":[\"APP_ID_18\",\"APP_ID_19\",\"APP_ID_20\"],\"recordTime\":\"1001\"},"
                    + "{\"appIdSet\":[\"APP_ID_21\",\"APP_ID_22\",\"APP_ID_18\",\"APP_ID_19\",\"APP_ID_20\"],\"recordYTVideo\":\"1\"},"
                    + "{\"appIdSet\":[\"APP_ID_23\",\"APP_ID_24\",\"APP_ID_25\",\"APP_ID_26\",\"APP_ID_27\",\"APP_ID_28\",\"APP_ID_29\",\"APP_ID_30\",\"APP_ID_31\","
                    + "\"APP_ID_32\",\"APP_ID_33\",\"APP_ID_34\",\"APP_ID_35\",\"APP_ID_36\",\"APP_ID_37\",\"APP_ID_38\",\"APP_ID_39\",\"APP_ID_40\"],\"authType\":\"0\"},"
                    + "{\"appIdSet\":[\"APP_ID_41\",\"APP_ID_42\",\"APP_ID_43\",\"APP_ID_44\",\"APP_ID_45\",\"APP_ID_46\",\"APP_ID_47\",\"APP_ID_48\",\"APP_ID_49\","
                    + "\"APP_ID_50\",\"APP_ID_51\",\"APP_ID_52\",\"APP_ID_53\",\"APP_ID_21\",\"APP_ID_54\",\"APP_ID_55\",\"APP_ID_47\",\"APP_ID_56\",\"APP_ID_57\","
                    + "\"APP_ID_13\",\"APP_ID_03\",\"APP_ID_04\",\"APP_ID_05\",\"APP_ID_06\",\"APP_ID_07\",\"APP_ID_08\",\"APP_ID_58\",\"APP_ID_59\",\"APP_ID_60\"],"
                    + "\"authStyle\":\"0\"},"
                    + "{\"appIdSet\":[\"APP_ID_61\",\"APP_ID_62\",\"APP_ID_42\",\"APP_ID_21\",\"APP_ID_22\",\"APP_ID_20\",\"APP_ID_13\"],\"useTuringSDK_iOS\":\"1\"},"
                    + "{\"appIdSet\":[\"APP_ID_63\",\"APP_ID_64\"],\"recordTime\":\"1000\",\"authStyle\":\"2\",\"recordYTVideo\":\"1\","
                    + "\"iosFaceAreaMin\":\"0.1\",\"iosFaceAreaMax\":\"0.75\",\"androidFaceAreaMin\":\"0.1\",\"androidFaceAreaMax\":\"0.55\","
                    + "\"useTuringSDK_iOS\":\"1\",\"highPixelAndroidVersionThresgold\":21}]}");
        } else {
            // 如果缓存存在，则解析缓存数据
            configs = parseResponse(gradeInfo);
        }
        // 应用了配置信息
        applyConfig(context, language, configs);
    }

    // 初始化图灵SDK（只执行一次）
    public final void initTuringSdk(Context context) {
        // The guard flag is set before the enabled check, so even a call that finds the SDK
        // disabled uses up the single attempt. A later call does nothing, even if
        // config.turingSdkEnabled has changed in between. applyConfig therefore calls this method
        // only after every rule that can disable the SDK has run.
        if (turingInited) {
            Log2.info("GetCdnInfo", "already init TuringSdk");
            return;//已初始化过，直接返回
        } else {
            turingInited = true;
        }
        // When the SDK is enabled, Param first records SDK info. TuringEnv.enabled then decides
        // whether a TuringFaceBuilder bound to the given context is actually handed to
        // TuringFaceDefender.init.
        if (config.turingSdkEnabled) {
            Log2.info("GetCdnInfo", "initTuringSdk");
            Param.appendTuringSdkInfo();
            if (TuringEnv.enabled) {
                TuringFaceBuilder builder = TuringFaceBuilder.build();
                builder.setContext(context);
                TuringFaceDefender.init(builder);
            } else {
                Log2.info("WbDeviceRiskProviders", "get null turing sdk");
            }
            // turingSdkInitialized is set whenever turingSdkEnabled is true, including the branch
            // where TuringEnv.enabled is false and no defender was started.
            config.turingSdkInitialized = true;
        } else {
            Log2.info("GetCdnInfo", "no need to initTuringSdk");
        }
    }

    // 解析JSON响应为配置对象
    public GetCdnGradeInfo.GetGradeInfoResponse parseResponse(String body) {
        // Returns null in three cases: the body is null, the body is empty, or JsonParser2 throws
        // JsonException. In the last case the stack trace is printed and the exception is not
        // rethrown. Callers must handle null, and applyConfig does so by leaving every setting
        // untouched.
        Log2.info("GetCdnInfo", "parseStringToConfig");
        GetCdnGradeInfo.GetGradeInfoResponse configs = null;
        if (!TextUtils.isEmpty(body)) {
            JsonParser2 jsonParser = new JsonParser2();
            try {
                configs = (GetCdnGradeInfo.GetGradeInfoResponse) jsonParser.parse(body, GetCdnGradeInfo.GetGradeInfoResponse.class);
            } catch (JsonException e) {
                e.printStackTrace();
            }
        }
        return configs;
    }

    // 所有语言目前都回退到默认的UI提示
    public final WbUiTips createDefaultTips(String language) {
        // Every non-null language returns a fresh WbUiTips with its own default texts. A null
        // language throws NullPointerException, because switching on a String dereferences it.
        switch (language) {
            default:
                return new WbUiTips();
        }
    }

    /**
     * Applies the response to config in four phases: global tips and settings, the Turing ban
     * check, per-app-ID overrides, and finally derived flags plus Turing start-up. Most scalar
     * fields go through CoroutineUtils helpers that receive the current field value and return the
     * new one. A field's final value is therefore whatever the last phase that supplied it
     * produced.
     */
    public final void applyConfig(Context context, String language, GetCdnGradeInfo.GetGradeInfoResponse getCdnConfigResponse) {
        Log2.info("GetCdnInfo", "parseConfig");
        // A null response, from an empty or unparseable document, leaves config exactly as it was.
        // It still makes the one Turing start-up attempt based on the current turingSdkEnabled.
        if (getCdnConfigResponse == null) {
            Log2.error("GetCdnInfo", "getCdnConfigResponse is null!");
            initTuringSdk(context);
            return;
        }
        // Tip strings are read into locals first and then applied one at a time. Each value is
        // logged in full before it is assigned, so CDN texts appear verbatim in the info log.
        String kyc_auth_tip_use_cam_reason = getCdnConfigResponse.kyc_auth_tip_use_cam_reason;
        String kyc_auth_tip_use_cam_mic_reason = getCdnConfigResponse.kyc_auth_tip_use_cam_mic_reason;
        String kyc_auth_tip_know_and_agree = getCdnConfigResponse.kyc_auth_tip_know_and_agree;
        String kyc_auth_tip_line1 = getCdnConfigResponse.kyc_auth_tip_line1;
        String kyc_auth_tip_line2 = getCdnConfigResponse.kyc_auth_tip_line2;
        String kyc_auth_tip_line3 = getCdnConfigResponse.kyc_auth_tip_line3;
        String kyc_auth_popup_tip = getCdnConfigResponse.kyc_auth_popup_tip;
        String kyc_auth_tip_read_and_agree = getCdnConfigResponse.kyc_auth_tip_read_and_agree;
        String kyc_auth_tip_user_auth = getCdnConfigResponse.kyc_auth_tip_user_auth;
        String kyc_auth_tip_refuse_no_use = getCdnConfigResponse.kyc_auth_tip_refuse_no_use;
        String kyc_dialog_title = getCdnConfigResponse.kyc_dialog_title;
        String kyc_dialog_text = getCdnConfigResponse.kyc_dialog_text;
        String kyc_dialog_yes = getCdnConfigResponse.kyc_dialog_yes;
        String kyc_dialog_no = getCdnConfigResponse.kyc_dialog_no;
        String will_service_play_no_volume_tip = getCdnConfigResponse.will_service_play_no_volume_tip;
        String will_service_answer_no_volume_tip = getCdnConfigResponse.will_service_answer_no_volume_tip;
        String willAsrNetworkTip = getCdnConfigResponse.willAsrNetworkTip;
        String willAsrErrorTip = getCdnConfigResponse.willAsrErrorTip;
        String willNodErrorTip = getCdnConfigResponse.willNodErrorTip;
        // Text fields use a null test rather than isEmpty. An empty string from the JSON therefore
        // replaces the current text with an empty one, and only an absent key keeps the existing
        // value.
        if (kyc_auth_tip_use_cam_reason != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_use_cam_reason=" + kyc_auth_tip_use_cam_reason);
            config.useCamReason = kyc_auth_tip_use_cam_reason;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的auth_tip_use_cam_reason为空！use DEFAULT!");
        }
        if (kyc_auth_tip_use_cam_mic_reason != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_use_cam_mic_reason=" + kyc_auth_tip_use_cam_mic_reason);
            config.useCamMicReason = kyc_auth_tip_use_cam_mic_reason;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的auth_tip_use_cam_mic_reason为空！use DEFAULT!");
        }
        if (kyc_auth_tip_know_and_agree != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_know_and_agree=" + kyc_auth_tip_know_and_agree);
            config.knowAndAgree = kyc_auth_tip_know_and_agree;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的auth_tip_know_and_agree为空！use DEFAULT!");
        }
        if (kyc_auth_tip_line1 != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_line1=" + kyc_auth_tip_line1);
            config.tipLine1 = kyc_auth_tip_line1;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的auth_tip_line1为空！use DEFAULT!");
        }
        if (kyc_auth_tip_line2 != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_line2=" + kyc_auth_tip_line2);
            config.tipLine2 = kyc_auth_tip_line2;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的kyc_auth_tip_line2为空！use DEFAULT!");
        }
        if (kyc_auth_tip_line3 != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_line3=" + kyc_auth_tip_line3);
            config.tipLine3 = kyc_auth_tip_line3;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的kyc_auth_tip_line3为空！use DEFAULT!");
        }
        if (kyc_auth_popup_tip != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_popup_tip=" + kyc_auth_popup_tip);
            config.popupTip = kyc_auth_popup_tip;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的auth_tip_popup_tip为空！use DEFAULT!");
        }
        if (kyc_auth_tip_read_and_agree != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_read_and_agree=" + kyc_auth_tip_read_and_agree);
            config.readAndAgree = kyc_auth_tip_read_and_agree;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的auth_tip_read_and_agree为空！use DEFAULT!");
        }
        if (kyc_auth_tip_user_auth != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_user_auth=" + kyc_auth_tip_user_auth);
            config.userAuthTip = kyc_auth_tip_user_auth;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的auth_tip_user_auth为空！use DEFAULT!");
        }
        if (kyc_auth_tip_refuse_no_use != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的auth_tip_refuse_no_use=" + kyc_auth_tip_refuse_no_use);
            config.refuseNoUseTip = kyc_auth_tip_refuse_no_use;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的auth_tip_refuse_no_use为空！use DEFAULT!");
        }
        if (will_service_play_no_volume_tip != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的will_play_no_volume_tip=" + will_service_play_no_volume_tip);
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的will_play_no_volume_tip为空！use DEFAULT!");
        }
        if (will_service_answer_no_volume_tip != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的will_answer_no_volume_tip=" + will_service_answer_no_volume_tip);
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的will_answer_no_volume_tip为空！use DEFAULT!");
        }
        if (kyc_dialog_title != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的dialog_title=" + kyc_dialog_title);
            // Dialog strings are cut to fixed lengths: 8 for the title, 15 for the text, and 5
            // each for yes and no. For example, a 10-character title keeps characters 0 to 7,
            // while a title of exactly 8 characters is kept whole. Lengths count UTF-16 units, as
            // String.length and substring do.
            config.dialogTitle = kyc_dialog_title.length() > 8 ? kyc_dialog_title.substring(0, 8) : kyc_dialog_title;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的dialog_title为空！use DEFAULT!");
        }
        if (kyc_dialog_text != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的dialog_text=" + kyc_dialog_text);
            config.dialogText = kyc_dialog_text.length() > 15 ? kyc_dialog_text.substring(0, 15) : kyc_dialog_text;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的dialog_text为空！use DEFAULT!");
        }
        if (kyc_dialog_yes != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的dialog_yes=" + kyc_dialog_yes);
            config.dialogYes = kyc_dialog_yes.length() > 5 ? kyc_dialog_yes.substring(0, 5) : kyc_dialog_yes;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的dialog_yes为空！use DEFAULT!");
        }
        if (kyc_dialog_no != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的dialog_no=" + kyc_dialog_no);
            config.dialogNo = kyc_dialog_no.length() > 5 ? kyc_dialog_no.substring(0, 5) : kyc_dialog_no;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的dialog_no为空！use DEFAULT!");
        }
        if (willAsrNetworkTip != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的willAsrNetworkTip=" + willAsrNetworkTip);
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取到的willAsrNetworkTip为空！use DEFAULT!");
        }
        if (willAsrErrorTip != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的willAsrErrorTip=" + willAsrErrorTip);
            config.asrErrorTip = willAsrErrorTip;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取到的willAsrErrorTip为空！use DEFAULT!");
        }
        if (willNodErrorTip != null) {
            Log2.info("GetCdnInfo", "cdn拉取到的willNodErrorTip=" + willNodErrorTip);
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取到的willNodErrorTipTip为空！use DEFAULT!");
        }
        // Numeric and flag settings arrive as strings in the response. Everything from here to the
        // threshold check writes only global values, which the per-app-ID overlay below may
        // replace.
        String outOfTime = getCdnConfigResponse.outOfTime;
        String turingTime = getCdnConfigResponse.turingTime;
        String recordTime = getCdnConfigResponse.recordTime;
        String authBackVisibleTime = getCdnConfigResponse.authBackVisibleTime;
        String authLoadingDelayMs = getCdnConfigResponse.authLoadingDelayMs;
        String verifyBackVisibleTime = getCdnConfigResponse.verifyBackVisibleTime;
        String encodeOutOfTime = getCdnConfigResponse.encodeOutOfTime;
        String isGm = getCdnConfigResponse.isGm;
        String authPageBackgroundEnable = getCdnConfigResponse.authPageBackgroundEnable;
        String returnUserImage = getCdnConfigResponse.returnUserImage;
        String recordYTVideo = getCdnConfigResponse.recordYTVideo;
        String uploadYTVideo = getCdnConfigResponse.uploadYTVideo;
        String skipGuideTipVoice = getCdnConfigResponse.skipGuideTipVoice;
        String willVideoBitRateFactor = getCdnConfigResponse.willVideoBitRateFactor;
        String enterDetectWaitTime = getCdnConfigResponse.enterDetectWaitTime;
        String isWillCheckShielding = getCdnConfigResponse.isWillCheckShielding;
        String will_pass_play_volume_check = getCdnConfigResponse.will_pass_play_volume_check;
        String will_screenshot = getCdnConfigResponse.will_screenshot;
        String ytVideoValidFrames = getCdnConfigResponse.ytVideoValidFrames;
        String previewVoiceTime = getCdnConfigResponse.previewVoiceTime;
        String actCheckNextTime = getCdnConfigResponse.actCheckNextTime;
        String camTokenWaitTime = getCdnConfigResponse.camTokenWaitTime;
        String dialogType = getCdnConfigResponse.dialogType;
        String isDetectCloseEye = getCdnConfigResponse.isDetectCloseEye;
        String androidLightScore = getCdnConfigResponse.androidLightScore;
        String androidLuxDefault = getCdnConfigResponse.androidLuxDefault;
        String isCamCanRetry = getCdnConfigResponse.isCamCanRetry;
        String gradeTimeoutInterval = getCdnConfigResponse.gradeTimeoutInterval;
        String gradeRetryCount = getCdnConfigResponse.gradeRetryCount;
        String gradeQueryInterval = getCdnConfigResponse.gradeQueryInterval;
        String willVideoTimeoutInterval = getCdnConfigResponse.willVideoTimeoutInterval;
        String willUploadTimeoutInterval = getCdnConfigResponse.willUploadTimeoutInterval;
        String willPoseCount = getCdnConfigResponse.willPoseCount;
        String willFaceOutCount = getCdnConfigResponse.willFaceOutCount;
        String will_service_volume_turnup_level = getCdnConfigResponse.will_service_volume_turnup_level;
        String will_service_play_mode_wait_time_and = getCdnConfigResponse.will_service_play_mode_wait_time_and;
        String will_service_play_audio_lowest_volume = getCdnConfigResponse.will_service_play_audio_lowest_volume;
        String will_service_screenshot_time = getCdnConfigResponse.will_service_screenshot_time;
        String will_service_volume_detect_minlevel_and = getCdnConfigResponse.will_service_volume_detect_minlevel_and;
        String will_service_mute_timeout = getCdnConfigResponse.will_service_mute_timeout;
        String will_service_volume_detect_waittime = getCdnConfigResponse.will_service_volume_detect_waittime;
        String willAsrTimeoutInterval = getCdnConfigResponse.willAsrTimeoutInterval;
        String willAsrShowNetworkTipTime = getCdnConfigResponse.willAsrShowNetworkTipTime;
        String willAsrShowErrorTipTime = getCdnConfigResponse.willAsrShowErrorTipTime;
        String willAsrTimeoutRetryCount = getCdnConfigResponse.willAsrTimeoutRetryCount;
        String willAsrAnswerRetryCount = getCdnConfigResponse.willAsrAnswerRetryCount;
        String willNodRetryCount = getCdnConfigResponse.willNodRetryCount;
        String willReadSpeed = getCdnConfigResponse.willReadSpeed;
        String willReadExtraTime = getCdnConfigResponse.willReadExtraTime;
        String androidFaceAreaMax = getCdnConfigResponse.androidFaceAreaMax;
        String androidFaceAreaMin = getCdnConfigResponse.androidFaceAreaMin;
        String androidFaceYawMax = getCdnConfigResponse.androidFaceYawMax;
        String androidFaceYawMin = getCdnConfigResponse.androidFaceYawMin;
        String androidFacePitchMax = getCdnConfigResponse.androidFacePitchMax;
        String androidFacePitchMin = getCdnConfigResponse.androidFacePitchMin;
        String androidFaceRollMax = getCdnConfigResponse.androidFaceRollMax;
        String androidFaceRollMin = getCdnConfigResponse.androidFaceRollMin;
        String androidFacePointsVis = getCdnConfigResponse.androidFacePointsVis;
        String androidFacePointsPercent = getCdnConfigResponse.androidFacePointsPercent;
        String androidEyeOpenRate = getCdnConfigResponse.androidEyeOpenRate;

        String useTuringSDK_and = getCdnConfigResponse.useTuringSDK_and;
        List<String> recordList = getCdnConfigResponse.recordList;

        // The model is read once and reused by both the recordList test here and the
        // notPlayVoiceList test near the end. Both use List.contains, so they need an exact,
        // case-sensitive match against this one string.
        String model = Param.getDeviceModel();
        Log2.info("GetCdnInfo", "model=" + model);
        if (recordList != null) {
            if (recordList.contains(model)) {
                Log2.info("GetCdnInfo", "match record list!not record yt Video! ");
                config.uploadYTVideo = false;
            } else {
                Log2.info("GetCdnInfo", "dont match record list! ");
            }
        } else {
            Log2.error("GetCdnInfo", "cdn cant get record list");
        }

        // Only the exact value "0" disables the SDK here. A value of "1", any other text, or an
        // empty or missing value leaves turingSdkEnabled as it was, so this step can never
        // re-enable the SDK.
        if (TextUtils.isEmpty(useTuringSDK_and)) {
            Log2.warn("GetCdnInfo", "cdn拉取的useTuring为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取到的useTuring=" + useTuringSDK_and);
            if ("0".equals(useTuringSDK_and)) {
                Log2.info("GetCdnInfo", "no use TuringSdk");
                config.turingSdkEnabled = false;
            }
        }
        // The ban check runs after the global useTuringSDK_and step but before the per-app-ID
        // overlay. Its early return for an already-disabled SDK therefore reflects only the global
        // flag, not any entry's value.
        List<String> androidBanTuringVersion = getCdnConfigResponse.androidBanTuringVersion;
        List<String> androidBanTurdingList = getCdnConfigResponse.androidBanTuringList;
        checkTuringBan(androidBanTuringVersion, androidBanTurdingList);

        // Each helper receives the raw string, the current config value and a log name. The
        // trailing number on parseLong and parseIntDef calls is a per-field argument whose effect
        // lives in CoroutineUtils. Most of these calls recur in the per-app-ID block with the same
        // trailing numbers, so a change to one argument should be mirrored there.
        config.timeoutOutOfTime = CoroutineUtils.parseLong(outOfTime, config.timeoutOutOfTime, "outOfTime", 5000L);
        config.timeoutTuringTime = CoroutineUtils.parseLong(turingTime, config.timeoutTuringTime, "turingTime", 300L);
        config.timeoutRecordTime = CoroutineUtils.parseLong(recordTime, config.timeoutRecordTime, "recordTime", 500L);
        config.authBackVisibleTime = CoroutineUtils.parseLongOpt(authBackVisibleTime, config.authBackVisibleTime, "authBackVisibleTime");
        config.verifyBackVisibleTime = CoroutineUtils.parseLongOpt(verifyBackVisibleTime, config.verifyBackVisibleTime, "verifyBackVisibleTime");
        config.encodeOutOfTime = CoroutineUtils.parseLong(encodeOutOfTime, config.encodeOutOfTime, "encodeOutOfTime", 1000L);
        config.ytVideoValidFrames = CoroutineUtils.parseIntOpt(ytVideoValidFrames, config.ytVideoValidFrames, "ytVideoValidFrames");
        config.previewVoiceTime = CoroutineUtils.parseLong(previewVoiceTime, config.previewVoiceTime, "previewVoiceTime", 1600);
        config.authLoadingDelay = CoroutineUtils.parseDelay(authLoadingDelayMs, config.authLoadingDelay, "authLoadingDelayMs");
        config.actCheckNextTime = CoroutineUtils.parseLongOpt(actCheckNextTime, config.actCheckNextTime, "actCheckNextTime");
        config.camTokenWaitTime = CoroutineUtils.parseIntOpt(camTokenWaitTime, config.camTokenWaitTime, "camTokenWaitTime");

        // String settings such as dialogType and isDetectCloseEye are copied as raw text when
        // non-empty. closeEyeValue is only interpreted at the end of this method, where "0" turns
        // closeEyeEnabled off.
        if (TextUtils.isEmpty(dialogType)) {
            Log2.warn("GetCdnInfo", "cdn拉取的dialogType为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的dialogType=" + dialogType);
            config.dialogType = dialogType;
        }
        if (TextUtils.isEmpty(isDetectCloseEye)) {
            Log2.warn("GetCdnInfo", "cdn拉取的isDetectCloseEye为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的isDetectCloseEye=" + isDetectCloseEye);
            config.closeEyeValue = isDetectCloseEye;
        }
        // Global boolean keys move a flag in one direction only: keys tested against "1" can only
        // set a flag to true, and keys tested against "0" can only set it to false. For example,
        // isCamCanRetry "0" leaves camCanRetry unchanged rather than forcing it false.
        // uploadYTVideo is the exception and is assigned in both directions.
        if (TextUtils.isEmpty(isCamCanRetry)) {
            Log2.warn("GetCdnInfo", "cdn拉取的isCamCanRetry为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的isCamCanRetry=" + isCamCanRetry);
            if ("1".equals(isCamCanRetry)) {
                config.camCanRetry = true;
            }
        }
        if (TextUtils.isEmpty(isWillCheckShielding)) {
            Log2.warn("GetCdnInfo", "cdn拉取的isWillCheckShielding为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的isWillCheckShielding=" + isWillCheckShielding);
            if ("1".equals(isWillCheckShielding)) {
                config.willCheckShielding = true;
            }
        }
        if (TextUtils.isEmpty(will_pass_play_volume_check)) {
            Log2.warn("GetCdnInfo", "cdn拉取的willPassVolCheck为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的willPassVolCheck=" + will_pass_play_volume_check);
            if ("1".equals(will_pass_play_volume_check)) {
                config.passPlayVolumeCheck = true;
            }
        }
        if (TextUtils.isEmpty(will_screenshot)) {
            Log2.warn("GetCdnInfo", "cdn拉取的willScreenshot为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的willScreenshot=" + will_screenshot);
            if ("0".equals(will_screenshot)) {
                config.screenshot = false;
            }
        }
        if (TextUtils.isEmpty(skipGuideTipVoice)) {
            Log2.warn("GetCdnInfo", "cdn拉取的skipGuideVoice为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的skipGuideVoice=" + skipGuideTipVoice);
            if ("0".equals(skipGuideTipVoice)) {
                config.skipGuideTipVoice = false;
            }
        }
        if (TextUtils.isEmpty(isGm)) {
            Log2.warn("GetCdnInfo", "cdn拉取的isGm为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的isGm=" + isGm);
            if ("1".equals(isGm)) {
                config.isGm = true;
            }
        }
        if (TextUtils.isEmpty(authPageBackgroundEnable)) {
            Log2.warn("GetCdnInfo", "cdn拉取的authBackgroundEnable为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的authBackgroundEnable=" + authPageBackgroundEnable);
            if ("0".equals(authPageBackgroundEnable)) {
                config.authPageBackgroundEnable = false;
            }
        }
        if (TextUtils.isEmpty(returnUserImage)) {
            Log2.warn("GetCdnInfo", "cdn拉取的returnUserImg为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的returnUserImg=" + returnUserImage);
            if ("1".equals(returnUserImage)) {
                config.returnUserImage = true;
            }
        }
        if (TextUtils.isEmpty(uploadYTVideo)) {
            Log2.warn("GetCdnInfo", "cdn拉取的uploadYTVideo为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的uploadYTVideo=" + uploadYTVideo);
            if ("1".equals(uploadYTVideo)) {
                config.uploadYTVideo = true;
            } else {
                config.uploadYTVideo = false;
            }
        }
        if (TextUtils.isEmpty(recordYTVideo)) {
            Log2.warn("GetCdnInfo", "cdn拉取的recordYtVideo为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取的recordYtVideo=" + recordYTVideo);
            if ("1".equals(recordYTVideo)) {
                config.recordYTVideo = true;
            }
        }
        config.enterDetectWaitTime = CoroutineUtils.parseLongOpt(enterDetectWaitTime, config.enterDetectWaitTime, "enterDetectWaitTime");

        config.gradeTimeout = CoroutineUtils.parseIntDef(gradeTimeoutInterval, config.gradeTimeout, "gradeTimeoutInterval", 5000);
        // Not every field can be overridden per app ID. gradeRetryCount, encodeOutOfTime,
        // previewVoiceTime, lightScore, luxDefault and eyeOpenRate are read only in this global
        // pass, so all app IDs share them.
        config.gradeRetryCount = CoroutineUtils.parseIntOpt(gradeRetryCount, config.gradeRetryCount, "retryCount");
        config.gradeQueryInterval = CoroutineUtils.parseIntDef(gradeQueryInterval, config.gradeQueryInterval, "queryInterval", 500);
        config.willAsrTimeoutInterval = CoroutineUtils.parseIntDef(willAsrTimeoutInterval, config.willAsrTimeoutInterval, "willAsrTimeoutInterval", 5000);
        config.willVideoTimeout = CoroutineUtils.parseIntDef(willVideoTimeoutInterval, config.willVideoTimeout, "willVideoUploadTimeout", 5000);
        config.willUploadTimeout = CoroutineUtils.parseIntDef(willUploadTimeoutInterval, config.willUploadTimeout, "willUploadInterval", 5000);
        config.willFaceOutCount = CoroutineUtils.parseIntOpt(willFaceOutCount, config.willFaceOutCount, "willFaceOutCount");
        config.willPoseCount = CoroutineUtils.parseIntOpt(willPoseCount, config.willPoseCount, "willPoseCount");

        config.willAsrShowNetworkTipTime = CoroutineUtils.parseIntDef(willAsrShowNetworkTipTime, config.willAsrShowNetworkTipTime, "willAsrShowNetworkTipTime", 100);
        config.willAsrShowErrorTipTime = CoroutineUtils.parseIntDef(willAsrShowErrorTipTime, config.willAsrShowErrorTipTime, "willAsrShowErrorTipTime", 100);
        config.willAsrTimeoutRetryCount = CoroutineUtils.parseIntOpt(willAsrTimeoutRetryCount, config.willAsrTimeoutRetryCount, "willAsrTimeoutRetryCount");
        config.willAsrAnswerRetryCount = CoroutineUtils.parseIntOpt(willAsrAnswerRetryCount, config.willAsrAnswerRetryCount, "willAsrAnswerRetryCount");
        config.willNodRetryCount = CoroutineUtils.parseIntOpt(willNodRetryCount, config.willNodRetryCount, "willNodRetryCount");
        // willReadSpeed goes through parseFloatRange with two extra numeric arguments, 1 and 10,
        // and the per-entry pass repeats the same pair. What happens to a value outside them is
        // decided by that helper.
        config.willReadSpeed = CoroutineUtils.parseFloatRange(willReadSpeed, config.willReadSpeed, "willReadSpeed", 1, 10);
        config.willReadExtraTime = CoroutineUtils.parseIntOpt(willReadExtraTime, config.willReadExtraTime, "willReadExtraTime");
        config.willVideoBitRateFactor = CoroutineUtils.parseFloat(willVideoBitRateFactor, config.willVideoBitRateFactor, "willVideoBitRateFactor");

        config.willPlayVolThre = CoroutineUtils.parseFloat(will_service_volume_turnup_level, config.willPlayVolThre, "willPlayVolThre");
        config.willPlayModeWaitTime = CoroutineUtils.parseLong(will_service_play_mode_wait_time_and, config.willPlayModeWaitTime, "willPlayModeWaitTime", 200L);
        config.willPlayLowestThre = CoroutineUtils.parseFloat(will_service_play_audio_lowest_volume, config.willPlayLowestThre, "willPlayLowestThre");
        config.willScreenshotTime = CoroutineUtils.parseFloat(will_service_screenshot_time, config.willScreenshotTime, "willScreenshotTime");
        config.willMuteThre = CoroutineUtils.parseFloatOpt(will_service_volume_detect_minlevel_and, config.willMuteThre, "willMuteThre");
        config.willMuteTimeout = CoroutineUtils.parseLong(will_service_mute_timeout, config.willMuteTimeout, "willMuteTimeout", 1L);
        config.willMuteDuration = CoroutineUtils.parseLongOpt(will_service_volume_detect_waittime, config.willMuteDuration, "willMuteDuration");

        // lightScore is stored as the raw string, unlike the numeric thresholds below, which go
        // through parseFloat or parseAngle.
        if (TextUtils.isEmpty(androidLightScore)) {
            Log2.warn("GetCdnInfo", "cdn拉取的lightScore为空！use DEFAULT!");
        } else {
            Log2.info("GetCdnInfo", "cdn拉取到的lightScore=" + androidLightScore);
            config.lightScore = androidLightScore;
        }

        config.luxDefault = CoroutineUtils.parseFloat(androidLuxDefault, config.luxDefault, "luxDefault");
        config.faceAreaMax = CoroutineUtils.parseFloat(androidFaceAreaMax, config.faceAreaMax, "faceAreaMax");
        config.faceAreaMin = CoroutineUtils.parseFloat(androidFaceAreaMin, config.faceAreaMin, "faceAreaMin");
        // Yaw, pitch and roll limits go through parseAngle, while area, point and lux values use
        // parseFloat. Each min and max is written on its own, so an override may supply one side
        // without the other.
        config.lightFaceYawMax = CoroutineUtils.parseAngle(androidFaceYawMax, config.lightFaceYawMax, "lightFaceYawMax");
        config.faceYawMin = CoroutineUtils.parseAngle(androidFaceYawMin, config.faceYawMin, "faceYawMin");
        config.facePitchMax = CoroutineUtils.parseAngle(androidFacePitchMax, config.facePitchMax, "facePitchMax");
        config.facePitchMin = CoroutineUtils.parseAngle(androidFacePitchMin, config.facePitchMin, "facePitchMin");
        config.faceRollMax = CoroutineUtils.parseAngle(androidFaceRollMax, config.faceRollMax, "faceRollMax");
        config.faceRollMin = CoroutineUtils.parseAngle(androidFaceRollMin, config.faceRollMin, "faceRollMin");
        config.facePointsVis = CoroutineUtils.parseFloat(androidFacePointsVis, config.facePointsVis, "facePointsVis");
        config.facePointsPercent = CoroutineUtils.parseFloat(androidFacePointsPercent, config.facePointsPercent, "facePointsPercent");
        config.eyeOpenRate = CoroutineUtils.parseFloat(androidEyeOpenRate, config.eyeOpenRate, "eyeOpenRate");

        // androidHighPixelThreshold is a primitive int in the response, so a missing key and an
        // explicit 0 both read as 0 and keep the current threshold. Any non-zero value, negative
        // included, replaces it.
        if (getCdnConfigResponse.androidHighPixelThreshold != 0) {
            Log2.info("GetCdnInfo", "cdn拉取到的androidHighPixelThreshold=" + getCdnConfigResponse.androidHighPixelThreshold);
            config.highPixelThreshold = getCdnConfigResponse.androidHighPixelThreshold;
        } else {
            Log2.warn("GetCdnInfo", "cdn拉取的androidHighPixelThreshold为空！use DEFAULT!");
        }
        // Only the exact constant WBFaceVerifyLanguage_zh_cn skips this block; any other value,
        // null included, takes the international path. A null language then throws
        // NullPointerException in getLanguageKey or createDefaultTips, since both switch on it.
        // For example, WBFaceVerifyLanguage_ja looks up kyc_language_JP in languageSet, and a
        // missing entry falls back to fresh default tips.
        if (!"WBFaceVerifyLanguage_zh_cn".equals(language)) {//国际版本 ，若为中国版本 UITips已为默认中文不用重复赋值
            Log2.info("GetCdnInfo", "use international:" + language);
            WbUiTips uiTips;
            if (getCdnConfigResponse.languageSet != null) {
                Log2.warn("GetCdnInfo", "use international cdn languageSet!");
                String key = getLanguageKey(language);
                uiTips = getCdnConfigResponse.languageSet.get(key);
                if (uiTips != null) {
                    Log2.info("GetCdnInfo", uiTips.toString());
                } else {
                    Log2.warn("GetCdnInfo", "key=" + key + ",uiSet is null!use Default!");
                    uiTips = createDefaultTips(language);
                }
            } else {
                Log2.warn("GetCdnInfo", "international languageSet is null!use Default!");
                uiTips = createDefaultTips(language);
            }
            // config.uiTips is assigned only on the international path, so Chinese callers keep
            // whatever uiTips config already holds.
            config.uiTips = uiTips;
        } else {
            Log2.info("GetCdnInfo", "use CN.");
        }

        GetCdnGradeInfo.specialSet[] specialSets = getCdnConfigResponse.specialAppIdSet;
        // Every entry is checked, and each one that matches is applied in array order, so when two
        // matching entries set the same field the later one wins. An entry with a null or empty
        // appIdSet only logs an error and is skipped.
        if (specialSets != null && specialSets.length != 0) {
            Log2.info("GetCdnInfo", "need special appId set!");
            //不为空，遍历
            GetCdnGradeInfo.specialSet[] sets = getCdnConfigResponse.specialAppIdSet;
            for (int i = 0; i < sets.length; i++) {
                List<String> appIdSet = sets[i].appIdSet;
                if (appIdSet != null && appIdSet.size() > 0) {
                    // Param.getAppId is queried again for each entry, and matching uses String
                    // equality. A duplicate ID inside one list, such as APP_ID_47 in the built-in
                    // authStyle entry, changes nothing.
                    if (appIdSet.contains(Param.getAppId())) {
                        Log2.info("GetCdnInfo", "appId matched!");
                        String set_use_cam_reason = sets[i].kyc_auth_tip_use_cam_reason;
                        String set_use_cam_mic_reason = sets[i].kyc_auth_tip_use_cam_mic_reason;
                        String set_know_and_agree = sets[i].kyc_auth_tip_know_and_agree;
                        String set_line1 = sets[i].kyc_auth_tip_line1;
                        String set_line2 = sets[i].kyc_auth_tip_line2;
                        String set_line3 = sets[i].kyc_auth_tip_line3;
                        String set_auth_popup_tip = sets[i].kyc_auth_popup_tip;
                        String set_read_and_agree = sets[i].kyc_auth_tip_read_and_agree;
                        String set_user_auth = sets[i].kyc_auth_tip_user_auth;
                        String set_refuse_no_use = sets[i].kyc_auth_tip_refuse_no_use;
                        String set_dialog_title = sets[i].kyc_dialog_title;
                        String set_dialog_text = sets[i].kyc_dialog_text;
                        String set_dialog_yes = sets[i].kyc_dialog_yes;
                        String set_dialog_no = sets[i].kyc_dialog_no;
                        String set_play_no_volume_tip = sets[i].will_service_play_no_volume_tip;
                        String set_answer_no_volume_tip = sets[i].will_service_answer_no_volume_tip;
                        String set_willAsrNetworkTip = sets[i].willAsrNetworkTip;
                        String set_willAsrErrorTip = sets[i].willAsrErrorTip;
                        String set_willNodErrorTip = sets[i].willNodErrorTip;

                        // Tip overrides follow the global rule: any non-null value, empty string
                        // included, replaces the text. The dialog strings get the same 8, 15 and 5
                        // character cuts, while the log line shows the uncut value.
                        if (set_use_cam_reason != null) {
                            config.useCamReason = set_use_cam_reason;
                            Log2.info("GetCdnInfo", "update use_cam_reason：" + set_use_cam_reason);
                        }
                        if (set_use_cam_mic_reason != null) {
                            config.useCamMicReason = set_use_cam_mic_reason;
                            Log2.info("GetCdnInfo", "update use_cam_mic_reason：" + set_use_cam_mic_reason);
                        }
                        if (set_know_and_agree != null) {
                            config.knowAndAgree = set_know_and_agree;
                            Log2.info("GetCdnInfo", "update know_and_agree：" + set_know_and_agree);
                        }
                        if (set_line1 != null) {
                            config.tipLine1 = set_line1;
                            Log2.info("GetCdnInfo", "update line1：" + set_line1);
                        }
                        if (set_line2 != null) {
                            config.tipLine2 = set_line2;
                            Log2.info("GetCdnInfo", "update line2：" + set_line2);
                        }
                        if (set_line3 != null) {
                            config.tipLine3 = set_line3;
                            Log2.info("GetCdnInfo", "update line3：" + set_line3);
                        }
                        if (set_auth_popup_tip != null) {
                            config.popupTip = set_auth_popup_tip;
                            Log2.info("GetCdnInfo", "update auth_popup_tip：" + set_auth_popup_tip);
                        }
                        if (set_read_and_agree != null) {
                            config.readAndAgree = set_read_and_agree;
                            Log2.info("GetCdnInfo", "update read_and_agree：" + set_read_and_agree);
                        }
                        if (set_user_auth != null) {
                            config.userAuthTip = set_user_auth;
                            Log2.info("GetCdnInfo", "update user_auth：" + set_user_auth);
                        }
                        if (set_refuse_no_use != null) {
                            config.refuseNoUseTip = set_refuse_no_use;
                            Log2.info("GetCdnInfo", "update refuse_no_use：" + set_refuse_no_use);
                        }
                        if (set_dialog_title != null) {
                            config.dialogTitle = set_dialog_title.length() > 8 ? set_dialog_title.substring(0, 8) : set_dialog_title;
                            Log2.info("GetCdnInfo", "update dialog_title：" + set_dialog_title);
                        }
                        if (set_dialog_text != null) {
                            config.dialogText = set_dialog_text.length() > 15 ? set_dialog_text.substring(0, 15) : set_dialog_text;
                            Log2.info("GetCdnInfo", "update dialog_text：" + set_dialog_text);
                        }
                        if (set_dialog_yes != null) {
                            config.dialogYes = set_dialog_yes.length() > 5 ? set_dialog_yes.substring(0, 5) : set_dialog_yes;
                            Log2.info("GetCdnInfo", "update dialog_yes：" + set_dialog_yes);
                        }
                        if (set_dialog_no != null) {
                            config.dialogNo = set_dialog_no.length() > 5 ? set_dialog_no.substring(0, 5) : set_dialog_no;
                            Log2.info("GetCdnInfo", "update dialog_no：" + set_dialog_no);
                        }
                        if (set_play_no_volume_tip != null) {
                            Log2.info("GetCdnInfo", "update play_no_volume_tip：" + set_play_no_volume_tip);
                        }
                        if (set_answer_no_volume_tip != null) {
                            Log2.info("GetCdnInfo", "update answer_no_volume_tip：" + set_answer_no_volume_tip);
                        }
                        if (set_willAsrNetworkTip != null) {
                            Log2.info("GetCdnInfo", "update willAsrNetworkTip：" + set_willAsrNetworkTip);
                        }
                        if (set_willAsrErrorTip != null) {
                            config.asrErrorTip = set_willAsrErrorTip;
                            Log2.info("GetCdnInfo", "update willAsrErrorTip：" + config.asrErrorTip);
                        }
                        if (set_willNodErrorTip != null) {
                            Log2.info("GetCdnInfo", "update willNodErrorTip：" + set_willNodErrorTip);
                        }
                        //特殊appId把图灵全局标志禁用了，直接不赋值
                        if (config.turingSdkEnabled) {
                            // While the SDK is still enabled, an entry value of "0" disables it
                            // and tags the reason as appid. Any other value is only logged and
                            // cannot re-enable the SDK. Once one entry disables it, later matching
                            // entries only log that it is already disabled.
                            if (!TextUtils.isEmpty(sets[i].useTuringSDK_and)) {
                                String set_useTurningSdk_and = sets[i].useTuringSDK_and;
                                if ("0".equals(set_useTurningSdk_and)) {
                                    config.turingSdkEnabled = false;
                                    Param.appendTuringInfo("appid");
                                }
                                Log2.info("GetCdnInfo", "update isUseTuringSdk：" + set_useTurningSdk_and + "," + config.turingSdkEnabled);
                            }
                        } else {
                            Log2.info("GetCdnInfo", "TuringSdk already disabled!");
                        }

                        // Timing and count overrides reuse the global helper calls with the
                        // entry's value and the field's current value. A key missing from the
                        // entry reaches the helper in the same way a missing global key did.
                        config.timeoutOutOfTime = CoroutineUtils.parseLong(sets[i].outOfTime, config.timeoutOutOfTime, "update outOfTime", 5000L);
                        config.timeoutTuringTime = CoroutineUtils.parseLong(sets[i].turingTime, config.timeoutTuringTime, "update turingTime", 300L);
                        config.timeoutRecordTime = CoroutineUtils.parseLong(sets[i].recordTime, config.timeoutRecordTime, "update recordTime", 500L);
                        config.authBackVisibleTime = CoroutineUtils.parseLongOpt(sets[i].authBackVisibleTime, config.authBackVisibleTime, "update authBackVisibleTime");
                        config.authLoadingDelay = CoroutineUtils.parseDelay(sets[i].authLoadingDelayMs, config.authLoadingDelay, "update authLoadingDelayMs");
                        config.verifyBackVisibleTime = CoroutineUtils.parseLongOpt(sets[i].verifyBackVisibleTime, config.verifyBackVisibleTime, "update verifyBackVisibleTime");
                        config.ytVideoValidFrames = CoroutineUtils.parseIntOpt(sets[i].ytVideoValidFrames, config.ytVideoValidFrames, "update ytVideoValidFrames");
                        config.actCheckNextTime = CoroutineUtils.parseLongOpt(sets[i].actCheckNextTime, config.actCheckNextTime, "update actCheckNextTime");
                        config.camTokenWaitTime = CoroutineUtils.parseIntOpt(sets[i].camTokenWaitTime, config.camTokenWaitTime, "update camTokenWaitTime");

                        if (!TextUtils.isEmpty(sets[i].dialogType)) {
                            config.dialogType = sets[i].dialogType;
                            Log2.info("GetCdnInfo", "update dialogType：" + config.dialogType);
                        }
                        if (!TextUtils.isEmpty(sets[i].isDetectCloseEye)) {
                            config.closeEyeValue = sets[i].isDetectCloseEye;
                            Log2.info("GetCdnInfo", "update isDetectCloseEye：" + config.closeEyeValue);
                        }
                        // Unlike the global pass, per-entry boolean keys are assigned in both
                        // directions. A "1"-style key sets the flag to "1".equals(value), so "0"
                        // or any other text turns it off. A "0"-style key sets !"0".equals(value),
                        // so any text other than "0" turns it on. For example, isCamCanRetry "0"
                        // here forces camCanRetry false, whereas the same value in the global pass
                        // changed nothing.
                        if (!TextUtils.isEmpty(sets[i].isCamCanRetry)) {
                            String can_retry = sets[i].isCamCanRetry;
                            config.camCanRetry = "1".equals(can_retry);
                            Log2.info("GetCdnInfo", "update isCamCanRetry：" + can_retry + "," + config.camCanRetry);
                        }
                        if (!TextUtils.isEmpty(sets[i].isWillCheckShielding)) {
                            String can_retry = sets[i].isWillCheckShielding;
                            config.willCheckShielding = "1".equals(can_retry);
                            Log2.info("GetCdnInfo", "update isWillCheckShielding：" + can_retry + "," + config.willCheckShielding);
                        }
                        if (!TextUtils.isEmpty(sets[i].will_pass_play_volume_check)) {
                            String willPassVolCheck = sets[i].will_pass_play_volume_check;
                            config.passPlayVolumeCheck = "1".equals(willPassVolCheck);
                            Log2.info("GetCdnInfo", "update isPassPlayVolumeCheck：" + willPassVolCheck + "," + config.passPlayVolumeCheck);
                        }
                        if (!TextUtils.isEmpty(sets[i].will_screenshot)) {
                            String willScreenshot = sets[i].will_screenshot;
                            config.screenshot = !"0".equals(willScreenshot);
                            Log2.info("GetCdnInfo", "update screenshot：" + willScreenshot + "," + config.screenshot);
                        }
                        if (!TextUtils.isEmpty(sets[i].skipGuideTipVoice)) {
                            String guideVoice = sets[i].skipGuideTipVoice;
                            config.skipGuideTipVoice = !"0".equals(guideVoice);
                            Log2.info("GetCdnInfo", "update skipGuideTipVoice：" + guideVoice + "," + config.skipGuideTipVoice);
                        }
                        if (!TextUtils.isEmpty(sets[i].authPageBackgroundEnable)) {
                            String authBG = sets[i].authPageBackgroundEnable;
                            config.authPageBackgroundEnable = !"0".equals(authBG);
                            Log2.info("GetCdnInfo", "update authPageBackgroundEnable：" + authBG + "," + config.authPageBackgroundEnable);
                        }
                        if (!TextUtils.isEmpty(sets[i].isGm)) {
                            String gmFilter = sets[i].isGm;
                            config.isGm = "1".equals(gmFilter);
                            Log2.info("GetCdnInfo", "update isGm：" + gmFilter + "," + config.isGm);
                        }
                        if (!TextUtils.isEmpty(sets[i].returnUserImage)) {
                            String userImg = sets[i].returnUserImage;
                            config.returnUserImage = "1".equals(userImg);
                            Log2.info("GetCdnInfo", "update returnUserImage：" + userImg + "," + config.returnUserImage);
                        }
                        if (!TextUtils.isEmpty(sets[i].recordYTVideo)) {
                            String recYT = sets[i].recordYTVideo;
                            config.recordYTVideo = "1".equals(recYT);
                            Log2.info("GetCdnInfo", "update recordYTVideo：" + recYT + "," + config.recordYTVideo);
                        }
                        if (!TextUtils.isEmpty(sets[i].uploadYTVideo)) {
                            String uploadYt = sets[i].uploadYTVideo;
                            config.uploadYTVideo = "1".equals(uploadYt);
                            Log2.info("GetCdnInfo", "update uploadYTVideo：" + uploadYt + "," + config.uploadYTVideo);
                        }
                        config.gradeTimeout = CoroutineUtils.parseIntDef(sets[i].gradeTimeoutInterval, config.gradeTimeout, "update gradeTimeout", 5000);
                        config.gradeQueryInterval = CoroutineUtils.parseIntDef(sets[i].gradeQueryInterval, config.gradeQueryInterval, "update gradeQueryInterval", 500);
                        config.willVideoTimeout = CoroutineUtils.parseIntDef(sets[i].willVideoTimeoutInterval, config.willVideoTimeout, "update willVideoUploadTimeout", 5000);
                        config.willUploadTimeout = CoroutineUtils.parseIntDef(sets[i].willUploadTimeoutInterval, config.willUploadTimeout, "update willUploadTimeoutInterval", 5000);
                        config.willVideoBitRateFactor = CoroutineUtils.parseFloat(sets[i].willVideoBitRateFactor, config.willVideoBitRateFactor, "update willVideoBitRateFactor");

                        config.enterDetectWaitTime = CoroutineUtils.parseLongOpt(sets[i].enterDetectWaitTime, config.enterDetectWaitTime, "update enterDetectWaitTime");
                        config.willFaceOutCount = CoroutineUtils.parseIntOpt(sets[i].willFaceOutCount, config.willFaceOutCount, "update willFaceOutCount");
                        config.willPoseCount = CoroutineUtils.parseIntOpt(sets[i].willPoseCount, config.willPoseCount, "update willPoseCount");
                        config.willPlayVolThre = CoroutineUtils.parseFloat(sets[i].will_service_volume_turnup_level, config.willPlayVolThre, "update willPlayVolThre");
                        config.willPlayLowestThre = CoroutineUtils.parseFloat(sets[i].will_service_play_audio_lowest_volume, config.willPlayLowestThre, "update willPlayLowestThre");
                        config.willScreenshotTime = CoroutineUtils.parseFloat(sets[i].will_service_screenshot_time, config.willScreenshotTime, "update willScreenshotTime");
                        config.willMuteThre = CoroutineUtils.parseFloatOpt(sets[i].will_service_volume_detect_minlevel_and, config.willMuteThre, "update willMuteThre");
                        config.willMuteTimeout = CoroutineUtils.parseLong(sets[i].will_service_mute_timeout, config.willMuteTimeout, "update willMuiteTimeout", 1);
                        config.willMuteDuration = CoroutineUtils.parseLongOpt(sets[i].will_service_volume_detect_waittime, config.willMuteDuration, "update willMuteDuration");

                        config.willPlayModeWaitTime = CoroutineUtils.parseLong(sets[i].will_service_play_mode_wait_time_and, config.willPlayModeWaitTime, "update willPlayModeWaitTime", 200);

                        config.willAsrTimeoutInterval = CoroutineUtils.parseIntDef(sets[i].willAsrTimeoutInterval, config.willAsrTimeoutInterval, "willAsrTimeoutInterval", 5000);
                        config.willAsrShowNetworkTipTime = CoroutineUtils.parseIntDef(sets[i].willAsrShowNetworkTipTime, config.willAsrShowNetworkTipTime, "update willAsrShowNetworkTipTime", 100);
                        config.willAsrShowErrorTipTime = CoroutineUtils.parseIntDef(sets[i].willAsrShowErrorTipTime, config.willAsrShowErrorTipTime, "update willAsrShowErrorTipTime", 100);
                        config.willAsrTimeoutRetryCount = CoroutineUtils.parseIntOpt(sets[i].willAsrTimeoutRetryCount, config.willAsrTimeoutRetryCount, "update willAsrTimeoutRetryCount");
                        config.willAsrAnswerRetryCount = CoroutineUtils.parseIntOpt(sets[i].willAsrAnswerRetryCount, config.willAsrAnswerRetryCount, "update willAsrAnswerRetryCount");
                        config.willNodRetryCount = CoroutineUtils.parseIntOpt(sets[i].willNodRetryCount, config.willNodRetryCount, "update willNodRetryCount");
                        config.willReadSpeed = CoroutineUtils.parseFloatRange(sets[i].willReadSpeed, config.willReadSpeed, "update willReadSpeed", 1, 10);
                        config.willReadExtraTime = CoroutineUtils.parseIntOpt(sets[i].willReadExtraTime, config.willReadExtraTime, "update willReadExtraTime");

                        // Face geometry overrides use the same helper per field as the global
                        // pass, so an entry can narrow the area range (for example
                        // androidFaceAreaMin 0.23 in the built-in document) while the other limits
                        // keep their global values.
                        config.faceAreaMax = CoroutineUtils.parseFloat(sets[i].androidFaceAreaMax, config.faceAreaMax, "update faceAreaMax");
                        config.faceAreaMin = CoroutineUtils.parseFloat(sets[i].androidFaceAreaMin, config.faceAreaMin, "update faceAreaMin");
                        config.lightFaceYawMax = CoroutineUtils.parseAngle(sets[i].androidFaceYawMax, config.lightFaceYawMax, "update lightFaceYawMax");
                        config.faceYawMin = CoroutineUtils.parseAngle(sets[i].androidFaceYawMin, config.faceYawMin, "update faceYawMin");
                        config.facePitchMax = CoroutineUtils.parseAngle(sets[i].androidFacePitchMax, config.facePitchMax, "update facePitchMax");
                        config.facePitchMin = CoroutineUtils.parseAngle(sets[i].androidFacePitchMin, config.facePitchMin, "update facePitchMin");
                        config.faceRollMax = CoroutineUtils.parseAngle(sets[i].androidFaceRollMax, config.faceRollMax, "update faceRollMax");
                        config.faceRollMin = CoroutineUtils.parseAngle(sets[i].androidFaceRollMin, config.faceRollMin, "update faceRollMin");
                        config.facePointsVis = CoroutineUtils.parseFloat(sets[i].androidFacePointsVis, config.facePointsVis, "update facePointsVis");
                        config.facePointsPercent = CoroutineUtils.parseFloat(sets[i].androidFacePointsPercent, config.facePointsPercent, "update facePointsPercent");

                        // As in the global pass, 0 means keep the current threshold, so an entry
                        // cannot set the threshold to 0.
                        if (sets[i].androidHighPixelThreshold != 0) {
                            config.highPixelThreshold = sets[i].androidHighPixelThreshold;
                            Log2.info("GetCdnInfo", "update threshold：" + config.highPixelThreshold);
                        }
                    }
                } else {
                    Log2.error("GetCdnInfo", "no appId SET!");
                }
            }
        }
        //完成拉取cdn配置后，判断是否需要初始化图灵SDK
        initTuringSdk(context);

        // Recording depends on upload: whatever the global or per-entry keys chose, uploadYTVideo
        // false forces recordYTVideo false. For example, an entry with recordYTVideo "1" and
        // uploadYTVideo "0" ends with both flags false.
        if (!config.uploadYTVideo) {
            Log2.info("GetCdnInfo", "uploadYTVideo false,no need recordYTVideo");
            config.recordYTVideo = false;
        }

        // closeEyeEnabled is only ever set to false here, and only on the exact text "0". Values
        // such as "1" or "00" leave it as it was.
        if ("0".equals(config.closeEyeValue)) {
            config.closeEyeEnabled = false;
        }

        // These device and language rules run after the per-entry overlay, so they override any
        // skipGuideTipVoice an entry chose. A model listed in notPlayVoiceList gets playVoice
        // false and skipGuideTipVoice true. Any language other than zh_cn then forces
        // skipGuideTipVoice true as well.
        List<String> notPlayList = getCdnConfigResponse.notPlayVoiceList;
        //通过手机型号，判断是否需要播放语音
        if (notPlayList != null) {
            if (notPlayList.contains(model)) {
                Log2.info("GetCdnInfo", "match not play list!not Play! ");
                config.playVoice = false;
                config.skipGuideTipVoice = true;
            } else {
                Log2.info("GetCdnInfo", "dont match play list! ");
            }
        } else {
            Log2.error("GetCdnInfo", "cdn cant get notPlay list");
        }
        if (!"WBFaceVerifyLanguage_zh_cn".equals(language)) {//国际版本不播放语音
            Log2.info("GetCdnInfo", "international,do not play voice! ");
            config.skipGuideTipVoice = true;
        }

        // The 720p decision uses the merged threshold and the inclusive test below. With threshold
        // 28, SDK 27 or 28 gives true and SDK 29 gives false. The mode flag is read only from the
        // top-level response, so entries can change the threshold but cannot switch this mode on.
        // When it is false, as in the built-in document, useHighPixel720 is false.
        if (getCdnConfigResponse.androidUseHighPixelNew) {
            Log2.info("GetCdnInfo", "需要判断是否使用720P");
            int sdkInt = Build.VERSION.SDK_INT;
            Log2.info("GetCdnInfo", "本机androidVer =" + sdkInt + ";阈值thresgold =" + config.highPixelThreshold);
            if (sdkInt < config.highPixelThreshold || sdkInt == config.highPixelThreshold) {
                Log2.info("GetCdnInfo", "this devise use 720p");
                config.useHighPixel720 = true;
            } else {
                Log2.info("GetCdnInfo", "this devise dont use 720p");
                config.useHighPixel720 = false;
            }
        } else {
            Log2.info("GetCdnInfo", "不需要使用720P");
            config.useHighPixel720 = false;
        }
    }

    /**
     * 检查是否需能使用图灵SDK
     * 请注意，如果有一条黑名单命中，后续则不再应用其他任何黑名单
     */
    public final void checkTuringBan(List<String> android_ban_turing_version, List<String> android_ban_turing_list) {
        Log2.info("GetCdnInfo", "after appId set,check version and model is use Turing");
        // When the global flag has already disabled the SDK, this only records the appid reason,
        // and no version or model check runs.
        if (!config.turingSdkEnabled) {
            Log2.info("GetCdnInfo", "appId already false");
            Param.appendTuringInfo("appid");
            return;
        }
        //从接口中获取禁用版本,若目前版本为其中，则禁用sdk
        if (android_ban_turing_version != null) {
            // SDK_INT is compared as its decimal string, so the list must hold entries such as
            // "28"; an entry with surrounding spaces would not match String equality.
            int version = Build.VERSION.SDK_INT;
            String versionString = String.valueOf(version);
            Log2.info("GetCdnInfo", "versionList=" + android_ban_turing_version.toString().trim() + ",version=" + versionString);
            if (android_ban_turing_version.contains(versionString)) {
                Log2.info("GetCdnInfo", "match banTuringSdkVersionList! no use TuringSdk:osversion");
                config.turingSdkEnabled = false;
                Param.appendTuringInfo("osversion");
                return;//若匹配中，直接返回
            } else {
                Log2.info("GetCdnInfo", "dont match banTuringSdkVersionList list! ");
            }
        } else {
            Log2.error("GetCdnInfo", "cdn cant get banTuringSdkVersionList list");
        }
        // A null model list ends the check without touching the flag. By contrast, a null version
        // list above only logs, and the model check still runs.
        if (android_ban_turing_list == null) {
            Log2.error("GetCdnInfo", "cdn cant get banTuringSdk list");
            return;
        }
        //获取到禁用列表，直接判断当前model是否需要禁用sdk
        Log2.info("GetCdnInfo", "banTuringList=" + android_ban_turing_list.toString().trim());
        String model = Param.getDeviceModel();
        Log2.info("GetCdnInfo", "model=" + model);

        // A model hit disables the SDK with reason device. Each exit path appends at most one
        // reason, so a single call records at most one of appid, osversion or device.
        if (android_ban_turing_list.contains(model)) {
            Log2.info("GetCdnInfo", "match banTuringSdk list! ");
            config.turingSdkEnabled = false;
            Param.appendTuringInfo("device");
        } else {
            Log2.info("GetCdnInfo", "dont match banTuringSdk list! ");
        }
    }

    /**
     * Maps a language constant to its languageSet key. Six constants have their own keys, and
     * anything else, for example WBFaceVerifyLanguage_fr, falls through to kyc_language_CN.
     * applyConfig never passes WBFaceVerifyLanguage_zh_cn here, so the CN key is reached only
     * through the default branch.
     */
    public final String getLanguageKey(String language) {
        String key;
        switch (language) {
            case "WBFaceVerifyLanguage_id":
                key = "kyc_language_ID";
                break;
            case "WBFaceVerifyLanguage_en":
                key = "kyc_language_US";
                break;
            case "WBFaceVerifyLanguage_ja":
                key = "kyc_language_JP";
                break;
            case "WBFaceVerifyLanguage_ko":
                key = "kyc_language_KR";
                break;
            case "WBFaceVerifyLanguage_th":
                key = "kyc_language_TH";
                break;
            case "WBFaceVerifyLanguage_zh_hk":
                key = "kyc_language_TCN";
                break;
            default:
                key = "kyc_language_CN";
                break;
        }
        return key;
    }
}
