/*
 * Coordinates push setup through static state shared by every method. initialize stores the
 * context and config, fills empty channel credentials from manifest meta-data, writes identifiers
 * to preferences and can call initServer. initServer gets a channel bitmask on a worker thread,
 * either from the config's initFilter or from a server request, falls back to getDefaultChannel,
 * and then posts registerChannels to the main thread. registerChannels clears stored tokens for
 * disabled bits, starts a token upload and loads each enabled channel through registerChannel,
 * which adds the resulting PushInterface to pushInterfaces. The synchronized pass-through methods
 * send each call to every registered interface, so initialize must run before them.
 */
package com.ralsavex.module.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsavex.module.push.core.PushInterface;

import app.log.Logger;
import app.privacy.auth.AuthState;
import app.privacy.auth.AuthStateListener;
import app.privacy.auth.PermissionAuthManager;
import push.notification.PushHttpClient;
import push.notification.PushTokenUploader;
import app.module.base.push.core.Constants;
import push.notification.util.DeviceUtils;
import app.module.base.push.core.ImageLoader;
import push.notification.util.PushConstants;
import app.module.base.push.core.PushRegistrar;
import push.notification.util.PushReporter;
import app.report.LegoClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushManager {
    /**
     * Bound to the main looper, so registration posted from the worker thread in initServer runs
     * on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context appContext;
    public static PushConfig pushConfig;
    /**
     * Created anew by each initialize call and filled only by registerChannel; it is null until
     * initialize runs, so the fan-out methods need initialize first.
     */
    public static List<PushInterface> pushInterfaces;
    /**
     * Bitmask of enabled channels; it stays -1 until initServer sets it, and initServer replaces
     * any value of zero or below with the default mask.
     */
    public static int pushChannel = -1;
    /**
     * Set by the worker thread or by the outer catch in initServer, handed to registerChannels for
     * reporting, then cleared on the main thread.
     */
    public static Exception lastException;
    /**
     * Makes sure the auth listener is added only once per process, however often initialize is
     * called.
     */
    private static boolean authListenerAdded;

    /**
     * SDK 初始化接口
     *
     * @param context
     * @param pushConfig
     * @param needInitServer 为 true 时立即调用 {@link PushManager#initServer()} 获取并注册推送通道
     */
    public static void initialize(@NonNull Context context, @NonNull PushConfig pushConfig, boolean needInitServer) {
        // Everything below needs both arguments; on null the error is reported and no static state
        // changes.
        if (context == null || pushConfig == null) {
            PushReporter.reportError("PushSdkInit", new Exception("push sdk initialize，context or pushConfig is null"));
            return;
        }

        PushManager.appContext = context;
        PushManager.pushConfig = pushConfig;

        // Runs before anything reads the channel credentials, and fills only the fields still
        // empty in pushConfig.
        loadMetaData(context, pushConfig);

        // Replacing the list drops any interfaces registered by an earlier initialize call.
        PushManager.pushInterfaces = new ArrayList<>();
        SharedPreferences sharedPreferences = DeviceUtils.getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("devices_id", pushConfig.deviceId);
        editor.putString("push_id", pushConfig.pushAppId);
        editor.putString("alias", pushConfig.alias);
        // apply writes in the background, so these values may not be on disk yet when initServer
        // starts.
        editor.apply();

        if (needInitServer) {
            initServer();
        }

        if (!authListenerAdded) {
        authListenerAdded = true;
        PermissionAuthManager.INSTANCE.addListener(new AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull AuthState state) {
                // reset receives the static appContext rather than a captured context, so it acts
                // on whichever context the latest initialize stored.
                switch (state.ordinal()) {
                    case 0/*CLOSE*/:
                    case 2/*DISABLE*/:
                        PushManager.reset(PushManager.appContext);
                        break;
                }
            }
        });
        }
    }

    /**
     * 停止推送服务
     *
     * @param context
     * @param appId
     */
    synchronized public static void pausePush(Context context, String appId) {
        // Runs under the class lock, the same lock registerChannel holds while adding, so that
        // method cannot change the list during the loop; null entries are skipped.
        for (PushInterface pushInterface : pushInterfaces) {
            if (pushInterface != null) {
                pushInterface.pausePush(context, appId);
            }
        }
    }

    /**
     * 恢复推送服务
     *
     * @param context
     * @param appId
     */
    synchronized public static void resumePush(Context context, String appId) {
        for (PushInterface pushInterface : pushInterfaces) {
            if (pushInterface != null) {
                pushInterface.resumePush(context, appId);
            }
        }
    }

    /**
     * 设置别名/账号  就是用户ID
     * alias，category 无渠道差异
     * @param context
     * @param alias
     * @param category
     */
    synchronized public static void setAlias(Context context, String alias, String category) {
        // The alias goes into pushConfig before forwarding, so it is kept even when no interface
        // is registered yet; it is not written to preferences here.
        pushConfig.alias = alias;
        for (PushInterface pushInterface : pushInterfaces) {
            if (pushInterface != null) {
                pushInterface.setAlias(context, alias, category);
            }
        }
    }

    /**
     * 取消设置别名
     *
     * @param context
     * @param alias
     */
    synchronized public static void unsetAlias(Context context, String alias, String category) {
        for (PushInterface pushInterface : pushInterfaces) {
            if (pushInterface != null) {
                pushInterface.unsetAlias(context, alias, category);
            }
        }
    }

    /**
     * 订阅主题
     *
     * @param context
     * @param topic
     * @param category
     */
    synchronized public static void subscribe(Context context, String topic, String category) {
        // A topic reaches only the channels registered at call time; channels registered later do
        // not receive it here.
        for (PushInterface pushInterface : pushInterfaces) {
            if (pushInterface != null) {
                pushInterface.subscribe(context, topic, category);
            }
        }
    }

    /**
     * 取消订阅主题
     *
     * @param context
     * @param topic
     * @param category
     */
    synchronized public static void unSubscribe(Context context, String topic, String category) {
        for (PushInterface pushInterface : pushInterfaces) {
            if (pushInterface != null) {
                pushInterface.unSubscribe(context, topic, category);
            }
        }
    }

    /**
     * 点击后上报服务端数据
     *
     * @param pushType
     * @param resource
     * @param taskId
     * @param deviceToken
     */
    public static void postPushClickToServer(String pushType, String resource, String taskId, String deviceToken) {
        // Reads pushAppId and deviceId from pushConfig, so initialize must have run; any
        // exception, including one from a null pushConfig, is logged and swallowed.
        try {
            PushHttpClient.postClick(pushConfig.pushAppId, pushType, resource, taskId, pushConfig.deviceId, deviceToken);
        } catch (Exception e) {
            Logger.error(30, PushConstants.tag, e);
        }
    }

    public static void setDebug(boolean debug) {
        // Writes the static Constants.DEBUG field, which every caller shares.
        Constants.DEBUG = debug;
    }

    public static void setLogger(Context context, ImageLoader logger) {
        // The given loader becomes PushReporter's static logger field and is used by every later
        // report.
        PushReporter.logger = logger;
    }

    @Nullable
    public static String getProcessName(Context context) {
        // Builds a process name by adding a suffix, e.g. package com.example gives
        // com.example:pushservice; a null context gives null.
        if (context == null) {
            return null;
        }
        return context.getPackageName() + ":pushservice";
    }

    /**
     * 推送sdk 服务端注册，初始化渠道信息
     */
    public static void initServer() {
        // A null context is only reported; the method does not return here.
        if (appContext == null) {
            PushReporter.reportError("PushManager#initServer", new Exception("initServer context is null"));
        }

        try {
            // Server registration is skipped only when the configured package name equals this one
            // fixed value; otherwise it runs on the calling thread before the worker starts.
            if (!"com.dortefen.ralsavex".equals(pushConfig.packageName)) {
                PushHttpClient.register(DeviceUtils.getDeviceId(appContext), pushConfig.appSecret, pushConfig.deviceId, pushConfig.environment);
            }
            // 在子线程中请求通道配置
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        android.os.Process.setThreadPriority(-4);
                        // Parameters start from the device fields built by DeviceUtils; optional
                        // config values are added only when non-empty, and extraParams go in last,
                        // so they override any earlier key with the same name.
                        Map<String, String> params = new DeviceUtils().buildParams(appContext, pushConfig.deviceId);
                        if (!TextUtils.isEmpty(pushConfig.pushAppId)) {
                            params.put("appId", pushConfig.pushAppId);
                        }
                        if (!TextUtils.isEmpty(pushConfig.special)) {
                            params.put("special", pushConfig.special);
                        }
                        if (!TextUtils.isEmpty(pushConfig.zzChannel)) {
                            params.put("zz_channel", pushConfig.zzChannel);
                        }
                        if (pushConfig.extraParams != null && pushConfig.extraParams.size() > 0) {
                            params.putAll(pushConfig.extraParams);
                        }

                        // When an initFilter is present it replaces the network request and
                        // supplies the mask itself.
                        if (pushConfig.initFilter != null) {
                            pushChannel = pushConfig.initFilter.filterRequest(params);
                        } else {
                            pushChannel = fetchChannelType(Constants.serverUrl, params);
                        }
                        // Zero (no channel in the response) and -1 (no network) both fall back to
                        // the default mask, which is always positive, so pushChannel is above zero
                        // from here.
                        if (pushChannel <= 0) {
                            pushChannel = getDefaultChannel();
                        }
                        DeviceUtils.putInt(appContext, "push_channel_v1", pushChannel);
                    } catch (Exception e) {
                        // Any failure, including one from the filter, keeps the exception for the
                        // registration report and uses the default mask.
                        Logger.error(30, PushConstants.tag, e);
                        lastException = e;
                        pushChannel = getDefaultChannel();
                    } finally {
                        Logger.log(PushConstants.tag + "pushChannelType = " + pushChannel);
                        // Because this is a finally block, each worker run posts registration
                        // exactly once, whether it succeeded or failed.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                registerChannels(pushChannel, lastException);
                                lastException = null;
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached when register or the thread start throws on the calling thread; it follows
            // the same default-and-post path as the worker, with no network query.
            Logger.error(30, PushConstants.tag, e);
            lastException = e;
            pushChannel = getDefaultChannel();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerChannels(pushChannel, lastException);
                    lastException = null;
                }
            });
        }
    }

    /**
     * 请求接口，获取信道配置
     *
     * @param url
     * @param params
     * @return
     */
    public static int fetchChannelType(String url, Map params) throws Exception {
        // Returns -1 with no connected network, and 0 when the response is empty, is not JSON
        // object text, or has no pushType; a parse error or a missing respData throws to the
        // caller.
        int channelType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            // The filter may rewrite the parameters before the post, and only a response starting
            // with an opening brace is parsed.
            String responseData = PushHttpClient.post(url, pushConfig.initFilter != null ? pushConfig.initFilter.filterRequestParams(params) : params);
            if (!TextUtils.isEmpty(responseData) && responseData.startsWith("{")) {
                JSONObject responseJson = new JSONObject(responseData);
                JSONObject json = responseJson.getJSONObject("respData");
                if (json != null) {
                    // Example: respData {"pushType":257} gives 257, meaning bits 0x1 and 0x100,
                    // before the optional filterResponse rewrite; the timestamp is stored even
                    // when it is empty.
                    channelType = json.optInt("pushType", 0);
                    String timestamp = json.optString("timestamp", "");
                    channelType = pushConfig.initFilter != null ? pushConfig.initFilter.filterResponse(channelType) : channelType;
                    DeviceUtils.putString(appContext, "timestamp", timestamp);
                }
            }
        } else {
            Logger.println(30, PushConstants.tag + "network not connected");
            //没网络
            channelType = -1;
        }
        return channelType;
    }

    /**
     * 当push sdk需要主动上传 pushToken至推送服务器时，不同的channel值会决定当前app中支持哪些渠道的推送
     *
     * @param channel      记录为bit值（0 | 1），如bit位都为0则开启 MOB 通道
     * @param lastException 保留上次catch到的异常信息，可能为空
     */
    public static void registerChannels(int channel, Exception lastException) {
        // -1 means there is no usable mask, so nothing is registered or cleared.
        if (channel == -1) {
            return;
        }
        if (appContext == null) {
            return;
        }
        //初始化渠道，检测渠道是否合法
        boolean isXM = false,
                isHW = false,
                isOP = false,
                isVI = false,
                isMZ = false,
                isGT = false,
                isMob = false,
                isHonor = false;

        // Counts the known bits that are set; if it stays zero, the isMob fallback below applies.
        int channelCount = 0;

        // 清除本地存储的不在信道中的token，最后一同提交到文件中。
        SharedPreferences.Editor sp = DeviceUtils.getPrefs(appContext).edit();
        // Each of the eight known bits turns on one flag, and each clear bit queues removal of
        // that channel's current and last token keys. Example: channel 0x10000101 sets isXM, isHW
        // and isMob and removes the other five pairs of keys.
        if ((channel & 0x1) != 0) {
            channelCount++;
            isXM = true;
        } else {
            sp.remove("xm_token").remove("xm_token_last_v1");
        }
        if ((channel & 0x100) != 0) {
            channelCount++;
            isHW = true;
        } else {
            sp.remove("hw_token").remove("hw_token_last_v1");
        }
        if ((channel & 0x1000) != 0) {
            channelCount++;
            isGT = true;
        } else {
            sp.remove("gt_token").remove("gt_token_last_v1");
        }
        if ((channel & 0x10000) != 0) {
            channelCount++;
            isMZ = true;
        } else {
            sp.remove("flyme_token").remove("flyme_token_last_v1");
        }
        if ((channel & 0x100000) != 0) {
            channelCount++;
            isOP = true;
        } else {
            sp.remove("oppo_token").remove("oppo_token_last_v1");
        }
        if ((channel & 0x1000000) != 0) {
            channelCount++;
            isVI = true;
        } else {
            sp.remove("vivo_token").remove("vivo_token_last_v1");
        }
        if ((channel & 0x10000000) != 0) {
            channelCount++;
            isMob = true;
        } else {
            sp.remove("mob_token").remove("mob_token_last_v1");
        }
        if ((channel & 0x2) != 0) {
            channelCount++;
            isHonor = true;
        } else {
            sp.remove("honor_token").remove("honor_token_last_v1");
        }
        // commit writes synchronously, and its result is only logged.
        boolean resetTokensSuccess = sp.commit();
        Logger.println(30, PushConstants.tag + "xiaomi:" + isXM + ", flyme:" + isMZ + ", getui:" + isGT + ", huawei:" + isHW + ", vivo:" + isVI + ", oppo:" + isOP + ", mob:" + isMob + ", honor:" + isHonor + "，resetTokens:" + resetTokensSuccess);

        // A mask with bits only outside the eight known positions, such as 0x4, leaves every flag
        // false, so isMob is turned on here.
        if (channelCount == 0) {//当前无通道则开启 MOB 通道
            isMob = true;
            Logger.println(30, PushConstants.tag + "channel is null , init default channel MOB");
        }

        // Each flag is reported as "1" when set and null otherwise; an absent lastException is
        // reported as the text "null".
        PushReporter.reportEvent("getchannel", "mi", isXM ? "1" : null, "flyme", isMZ ? "1" : null,
                "gt", isGT ? "1" : null,
                "hw", isHW ? "1" : null,
                "vivo", isVI ? "1" : null,
                "oppo", isOP ? "1" : null,
                "mob", isMob ? "1" : null,
                "honor", isHonor ? "1" : null,
                "channel", channel + "",
                "exception", String.valueOf(lastException));
        // 保存本地信道信息
        DeviceUtils.channelType = channel;

        // 上报token到服务端
        Logger.printf(30, PushConstants.tag + "开始上报token到服务端，pushAppId = %s", pushConfig.pushAppId);
        SharedPreferences preferences = DeviceUtils.getPrefs(appContext);
        // The token upload runs on its own thread and only when pushAppId is non-empty; it
        // receives the raw mask, not the isMob fallback.
        if (!TextUtils.isEmpty(pushConfig.pushAppId)) {
            new Thread(new PushTokenUploader(pushConfig.pushAppId, pushConfig.deviceId, channel, preferences, appContext)).start();
        }

        //小米通道
        if (isXM) {
            // Every channel block below follows one rule: channelLatch is counted down once when
            // the channel is disabled or its registration fails, and not here when it succeeds.
            if (registerChannel(appContext, "com.dortefen.ralsavex.push.xiaomi.XMPushClient", pushConfig.xiaomiAppId, pushConfig.xiaomiAppKey)) {
                Logger.println(30, PushConstants.tag + "xiaomi 注册成功");
            } else {
                DeviceUtils.channelLatch.countDown();
                Logger.println(30, PushConstants.tag + "xiaomi 注册失败 CountDown -1");
            }
        } else {
            DeviceUtils.channelLatch.countDown();
            Logger.println(30, PushConstants.tag + "xiaomi 不需要开启通道 CountDown -1");
        }

        //华为信道
        if (isHW) {
            // The HW, GT, VI and Honor classes receive empty strings as key and secret; only XM,
            // OP, flyme and Mob receive credentials from pushConfig.
            if (registerChannel(appContext, "com.ralsavex.module.push.huawei.HWPushClient", "", "")) {
                Logger.println(30, PushConstants.tag + "huawei 注册成功");
            } else {
                DeviceUtils.channelLatch.countDown();
                Logger.println(30, PushConstants.tag + "huawei 注册失败 CountDown -1");
            }
        } else {
            DeviceUtils.channelLatch.countDown();
            Logger.println(30, PushConstants.tag + "huawei 不需要开启通道 CountDown -1");
        }

        if (isGT) {
            if (registerChannel(appContext, "com.ralsavex.module.push.getui.GTPushClient", "", "")) {
                Logger.println(30, PushConstants.tag + "getui 注册成功");
            } else {
                DeviceUtils.channelLatch.countDown();
                Logger.println(30, PushConstants.tag + "getui 注册失败 CountDown -1");
            }
        } else {
            DeviceUtils.channelLatch.countDown();
            Logger.println(30, PushConstants.tag + "getui 不需要开启通道 CountDown -1");
        }

        //oppo信道
        if (isOP) {
            if (registerChannel(appContext, "com.ralsavex.module.push.oppo.OPPushClient", pushConfig.oppoAppKey, pushConfig.oppoAppSecret)) {
                Logger.println(30, PushConstants.tag + "oppo 注册成功");
            } else {
                DeviceUtils.channelLatch.countDown();
                Logger.println(30, PushConstants.tag + "oppo 注册失败 CountDown -1");
            }
        } else {
            DeviceUtils.channelLatch.countDown();
            Logger.println(30, PushConstants.tag + "oppo 不需要开启通道 CountDown -1");
        }

        //vivo信道
        if (isVI) {
            if (registerChannel(appContext, "com.ralsavex.module.push.vivo.VIPushClient", "", "")) {
                Logger.println(30, PushConstants.tag + "vivo 注册成功");
            } else {
                DeviceUtils.channelLatch.countDown();
                Logger.println(30, PushConstants.tag + "vivo 注册失败 CountDown -1");
            }
        } else {
            DeviceUtils.channelLatch.countDown();
            Logger.println(30, PushConstants.tag + "vivo 不需要开启通道 CountDown -1");
        }

        //魅族信道
        if (isMZ) {
            if (registerChannel(appContext, "com.ralsavex.module.push.flyme.FlymePushClient", pushConfig.flymeAppId, pushConfig.flymeAppKey)) {
                Logger.println(30, PushConstants.tag + "flyme 注册成功");
            } else {
                DeviceUtils.channelLatch.countDown();
                Logger.println(30, PushConstants.tag + "flyme 注册失败 CountDown -1");
            }
        } else {
            DeviceUtils.channelLatch.countDown();
            Logger.println(30, PushConstants.tag + "flyme 不需要开启通道 CountDown -1");
        }

        // isMob may be true from its own bit or from the zero-channel fallback above.
        if (isMob) {
            if (registerChannel(appContext, "com.ralsavex.module.push.mob.MobPushClient", pushConfig.mobAppId, pushConfig.mobAppKey)) {
                Logger.println(30, PushConstants.tag + "mob 注册成功");
            } else {
                DeviceUtils.channelLatch.countDown();
                Logger.println(30, PushConstants.tag + "mob 注册失败 CountDown -1");
            }
        } else {
            DeviceUtils.channelLatch.countDown();
            Logger.println(30, PushConstants.tag + "mob 不需要开启通道 CountDown -1");
        }

        if (isHonor) {
            if (registerChannel(appContext, "com.ralsavex.module.push.honor.ZZHonorPushClient", "", "")) {
                Logger.println(30, PushConstants.tag + "honor 注册成功");
            } else {
                DeviceUtils.channelLatch.countDown();
                Logger.println(30, PushConstants.tag + "honor 注册失败 CountDown -1");
            }
        } else {
            DeviceUtils.channelLatch.countDown();
            Logger.println(30, PushConstants.tag + "honor 不需要开启通道 CountDown -1");
        }
    }

    /**
     * 通过反射创建并注册推送通道
     *
     * @param context
     * @param clsName
     * @param appKey
     * @param appSecret
     * @return
     */
    synchronized public static boolean registerChannel(Context context, String clsName, String appKey, String appSecret) {
        try {
            // The class is loaded by name, so a class absent from the build throws here, and the
            // Throwable is logged and returns false; the class needs a no-argument constructor and
            // must implement PushRegistrar.
            PushRegistrar pushRegistrar = (PushRegistrar) Class.forName(clsName).newInstance();
            PushInterface pushInterface = pushRegistrar.register(context, appKey, appSecret, null);
            Logger.log(PushConstants.tag + "初始化：" + clsName + "成功，pushInterface = " + pushInterface);
            // A null interface counts as a failure and is not added.
            if (pushInterface == null) {
                return false;
            }
            // The add happens under the class lock, which the fan-out methods also hold.
            pushInterfaces.add(pushInterface);
            return true;
        } catch (Throwable throwable) {
            Logger.error(30, PushConstants.tag, throwable);
        }
        return false;
    }

    // 从 AndroidManifest 的 meta-data 读取各渠道的 appId/appKey
    private static void loadMetaData(Context appContext, PushConfig pushConfig) {
        try {
            // If metaData is null, the exception is caught and reported, and every field below
            // keeps its config value; a missing key gives null, so that one field is left alone.
            ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Object appId = info.metaData.getString("XIAOMI_APP_ID");
            // A manifest value is used only when the config field is empty, and the first
            // underscore is removed, e.g. "_123" becomes "123".
            if (appId != null && TextUtils.isEmpty(pushConfig.xiaomiAppId)) {
                pushConfig.xiaomiAppId = appId.toString().replaceFirst("_", "");
            } else {
                Logger.printf(30, PushConstants.tag + "小米 metaData appId = %s, default = %s", appId, pushConfig.xiaomiAppId);
            }
            Object appKey = info.metaData.getString("XIAOMI_APP_KEY");
            if (appKey != null && TextUtils.isEmpty(pushConfig.xiaomiAppKey)) {
                pushConfig.xiaomiAppKey = appKey.toString().replaceFirst("_", "");
            } else {
                Logger.printf(30, PushConstants.tag + "小米 metaData appKey = %s, default = %s", appKey, pushConfig.xiaomiAppKey);
            }

            // The remaining channels keep the manifest text unchanged, with no underscore removal.
            Object oppoKey = info.metaData.getString("OPPO_APP_KEY");
            if (oppoKey != null && TextUtils.isEmpty(pushConfig.oppoAppKey)) {
                pushConfig.oppoAppKey = oppoKey.toString();
            } else {
                Logger.printf(30, PushConstants.tag + "Oppo metaData appKey = %s, default = %s", oppoKey, pushConfig.oppoAppKey);
            }

            Object oppoSecret = info.metaData.getString("OPPO_APP_SECRET");
            if (oppoSecret != null && TextUtils.isEmpty(pushConfig.oppoAppSecret)) {
                pushConfig.oppoAppSecret = oppoSecret.toString();
            } else {
                // 不在日志中输出密钥明文
                Logger.printf(30, PushConstants.tag + "Oppo metaData appSecret = %s, default = %s",
                        oppoSecret != null ? "******" : null,
                        TextUtils.isEmpty(pushConfig.oppoAppSecret) ? pushConfig.oppoAppSecret : "******");
            }

            // get returns null for a missing key, so an absent entry leaves the config value as is.
            Object flymeAppId = info.metaData.get("FLYME_APP_ID");
            if (flymeAppId != null && TextUtils.isEmpty(pushConfig.flymeAppId)) {
                pushConfig.flymeAppId = flymeAppId.toString();
            } else {
                Logger.printf(30, PushConstants.tag + "魅族 metaData appId = %s, default = %s", flymeAppId, pushConfig.flymeAppId);
            }

            Object flymeKey = info.metaData.getString("FLYME_APP_KEY");
            if (flymeKey != null && TextUtils.isEmpty(pushConfig.flymeAppKey)) {
                pushConfig.flymeAppKey = flymeKey.toString();
            } else {
                Logger.printf(30, PushConstants.tag + "魅族 metaData flymeKey = %s, default = %s", flymeKey, pushConfig.flymeAppKey);
            }

        } catch (Exception e) {
            PushReporter.reportError("PushManager#getMetaData", e);
        }
    }

    /**
     * 返回默认的通道：优先使用上次保存的通道，否则按设备品牌选择，并始终开启 MOB 通道
     *
     * @return
     */
    public static int getDefaultChannel() {
        // A saved mask is reused only when it is positive and has bit 0x1000 clear; otherwise a
        // new mask is built from Build.BRAND.
        int lastPushChannel = DeviceUtils.getInt(appContext, "push_channel_last_v1", 0);
        if (lastPushChannel > 0 && (lastPushChannel & 0x1000) <= 0) {
            Logger.log(PushConstants.tag + "getDefaultChannel = " + lastPushChannel);
            return lastPushChannel;
        }

        // Every built mask has bit 0x10000000 plus exactly one brand bit. Example: a null brand or
        // any brand not listed below falls to the final branch and gives 0x10000001.
        int channelType = 0x10000000;
        String deviceBrand = Build.BRAND;
        if (deviceBrand != null) {
            deviceBrand = deviceBrand.toLowerCase();
        }
        if ("xiaomi".equals(deviceBrand) || "redmi".equals(deviceBrand)) {
            channelType |= 0x1;
        } else if ("huawei".equals(deviceBrand) || "honor".equals(deviceBrand)) {
            channelType |= 0x100;
        } else if ("vivo".equals(deviceBrand)) {
            channelType |= 0x1000000;
        } else if ("oppo".equals(deviceBrand) ||
                "realme".equals(deviceBrand) ||
                "oneplus".equals(deviceBrand)) {
            channelType |= 0x100000;
        } else if ("meizu".equals(deviceBrand)) {
            channelType |= 0x10000;
        } else {
            // 其他品牌同时开启小米通道
            channelType |= 0x1;
        }
        Logger.log(PushConstants.tag + "getDefaultChannel = " + channelType);
        return channelType;
    }

    /**
     * Calls a static method on a class loaded by name, with false as its boolean argument; if the
     * class or method is missing, the error is logged and sent as a report instead of being
     * thrown.
     */
    public static void reset(@NonNull Context context) {
        try {
            Class cls = Class.forName("com.ralsavex.module.push.huawei.HWPushUtil");
            Method method = cls.getDeclaredMethod("initHuaweiPush", Context.class, boolean.class);
            method.invoke(null, context, false);
            Logger.println(20, "PushManager.reset() finish");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(30, "PushManager.reset() exception", e);
            LegoClient.builder().message("PushManager.reset()方法执行失败").throwable(e).send();
        }
    }

}
