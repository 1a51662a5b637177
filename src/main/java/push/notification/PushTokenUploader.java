/*
 * As a Runnable, sends the app's push tokens to the push server and records what was sent, so
 * later runs can skip redundant uploads. run() first waits on the shared latch in DeviceUtils. It
 * then reads each vendor's current token and its last-uploaded copy from the given
 * SharedPreferences. It uploads only if a token changed, the last upload was not today, or
 * PushConfig2.disabled is set. Non-empty tokens build a channel map and a bit mask; both are
 * reported, and the map is JSON-encoded into the request. Up to three POSTs are tried: success
 * saves the tokens, channel and time back to prefs, while total failure re-registers the push
 * clients marked in the last saved channel value.
 */
package push.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.push.PushManager;
import device.rom.RomBrand;
import device.rom.RomDetector;
import push.notification.util.DeviceUtils;
import push.notification.util.PushConfig2;
import push.notification.util.PushConstants;
import push.notification.util.PushReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Uploads the push channel tokens to the server and reports them.
 */
@NBSInstrumented
public class PushTokenUploader implements Runnable {
    /**
     * Robust hot-patch hook; when a patch is loaded for run(), PatchProxy diverts the call and
     * run() returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appId;
    public final String pushToken;
    /**
     * Sent as the "channels" parameter and, after a successful upload, saved under
     * push_channel_last_v1, which the failure path later reads back as a bit mask.
     */
    public final int channel;
    /**
     * Source of the current tokens, their last-uploaded copies, the alias and the last upload
     * time, and the store written on success.
     */
    public final SharedPreferences prefs;
    /**
     * Used only by the failure path, where it is passed to DeviceUtils.getInt when reading the
     * saved channel value.
     */
    public final Context context;
    /**
     * Transient, so Java serialization skips it; created in the constructor and used to bracket
     * run() with preRunMethod and sufRunMethod.
     */
    public transient NBSRunnableInspect inspector;

