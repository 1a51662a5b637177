/*
 * Implements AppContextProvider by sending resource lookups (dimension, drawable, color, string,
 * formatted string) through getApplicationContext, which ends at AppContext's singleton context.
 * It also works out two lazily cached values: a channel name from getPackageName and a cache
 * directory path from getProcessName. Every method first offers its call to Robust's PatchProxy
 * with the static changeQuickRedirect hook, and when a patch reports the call as supported, its
 * result replaces the method body. The channel and cache paths live in public instance fields that
 * are filled on the first successful lookup, so the caching only spans calls on the same instance.
 */
package app.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppContext;
import app.channel.ChannelRegistry;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import app.contract.AppContextProvider;

/**
 * 应用环境信息：资源、渠道、缓存目录
 */
@Deprecated
public final class AppEnvironment implements AppContextProvider {
    /**
     * Static Robust hook passed to this class's PatchProxy calls; while no patch supports a call,
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Internal cache directory path stored by getProcessName after the first successful
     * Context.getCacheDir lookup; read back whenever it is not empty.
     */
    public String cacheDirPath;
    /**
     * Cached result of getPackageName; any non-empty value, including "unknown", stops the channel
     * lookup from running again.
     */
    public String channelName;
    /**
     * External cache directory path stored by getProcessName when the internal path is unusable
     * and getExternalCacheDir returns a directory.
     */
    public String externalCacheDirPath;

    /**
     * 获取维度值
     */

    @Override // app.contract.AppContextProvider
    public float getDimension2(int id) {
        // With no supporting patch, the dimension is read from the application context's resources
        // as a float in raw pixels.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 17392, new Class[]{Integer.TYPE}, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : getApplicationContext().getResources().getDimension(id);
    }

    /**
     * 获取Activity实例
     */

