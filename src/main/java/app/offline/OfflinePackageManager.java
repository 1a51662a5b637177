/*
 * Coordinates refreshing of local offline bundles and skeleton-screen config from one lazily built
 * singleton. scheduleRefresh debounces requests on a Handler and, 500 ms after the last call, runs
 * LazyFetchTask, which calls prepareAndUpdate. That method makes sure the root directory exists,
 * then posts a task through BatteryKey. The task starts a bundle update and a skeleton config
 * request, each skipped when one is already running or its lastUpdateTime is under two minutes
 * old. prepareAndUpdate, scheduleRefresh and isEnabled first check isInitialized, which reads the
 * updating field as the init flag.
 */
package app.offline;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.offline.config.OfflineConfig;
import app.offline.core.webview.intercept.ResourceInterceptor;
import app.offline.config.OfflinePaths;
import app.offline.update.bundle.BundleUpdateTask;
import app.offline.update.bundle.BundleUpdater;
import app.offline.update.bundle.util.BundleFileUtils;
import app.offline.update.skeleton.SkeletonConfigCallback;
import app.offline.update.skeleton.SkeletonUpdater;
import app.offline.util.BatteryKey;
import app.offline.util.DisplayUtils;

import logging.WebResourceLog;

import network.NetworkRequest;
import network.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.FormBody;