    public PushTokenUploader(String appId, String pushToken, int channel, SharedPreferences prefs, Context context) {
        this.appId = appId;
        this.pushToken = pushToken;
        this.channel = channel;
        this.prefs = prefs;
        this.context = context;
        this.inspector = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        if (this.inspector != null) {
            this.inspector.preRunMethod();
        }

        Map<String, String> channelInfo;
        // When a Robust patch handles run(), the body is skipped, but sufRunMethod still runs so
        // the instrumentation bracket is closed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9484, new Class[0], Void.TYPE).isSupported) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }

        // The latch is shared static state in DeviceUtils; while it is null, no upload happens at
        // all.
        CountDownLatch localCountDownLatch = DeviceUtils.channelLatch;
        if (localCountDownLatch == null) {
            if (this.inspector != null) {
                this.inspector.sufRunMethod();
            }
            return;
        }

        try {
            Logger.info(PushConstants.tag + "countDown await 前");
            // Waits at most 20 seconds and ignores the boolean result of await, so a timeout still
            // goes on to upload whatever tokens are stored by then; an interrupt goes to the catch
            // block.
            localCountDownLatch.await(20000L, TimeUnit.MILLISECONDS);
            Logger.info(PushConstants.tag + "countDown await 后");

            Logger.info(PushConstants.tag + "post token to server start");
            // params is the request body and "type" is always "1"; channelInfo later holds the
            // vendor tokens plus device fields and also serves as the report payload.
            Map<String, String> params = new HashMap();
            params.put("appId", appId);
            params.put("token", pushToken);
            params.put("type", "1");
            params.put("channels", ""+channel);
            channelInfo = new HashMap();

            // Each vendor has a current-token key and a _last_v1 key that holds the token saved
            // after the last successful upload. Missing keys read as empty strings, so a vendor
            // absent on both sides compares equal.
            String xmKey = "xm_token";
            String xiaomiToken = prefs.getString(xmKey, "");
            String liveXmKey = "xm_token_last_v1";
            String liveXmToken = prefs.getString(liveXmKey, "");
            String hwKey = "hw_token";
            String huaweiToken = prefs.getString(hwKey, "");
            String liveHwKey = "hw_token_last_v1";
            String liveHWToken = prefs.getString(liveHwKey, "");

            String gtKey = "gt_token";
            String getToken = prefs.getString(gtKey, "");
            String liveGtKey = "gt_token_last_v1";
            String liveGetToken = prefs.getString(liveGtKey, "");
            String flymeKey = "flyme_token";
            String flymeToken = prefs.getString(flymeKey, "");
            String liveFlymeKey = "flyme_token_last_v1";
            String liveFlymeToken = prefs.getString(liveFlymeKey, "");
            String oppoKey = "oppo_token";
            String oppoToken = prefs.getString(oppoKey, "");
            String liveOppoKey = "oppo_token_last_v1";
            String liveOppoToken = prefs.getString(liveOppoKey, "");
            String vivoKey = "vivo_token";
            String vivoToken = prefs.getString(vivoKey, "");
            String liveVivoKey = "vivo_token_last_v1";
            String liveVivoToken = prefs.getString(liveVivoKey, "");
            String mobKey = "mob_token";
            String mobToken = prefs.getString(mobKey, "");
            String liveMobKey = "mob_token_last_v1";
            String liveMobToken = prefs.getString(liveMobKey, "");
            String honorKey = "honor_token";
            String honorToken = prefs.getString(honorKey, "");
            String liveHonorKey = "honor_token_last_v1";
            String liveHonorToken = prefs.getString(liveHonorKey, "");

            // Unlike the tokens, alias defaults to null; when it is non-empty, it replaces the
            // xiaomi, getui, meizu and vivo tokens in the payload.
            String alias = prefs.getString("alias", null);
            String channelTime = "channel_upload_time";
            // True only when a saved upload time exists and falls on today; on a first run the -1
            // default makes it false, which forces an upload.
            boolean isDayFirstExecute = DateUtils.isToday(prefs.getLong(channelTime, -1));
            Logger.info(PushConstants.tag + "settokens , xiaomi = " + xiaomiToken + " , huawei = " + huaweiToken + " , gettui = " + getToken + " , flyme = " + flymeToken + " , oppo = " + oppoToken + " , vivo = " + vivoToken + " , mob = " + mobToken + " , honor = " + honorToken + " , alias = " + alias);
            Logger.info(PushConstants.tag + "settokens2 , xiaomi2 = " + liveXmToken + " , huawei2 = " + liveHWToken + " , gettui2 = " + liveGetToken + " , flyme2 = " + liveFlymeToken + " , oppo2 = " + liveOppoToken + " , vivo2 = " + liveVivoToken + " , mob2 = " + liveMobToken + " , honor2 = " + liveHonorToken);

            boolean isTokenSameXiaomi = liveXmToken.equals(xiaomiToken);
            boolean isTokenSameHuawei = liveHWToken.equals(huaweiToken);
            boolean isTokenSameGt = liveGetToken.equals(getToken);
            boolean isTokenSameFlyme = liveFlymeToken.equals(flymeToken);
            boolean isTokenSameOppo = liveOppoToken.equals(oppoToken);
            boolean isTokenSameVivo = liveVivoToken.equals(vivoToken);
            boolean isTokenSameMob = liveMobToken.equals(mobToken);
            boolean isTokenSameHonor = liveHonorToken.equals(honorToken);

            // The upload is skipped only when every token matches its last-uploaded copy, the last
            // upload happened today and PushConfig2.disabled is false. For example, a new oppo
            // token alone, or the first run of a new day, triggers an upload.
            if (!isDayFirstExecute || !isTokenSameXiaomi || !isTokenSameHuawei || !isTokenSameGt || !isTokenSameFlyme || !isTokenSameOppo
                    || !isTokenSameVivo || !isTokenSameMob || !isTokenSameHonor || PushConfig2.disabled) {

                RomBrand romBrand = RomDetector.getBrand();
                Logger.infoFormat(PushConstants.tag + "romBrand = %s", romBrand);

                boolean isXiaomiTokenEmpty = true;
                boolean isHuaweiTokenEmpty = true;
                boolean isGtTokenEmpty = true;
                boolean isFlymeTokenEmpty = true;
                boolean isOppoTokenEmpty = true;
                boolean isVivoTokenEmpty = true;
                boolean isMobTokenEmpty = true;
                boolean isHonorTokenEmpty = true;

                // Bit mask of vendors with a non-empty token: xiaomi bit 0, honor bit 1, huawei
                // bit 8, getui bit 12, flyme bit 16, oppo bit 20, vivo bit 24, mob bit 28. For
                // example, xiaomi plus huawei gives 1 | 256 = 257. The failure path tests the same
                // bit positions.
                int validChannels = 0;

                if ( !TextUtils.isEmpty(xiaomiToken) ) {
                    isXiaomiTokenEmpty = false;
                    validChannels |= 1;
                    if (TextUtils.isEmpty(alias)) {
                        channelInfo.put("xiaomi", xiaomiToken);
                    } else {
                        channelInfo.put("xiaomi", alias);
                    }
                }
                // A missing token is reported as lost only for the vendor whose ROM is detected;
                // getui, mob and honor have no such check.
                if ( isXiaomiTokenEmpty && romBrand == RomBrand.MIUI ) {
                    PushReporter.reportTokenLoss("pushTokenLose" , "romBrand", "xiaomi", "aliasValue", alias , "xiaomiValue", xiaomiToken);
                }

                if ( !TextUtils.isEmpty(huaweiToken) ) {
                    isHuaweiTokenEmpty = false;
                    validChannels |= 1<<8;
                    channelInfo.put("huawei", huaweiToken);
                }
                if ( isHuaweiTokenEmpty && romBrand == RomBrand.EMUI ) {
                    PushReporter.reportTokenLoss("pushTokenLose" , "romBrand", "huawei", "huaweiValue", huaweiToken);
                }

                if ( !TextUtils.isEmpty(getToken) ) {
                    isGtTokenEmpty = false;
                    validChannels |= 1<<12;
                    if (TextUtils.isEmpty(alias)) {
                        channelInfo.put("getui", getToken);
                    } else {
                        channelInfo.put("getui", alias);
                    }
                }
                if ( !TextUtils.isEmpty(flymeToken) ) {
                    isFlymeTokenEmpty = false;
                    validChannels |= 1<<16;
                    if (TextUtils.isEmpty(alias)) {
                        channelInfo.put("meizu", flymeToken);
                    } else {
                        channelInfo.put("meizu", alias);
                    }
                }
                if ( isFlymeTokenEmpty && romBrand == RomBrand.MEIZU ) {
                    PushReporter.reportTokenLoss("pushTokenLose" , "romBrand", "flyme", "huaweiValue", huaweiToken);
                }

                if ( !TextUtils.isEmpty(oppoToken) ) {
                    isOppoTokenEmpty = false;
                    validChannels |= 1<<20;
                    channelInfo.put("oppo", oppoToken);
                }
                if ( isOppoTokenEmpty && romBrand == RomBrand.OPPO ) {
                    PushReporter.reportTokenLoss("pushTokenLose" , "romBrand", "oppo", "oppoValue", oppoToken);
                }

                if ( !TextUtils.isEmpty(vivoToken) ) {
                    isVivoTokenEmpty = false;
                    validChannels |= 1<<24;
                    if (TextUtils.isEmpty(alias)) {
                        channelInfo.put("vivo", vivoToken);
                    } else {
                        channelInfo.put("vivo", alias);
                    }
                }
                if ( isVivoTokenEmpty && romBrand == RomBrand.VIVO ) {
                    PushReporter.reportTokenLoss("pushTokenLose" , "romBrand", "vivo", "vivoValue", vivoToken , "aliasValue", alias);
                }

                if ( !TextUtils.isEmpty(mobToken) ) {
                    isMobTokenEmpty = false;
                    validChannels |= 1<<28;
                    channelInfo.put("mob", mobToken);
                }

                if ( !TextUtils.isEmpty(honorToken) ) {
                    isHonorTokenEmpty = false;
                    validChannels |= 1<<1;
                    channelInfo.put("honor", honorToken);
                }

                // If every vendor token is empty, nothing is sent or saved; the method logs and
                // exits through the instrumentation bracket.
                if (isXiaomiTokenEmpty && isHuaweiTokenEmpty && isGtTokenEmpty && isFlymeTokenEmpty && isOppoTokenEmpty && isVivoTokenEmpty && isMobTokenEmpty && isHonorTokenEmpty) {
                    Logger.error(PushConstants.tag + "settoken执行异常，所有通道token均为空", new Exception("total tokens is empty"));
                    if (this.inspector != null) {
                        this.inspector.sufRunMethod();
                    }
                    return;
                }

                // The device fields are added after the emptiness check, so they go into the
                // uploaded JSON next to the tokens.
                channelInfo.put("osName", DeviceUtils.getOsName());
                channelInfo.put("osVersion", Build.VERSION.RELEASE);
                channelInfo.put("brand", DeviceUtils.sanitize(Build.BRAND));
                channelInfo.put("model", DeviceUtils.sanitize(Build.MODEL));

                if (channelInfo.size() > 0) {
                    JSONObject channelJson = new JSONObject(channelInfo);
                    params.put("channelTokenInfo", channelJson.toString());
                }

                // 上报SetToken埋点
                channelInfo.put("channels", ""+channel);
                // channels and validChannels are added after the JSON was built, so they appear
                // only in the settokens report, not in the request.
                channelInfo.put("validChannels", ""+validChannels);
                PushReporter.reportMap("settokens" , channelInfo);

                int retry = 0;
                // retry++ < 3 allows three attempts. A non-zero respCode loops again, so after
                // three failures retry ends at 4, while a success sets it to 0 before breaking;
                // the retry >= 3 check below tells the two outcomes apart.
                while (retry++ < 3) {

                    String resp = PushHttpClient.post(PushConfig2.serverUrl, params);
                    // Only respCode 0 counts as success; an exception from post or getInt leaves
                    // the loop at once for the catch block, with no further attempts.
                    int respCode = PushHttpClient.getInt(resp, "respCode");
                    if (respCode != 0) {
                        continue;
                    } else {
                        Logger.info(PushConstants.tag + "upload tokens success，tokens = " + resp);
                        String rXmSuccess = "xm_token_last_v1";
                        String rHwSuccess = "hw_token_last_v1";
                        String rGetSuccess = "gt_token_last_v1";
                        String rFlymeSuccess = "flyme_token_last_v1";
                        String rOppoSuccess = "oppo_token_last_v1";
                        String rVivoSuccess = "vivo_token_last_v1";
                        String rMobSuccess = "mob_token_last_v1";
                        String rHonorSuccess = "honor_token_last_v1";
                        String rChannelSuccess = "push_channel_last_v1";
                        String rTimeSuccess = "channel_upload_time";
                        // Saving the sent tokens as the _last_v1 copies, together with the upload
                        // time, is what lets a later run on the same day skip; apply() writes
                        // asynchronously.
                        prefs.edit().putString(rXmSuccess, xiaomiToken).putString(rHwSuccess, huaweiToken).putString(rGetSuccess, getToken).putString(rFlymeSuccess, flymeToken)
                                .putString(rOppoSuccess, oppoToken).putString(rVivoSuccess, vivoToken).putString(rMobSuccess, mobToken).putString(rHonorSuccess, honorToken).putInt(rChannelSuccess, channel).putLong(rTimeSuccess, System.currentTimeMillis()).apply();
                        retry = 0;
                        break;
                    }
                }

                if (retry >= 3) {

                    // 所有重试均失败：使用上一次成功上报的通道配置重新初始化推送通道
                    PushReporter.reportException("settokens 重试后依旧执行失败1",  new Exception("retry max count 3 , rule rollback last"));

                    String rChannelSuccess = "push_channel_last_v1";
                    // Reads back the channel value saved by the last success, with 1<<28 (the mob
                    // bit) passed alongside the key. It then registers each push client whose bit
                    // is set, using the same bit layout as validChannels.
                    int channelsLastSuccess = DeviceUtils.getInt(context, rChannelSuccess, 1<<28);
                    if ((channelsLastSuccess & 1) != 0)
                        PushManager.registerChannel(PushManager.appContext, "com.dortefen.ralsavex.push.xiaomi.XMPushClient", PushManager.pushConfig.xiaomiAppId, PushManager.pushConfig.xiaomiAppKey);
                    if ((channelsLastSuccess & 1<<8) != 0)
                        PushManager.registerChannel(PushManager.appContext, "com.ralsavex.module.push.huawei.HWPushClient", "", "");
                    if ((channelsLastSuccess & 1<<12) != 0)
                        PushManager.registerChannel(PushManager.appContext, "com.ralsavex.module.push.getui.GTPushClient", "", "");
                    if ((channelsLastSuccess & 1<<16) != 0)
                        PushManager.registerChannel(PushManager.appContext, "com.ralsavex.module.push.flyme.FlymePushClient", "", "");
                    if ((channelsLastSuccess & 1<<20) != 0)
                        PushManager.registerChannel(PushManager.appContext, "com.ralsavex.module.push.oppo.OPPushClient", PushManager.pushConfig.oppoAppKey, PushManager.pushConfig.oppoAppSecret);
                    if ((channelsLastSuccess & 1<<24) != 0)
                        PushManager.registerChannel(PushManager.appContext, "com.ralsavex.module.push.vivo.VIPushClient", "", "");
                    if ((channelsLastSuccess & 1<<28) != 0)
                        PushManager.registerChannel(PushManager.appContext, "com.ralsavex.module.push.mob.MobPushClient", PushManager.pushConfig.mobAppId, PushManager.pushConfig.mobAppKey);
                    if ((channelsLastSuccess & 1<<1) != 0)
                        PushManager.registerChannel(PushManager.appContext, "com.ralsavex.module.push.honor.ZZHonorPushClient", "", "");

                    // The report title carries the mask used for the fallback, and channelInfo
                    // here still includes channels and validChannels.
                    PushReporter.reportMap("settoken 重试后依旧执行失败2，使用上一次配置初始化" + " channel=" + channelsLastSuccess, channelInfo);

                }

            } else {
                // Reached when nothing changed since today's successful upload and the config flag
                // is not set; no request is sent and prefs are not touched.
                Logger.info(PushConstants.tag + "所有通道token均相同，且当天 settoken 已经成功上报过一次，不再重复上报");
            }

        } catch (Exception e) {
            // Any exception from the wait, the prefs reads, the HTTP calls or the fallback
            // registration is only reported; the instrumentation bracket is still closed below.
            PushReporter.reportException("PushNetHelper#upload_tokens", e);
        }

        if (this.inspector != null) {
            this.inspector.sufRunMethod();
        }
    }

}