    @Override // app.contract.AppContextProvider
    public Activity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17397, new Class[0], Activity.class);
        // Returns AppContext's currentActivity as it is at call time, without any liveness check
        // of its own.
        return proxy.isSupported ? (Activity) proxy.result : AppContext.getInstance().currentActivity;
    }

    /**
     * 判断Activity是否为空、正在结束或已销毁
     */
    @Override // app.contract.AppContextProvider
    public boolean isActivityAlive(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17396, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null activity gives true, the same as one that is finishing or destroyed, so true
        // means null, finishing or destroyed.
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 获取图片
     */

    @Override // app.contract.AppContextProvider
    public Drawable getDrawable2(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 17391, new Class[]{Integer.TYPE}, Drawable.class);
        // Uses the one-argument Resources.getDrawable, so no theme is applied to the drawable.
        return proxy.isSupported ? (Drawable) proxy.result : getApplicationContext().getResources().getDrawable(id);
    }

    /**
     * 获取渠道名
     */
    @Override // app.contract.AppContextProvider
    @NonNull
    public String getPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17393, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // channelName is the cache, so later calls skip all lookups unless the stored value is
        // empty or null. The sources are tried in order: the a_4 JSON, then the ChannelRegistry
        // channel, then a META-INF/zzchannel entry in the APK.
        if (TextUtils.isEmpty(this.channelName)) {
            Context context = getApplicationContext();
            // The field b is checked before a is called with the context, and b is then set, so
            // the call happens only while b is false.
            if (!g.d.a.a.a.b) {
                g.d.a.a.a.a(context);
                g.d.a.a.a.b = true;
            }
            if (!g.d.a.a.a.b) {
                g.d.a.a.a.a(context);
                g.d.a.a.a.b = true;
            }
            String channelNum;
            // The first non-empty entry of a_4 is used, index 0 before index 1. When both are
            // empty, channelNum is "" and JSON parsing is skipped.
            if (!TextUtils.isEmpty(g.d.a.a.a.a_4[0])) {
                channelNum = g.d.a.a.a.a_4[0];
            } else if (!TextUtils.isEmpty(g.d.a.a.a.a_4[1])) {
                channelNum = g.d.a.a.a.a_4[1];
            } else {
                channelNum = "";
            }
            String resolvedChannel = "";
            HashMap<String, String> channelMap = null;
            // Each key's value is copied as a string into channelMap. Any parse failure drops the
            // whole map rather than keeping a partial one.
            if (!TextUtils.isEmpty(channelNum)) {
                try {
                    JSONObject jsonObject = new JSONObject(channelNum);
                    Iterator<String> keys = jsonObject.keys();
                    channelMap = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        channelMap.put(key, jsonObject.getString(key));
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    channelMap = null;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    channelMap = null;
                }
            }
            // Only the "hume_channel_id" key is used. A missing key gives null, which the next
            // check treats like an empty value.
            if (channelMap != null && channelMap.size() > 0) {
                resolvedChannel = channelMap.get("hume_channel_id");
            }
            if (TextUtils.isEmpty(resolvedChannel) || TextUtils.equals(resolvedChannel, "unknown")) {
                Context appContextProvider = getApplicationContext();
                // Second source: the ChannelReader channel cached in ChannelRegistry. It is
                // reached through two patchable static hooks, the first returning the channel
                // string directly and the second the whole ChannelInfo.
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{appContextProvider}, null, ChannelRegistry.changeQuickRedirect, true, 5322, new Class[]{Context.class}, String.class);
                if (proxy2.isSupported) {
                    resolvedChannel = (String) proxy2.result;
                } else {
                    PatchProxyResult proxy4 = PatchProxy.proxy(new Object[]{appContextProvider}, null, ChannelRegistry.changeQuickRedirect, true, 5320, new Class[]{Context.class}, ChannelInfo.class);
                    ChannelInfo channelInfo;
                    if (proxy4.isSupported) {
                        channelInfo = (ChannelInfo) proxy4.result;
                    } else {
                        // ChannelRegistry.channelInfo is a process-wide static cache. Once it is
                        // set, even to the "unknown" placeholder, the APK is not read again by
                        // this path.
                        channelInfo = ChannelRegistry.channelInfo;
                        if (channelInfo == null) {
                            if (appContextProvider != null) {
                                // The installed APK at sourceDir is read by ChannelReader.getRaw.
                                // A null raw block leaves no info map.
                                File apkFile = new File(appContextProvider.getApplicationInfo().sourceDir);
                                HashMap<String, String> infoMap;
                                try {
                                    // Only JSONException is caught here, so any other exception
                                    // from getRaw reaches the caller of getPackageName.
                                    String raw = ChannelReader.getRaw(apkFile);
                                    if (raw != null) {
                                        JSONObject rawObject = new JSONObject(raw);
                                        Iterator<String> rawKeys = rawObject.keys();
                                        infoMap = new HashMap<>();
                                        while (rawKeys.hasNext()) {
                                            String key = rawKeys.next().toString();
                                            infoMap.put(key, rawObject.getString(key));
                                        }
                                    } else {
                                        infoMap = null;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    infoMap = null;
                                }
                                ChannelInfo readInfo;
                                if (infoMap == null) {
                                    readInfo = null;
                                } else {
                                    // The "channel" entry becomes the ChannelInfo channel and is
                                    // removed, so the map holds only the other keys. For example,
                                    // {"channel":"x","k":"v"} gives channel "x" with extras {k=v}.
                                    String channel = infoMap.get("channel");
                                    infoMap.remove("channel");
                                    readInfo = new ChannelInfo(channel, infoMap);
                                }
                                ChannelRegistry.channelInfo = readInfo;
                            }
                            // This covers both a null context and an unreadable or empty APK
                            // block, so channelInfo below is non-null when no patch supplies it.
                            if (ChannelRegistry.channelInfo == null) {
                                ChannelRegistry.channelInfo = new ChannelInfo("unknown", null);
                            }
                            channelInfo = ChannelRegistry.channelInfo;
                        }
                    }
                    // A ChannelInfo whose channel is null or empty, such as one built from a block
                    // with no "channel" key, also resolves to "unknown".
                    resolvedChannel = channelInfo.getChannel();
                    if (TextUtils.isEmpty(resolvedChannel)) {
                        resolvedChannel = "unknown";
                    }
                }
            }
            // Last source, reached only when the value is exactly "unknown": the first APK zip
            // entry whose name starts with META-INF/zzchannel.
            if (TextUtils.equals(resolvedChannel, "unknown")) {
                PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17394, new Class[0], String.class);
                if (proxy3.isSupported) {
                    resolvedChannel = (String) proxy3.result;
                } else {
                    String apkPath = getApplicationContext().getApplicationInfo().sourceDir;
                    ZipFile zipFile = null;
                    // Reset to "" so that finding no matching entry, or any failure while opening
                    // or scanning the zip, ends as "unknown" after the split below.
                    resolvedChannel = "";
                    try {
                        zipFile = new ZipFile(apkPath);
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (true) {
                            if (!entries.hasMoreElements()) {
                                break;
                            }
                            String name = entries.nextElement().getName();
                            if (name.startsWith("META-INF/zzchannel")) {
                                resolvedChannel = name;
                                break;
                            }
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    } finally {
                        // The zip is closed in finally whether the scan finished, broke early or
                        // threw.
                        if (zipFile != null) {
                            try {
                                zipFile.close();
                            } catch (IOException e5) {
                                e5.printStackTrace();
                            }
                        }
                    }
                    String[] parts = resolvedChannel.split("_");
                    // The channel is everything after the first underscore of the entry name.
                    // "META-INF/zzchannel_abc_1" gives "abc_1", while a name with no underscore,
                    // or "" when nothing matched, splits into one part and gives "unknown".
                    resolvedChannel = (parts == null || parts.length < 2) ? "unknown" : resolvedChannel.substring(parts[0].length() + 1);
                }
            }
            this.channelName = resolvedChannel;
        }
        return this.channelName;
    }

    /**
     * 获取颜色
     */
    @Override // app.contract.AppContextProvider
    public int getColor2(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 17390, new Class[]{Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getApplicationContext().getResources().getColor(id);
    }

    /**
     * 获取字符串
     */
    @Override // app.contract.AppContextProvider
    public String getString2(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 17388, new Class[]{Integer.TYPE}, String.class);
        // An id missing from the resources makes Resources throw NotFoundException, and nothing
        // here catches it. The same holds for the other resource getters.
        return proxy.isSupported ? (String) proxy.result : getApplicationContext().getResources().getString(id);
    }


    /**
     * 获取Context对象
     */
    @Override // app.contract.AppContextProvider
    @NonNull
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17383, new Class[0], Context.class);
        // getContext and getApplicationContext both end at AppContext's singleton context unless
        // patched. The resource getters in this class all read through getApplicationContext.
        return proxy.isSupported ? (Context) proxy.result : AppContext.getInstance().getContext();
    }

    /**
     * 获取缓存目录路径，内部缓存目录不可用时使用外部缓存目录
     */
    @Override // app.contract.AppContextProvider
    public String getProcessName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17398, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String externalDir = null;
        // Internal step: a patch result wins, then the cached cacheDirPath, then
        // Context.getCacheDir, whose path is stored for later calls. An exception leaves cacheDir
        // null.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17386, new Class[0], String.class);
        String cacheDir;
        if (proxy2.isSupported) {
            cacheDir = (String) proxy2.result;
        } else if (!ServiceRegistry.getJsonHelper().isEmpty(this.cacheDirPath, false)) {
            cacheDir = this.cacheDirPath;
        } else {
            try {
                cacheDir = getApplicationContext().getCacheDir().getPath();
                this.cacheDirPath = cacheDir;
            } catch (Exception e) {
                e.printStackTrace();
                cacheDir = null;
            }
        }
        // The external cache is tried only when the internal path is empty or equals "unknown".
        // Its result is cached in externalCacheDirPath in the same way.
        if (ServiceRegistry.getJsonHelper().isEmpty(cacheDir, false) || "unknown".equals(cacheDir)) {
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17387, new Class[0], String.class);
            if (proxy3.isSupported) {
                externalDir = (String) proxy3.result;
            } else if (!ServiceRegistry.getJsonHelper().isEmpty(this.externalCacheDirPath, false)) {
                externalDir = this.externalCacheDirPath;
            } else {
                boolean mounted = false;
                boolean removable = false;
                try {
                    // If reading the storage state throws, mounted and removable both stay false,
                    // so the !removable branch still lets getExternalCacheDir be tried.
                    mounted = TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());
                    removable = Environment.isExternalStorageRemovable();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // External storage is used when mounted, or when it is built in (not removable)
                // even if not reported as mounted. Removable and unmounted storage is skipped,
                // which leaves externalDir null.
                if (mounted || !removable) {
                    try {
                        File externalCacheDir = getApplicationContext().getExternalCacheDir();
                        if (externalCacheDir != null) {
                            externalDir = externalCacheDir.getPath();
                            this.externalCacheDirPath = externalDir;
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // cacheDir is replaced even when externalDir is null, so the method returns null when
            // neither directory is available.
            cacheDir = externalDir;
        }
        return cacheDir;
    }

    /**
     * 获取应用Context
     */
    @Override // app.contract.AppContextProvider
    @NonNull
    public Context getApplicationContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17382, new Class[0], Context.class);
        // Returns getContext() itself rather than calling Context.getApplicationContext on it, so
        // the result is whatever AppContext holds.
        return proxy.isSupported ? (Context) proxy.result : getContext();
    }


    /**
     * 获取格式化字符串
     */
    @Override // app.contract.AppContextProvider
    public String getFormattedString(int id, Object... args) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(id), args}, this, changeQuickRedirect, false, 17389, new Class[]{Integer.TYPE, Object[].class}, String.class);
        // args fill the format placeholders in the string resource, as Resources.getString(int,
        // Object...) does.
        return proxy.isSupported ? (String) proxy.result : getApplicationContext().getResources().getString(id, args);
    }
}