public class OfflinePackageManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OfflineConfig config;

    /**
     * 是否已调用ZZWebResource.init初始化
     */
    public boolean updating = false;

    /**
     * 离线包是否启用
     */
    public boolean checking = false;

    /**
     * Both updaters keep their own updating flag and lastUpdateTime; prepareAndUpdate reads and
     * sets these fields directly.
     */
    public BundleUpdater onlineUpdater = new BundleUpdater();

    public SkeletonUpdater offlineUpdater = new SkeletonUpdater();

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first
     * initializes SingletonHolder. That thread must have a Looper, or the Handler constructor
     * throws.
     */
    public Handler handler = new Handler();

    /**
     * Kept as one instance so scheduleRefresh can cancel a pending post of it with removeCallbacks
     * before posting again.
     */
    public Runnable refreshTask = new LazyFetchTask(this);

    /**
     * 离线包请求拦截器
     */
    public Object interceptor = new ResourceInterceptor();

    private OfflinePackageManager() {
    }

    public static OfflinePackageManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when this class is first touched, and the JVM runs
     * that initialization once even under concurrent access.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static OfflinePackageManager instance = new OfflinePackageManager();
    }

    /**
     * 获取线上更新器
     *
     * @return 线上更新器
     */
    public static BundleUpdater getOnlineUpdater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12566, new Class[0], BundleUpdater.class);
        if (result.isSupported) {
            return (BundleUpdater) result.result;
        }

        return SingletonHolder.instance.onlineUpdater;
    }

    /**
     * 获取本地更新器
     *
     * @return 本地更新器
     */
    public static SkeletonUpdater getOfflineUpdater() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12567, new Class[0], SkeletonUpdater.class);
        if (result.isSupported) {
            return (SkeletonUpdater) result.result;
        }

        return SingletonHolder.instance.offlineUpdater;
    }

    /**
     * 准备离线包根目录，开始更新离线包与文件
     */
    public static void prepareAndUpdate() {
        // Starts false, so every path below that does not confirm the directory ends the method.
        boolean rootDirReady = false;
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12563, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!isInitialized()) {
            return;
        }

        // 如果离线包根目录不存在，去创建
        PatchProxyResult dirResult = PatchProxy.proxy(new Object[0], null, BundleFileUtils.changeQuickRedirect, true, 12619, new Class[0], boolean.class);
        if (dirResult.isSupported) {
            rootDirReady = (Boolean) dirResult.result;
        } else {
            File rootDir = new File(OfflinePaths.rootDir);
            // mkdir creates only the last directory level. If a parent of rootDir is missing it
            // returns false, the failure is logged and no update runs.
            if (!rootDir.exists()) {
                BundleFileUtils.log("创建离线包根目录");
                if (!rootDir.mkdir()) {
                    WebResourceLog.error("离线包根目录创建失败", null);
                } else {
                    rootDirReady = true;
                }
            } else {
                rootDirReady = true;
            }
        }

        if (!rootDirReady) {
            return;
        }

        // The updates run inside this Runnable handed to BatteryKey.post. The bundle step and the
        // skeleton step are independent, so either may start while the other is skipped.
        BatteryKey.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect inspect = this.runnableInspect;
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12571, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect patchedInspect = this.runnableInspect;
                    if (patchedInspect != null) {
                        patchedInspect.sufRunMethod();
                    }
                    return;
                }

                // 更新离线包，两次更新之间至少间隔两分钟
                BundleUpdater bundleUpdater = getOnlineUpdater();
                Objects.requireNonNull(bundleUpdater);
                // This step runs only if the BundleUpdater redirect does not handle it and the
                // init flag is still set when the Runnable runs.
                if (!PatchProxy.proxy(new Object[0], bundleUpdater, BundleUpdater.changeQuickRedirect, false, 12580,
                        new Class[0], Void.TYPE).isSupported && isInitialized()) {
                    if (!bundleUpdater.isOfflineEnabled()) {
                        bundleUpdater.log("offline-> 离线开关关闭状态，直接返回");
                    } else if (!bundleUpdater.updating) {
                        // Throttle check: with lastUpdateTime 90000 ms ago, 90000 < 120000, so
                        // nothing starts. At 120000 ms or more the update proceeds.
                        if (System.currentTimeMillis() - bundleUpdater.lastUpdateTime < 120000L) {
                            bundleUpdater.log("距离上次更新小于最小时间间隔，不更新");
                        } else {
                            // Set before the task is submitted, so a run arriving while the update
                            // is in flight sees the flag and skips; while it stays true no new
                            // update starts.
                            bundleUpdater.updating = true;
                            bundleUpdater.updateStartTime = System.currentTimeMillis();
                            bundleUpdater.log("-----------------离线包更新开始-----------------");
                            BatteryKey.submit(new BundleUpdateTask(bundleUpdater));
                        }
                    }
                }

                // 按屏幕尺寸拉取骨架屏配置
                SkeletonUpdater skeletonUpdater = getOfflineUpdater();
                Objects.requireNonNull(skeletonUpdater);
                // Unlike the bundle step there is no enable switch here. This step needs only an
                // unhandled redirect, the init flag and a skeleton updater that is not already
                // updating.
                if (!PatchProxy.proxy(new Object[0], skeletonUpdater, SkeletonUpdater.changeQuickRedirect, false, 12653,
                        new Class[0], Void.TYPE).isSupported && isInitialized() && !skeletonUpdater.updating) {
                    if (System.currentTimeMillis() - skeletonUpdater.lastUpdateTime < 120000L) {
                        skeletonUpdater.log("距离上次更新小于最小时间间隔，不更新");
                    } else {
                        // Marked busy before the request goes out, so repeat runs skip while the
                        // flag remains true.
                        skeletonUpdater.updating = true;
                        // Pixel width and height from the display metrics are sent as they are,
                        // with no density scaling.
                        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics();
                        int widthPixels = metrics.widthPixels;
                        int heightPixels = metrics.heightPixels;
                        SkeletonConfigCallback callback = new SkeletonConfigCallback(skeletonUpdater);
                        Object[] args = {new Integer(widthPixels), new Integer(heightPixels), callback};
                        Class[] argTypes = new Class[]{int.class, int.class, ResponseCallback.class};
                        // If the NetworkRequest redirect handles this call with the same width,
                        // height and callback, the form below is neither built nor posted.
                        if (!PatchProxy.proxy(args, null, NetworkRequest.changeQuickRedirect, true, 12708, argTypes, Void.TYPE).isSupported) {
                            // Parallel lists: each name is added with its value at the same index,
                            // which the loop below relies on when pairing them.
                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<String> values = new ArrayList<>();
                            String width = String.valueOf(widthPixels);
                            Objects.requireNonNull(width, "value == null");
                            names.add("ratioWidth");
                            values.add(width);
                            String height = String.valueOf(heightPixels);
                            Objects.requireNonNull(height, "value == null");
                            names.add("ratioHeight");
                            values.add(height);
                            // FormBody.Builder encodes each name and value for the form.
                            FormBody.Builder form = new FormBody.Builder();
                            // For a 1080 by 2340 screen the body becomes
                            // ratioWidth=1080&ratioHeight=2340, posted with callback to receive
                            // the result.
                            for (int i = 0; i < names.size(); i++) {
                                form.add(names.get(i), values.get(i));
                            }
                            NetworkRequest.post("https://h5offline.example/api/offline/getskeletonconfig",
                                    form.build(), callback);
                        }
                    }
                }

                NBSRunnableInspect finishedInspect = this.runnableInspect;
                if (finishedInspect != null) {
                    finishedInspect.sufRunMethod();
                }
            }
        });
    }

    /**
     * 获取本地离线包是否启用
     *
     * @return boolean
     */
    public static boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12560, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        // Both flags must hold: checking alone returns false when init has not happened, and that
        // path also logs the init warning.
        return isInitialized() && SingletonHolder.instance.checking;
    }

    /**
     * 判断是否初始化
     *
     * @return boolean
     */
    public static boolean isInitialized() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12568, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        // The init flag read here is the field updating; the library's init sets it.
        if (!SingletonHolder.instance.updating) {
            // Logged on every false result, so each gated call made before init adds one warning.
            Log.w("ZZWebResource", "请先调用ZZWebResource.init(appContext)初始化离线包!!!");
            return false;
        }

        return true;
    }

    /**
     * 延迟500毫秒重新执行刷新任务
     */
    public static void scheduleRefresh() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12564, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!isInitialized()) {
            return;
        }

        // Removing then posting makes this a debounce: calls at 0 ms and 300 ms leave one pending
        // run, which fires at 800 ms.
        SingletonHolder.instance.handler.removeCallbacks(SingletonHolder.instance.refreshTask);
        SingletonHolder.instance.handler.postDelayed(SingletonHolder.instance.refreshTask, 500L);
    }
}
