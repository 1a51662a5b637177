/*
 * Decides whether and when the IM socket reconnects, using an immediate-retry counter bounded by a
 * time window, a delayed-retry counter and a stopped flag. The constructor registers a
 * default-network callback. When a network appears, it posts forceReconnect to the main thread
 * after 500 ms. When the last network is lost, it marks the connection down and stops retrying.
 * NetworkStateListener does the same from a broadcast. reconnect2 asks the bound ReceiptHandler,
 * through checkTimeout, to connect at once (-1) or after a delay, and counters change only when
 * checkTimeout returns true. reset must bind a connector before reconnect2 can connect.
 */
package com.ralsavex.im.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.AppContext;
import app.message.bus.MainThreadExecutor;
import app.net.ConnectionMonitor;
import app.net.ImLogger;
import app.net.ServerConfig;
import app.socket.api.ReceiptHandler;
import app.socket.api.ReconnectStrategy;

import app.log.Logger;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ReconnectStrategyImpl implements ReconnectStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares one last-retry time. It starts at class-load time, so a
     * first immediate retry soon after loading falls inside the window.
     */
    public static AtomicLong lastRetryTime = new AtomicLong(System.currentTimeMillis());
    public ReceiptHandler socketConnector;

    /**
     * Counts immediate connections made within the window. Once it reaches
     * getMaxImmediateRetryTimes (4), reconnect2 switches to delayed retries.
     */
    public AtomicInteger immediateRetryTimes = new AtomicInteger(0);
    public AtomicInteger delayRetryTimes = new AtomicInteger(0);

    /**
     * Set by checkNextConnectDelay and cleared only by reset. While true, shouldRetryImmediately
     * and isWithinImmediateRetryWindow both return false, so every call takes the delayed path.
     */
    public AtomicBoolean delayRetryScheduled = new AtomicBoolean(false);
    public AtomicBoolean hasStopRetry = new AtomicBoolean(false);
    /**
     * Both fields are read by reconnect2 but never written here, so they keep -1 and false unless
     * other code sets them.
     */
    public AtomicLong backgroundTimestamp = new AtomicLong(-1L);
    public AtomicBoolean inBackground = new AtomicBoolean(false);

    public ReconnectStrategyImpl() {
        // 监听网络变化
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // The callback is registered only with ACCESS_NETWORK_STATE granted; without it, this
            // constructor installs no network listener and only NetworkStateListener can trigger
            // reconnects.
            int result = PermissionChecker.checkSelfPermission(AppContext.getContext(), android.Manifest.permission.ACCESS_NETWORK_STATE);
            if (result == PermissionChecker.PERMISSION_GRANTED) {
                try {
                    connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(final Network network) {
                            // Each PatchProxy guard lets an installed patch take over the method;
                            // when it reports isSupported, the method returns early or returns the
                            // patch's result.
                            if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 2846, new Class[]{Network.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAvailable(network);
                            Logger.debug("[sockettiaoshi][NetworkReceiver] onAvailable network=%s", network);
                            MainThreadExecutor executor = MainThreadExecutor.getInstance();
                            Runnable reconnectTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2848, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ImLogger.event("socket", "connAvailable");
                                    ReconnectStrategyImpl.forceReconnect(ReconnectStrategyImpl.this);
                                }
                            };
                            // 延时500ms后重连
                            if (!PatchProxy.proxy(new Object[]{reconnectTask, 500L}, executor, MainThreadExecutor.changeQuickRedirect, false, 5297, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
                                // Every onAvailable posts its own task and nothing cancels earlier
                                // ones, so several callbacks in a row lead to several
                                // forceReconnect calls.
                                executor.handler.postDelayed(reconnectTask, 500L);
                            }
                        }

                        @Override
                        public void onLost(final Network network) {
                            if (PatchProxy.proxy(new Object[]{network}, this, changeQuickRedirect, false, 2847, new Class[]{Network.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // onLost reports one specific network. If another active network is
                            // still available, for example after moving between Wi-Fi and mobile
                            // data, the connection is left as it is.
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                                Logger.debug("[sockettiaoshi][NetworkReceiver] onLost available=true and return, network=%s", network);
                                return;
                            }
                            Logger.debug("[sockettiaoshi][NetworkReceiver] onLost available=false, network=%s", network);
                            super.onLost(network);
                            ImLogger.event("socket", "connLost");
                            ConnectionMonitor.InstanceHolder.instance.setConnected(false);
                            // This only sets hasStopRetry; the connector stays bound, so a later
                            // forceReconnect can reset and resume.
                            ReconnectStrategyImpl.handleNetworkLost(ReconnectStrategyImpl.this);
                        }
                    });
                } catch (Exception e) {
                    Logger.error(Logger.WARN, "registerNetworkCallback Exception", e);
                }
            }
        }
    }

    /**
     * The connected state is read before reset. reset clears all counters and the stopped flag and
     * rebinds the current connector, which is null after stop; in that case reconnect2 returns
     * false. A reconnect is requested only when the monitor reports no connection.
     */
    public static void forceReconnect(ReconnectStrategyImpl strategy) {
        if (PatchProxy.proxy(new Object[]{strategy}, null, changeQuickRedirect, true, 2844, new Class[]{ReconnectStrategyImpl.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], strategy, changeQuickRedirect, false, 2830, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean connected = ConnectionMonitor.InstanceHolder.instance.isConnected();
        ImLogger.event("socket", "forceReconnect", "valid", connected ? "1" : "0");
        strategy.reset(strategy.socketConnector);
        if (!connected) {
            strategy.reconnect2("networkChanged");
        }
    }

    public static void handleNetworkLost(ReconnectStrategyImpl strategy) {
        if (PatchProxy.proxy(new Object[]{strategy}, null, changeQuickRedirect, true, 2845, new Class[]{ReconnectStrategyImpl.class}, Void.TYPE).isSupported) {
            return;
        }

        strategy.stopRetry();
    }

    public static class NetworkStateListener extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Must be assigned by whoever registers the receiver; while it is null, onReceive does
         * nothing.
         */
        public ReconnectStrategyImpl strategy;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2852, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            if (strategy == null) {
                return;
            }
            Logger.info("timesendspend网络状态已经改变");
            // Any Throwable, including one from a null ConnectivityManager, is swallowed, so a
            // failed check neither stops nor restarts retries.
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Logs "true" when info is null, and a null info also takes the forceReconnect
                // branch below. Only a network that exists but is unavailable counts as lost.
                ImLogger.event("socket", "netChange", "infoAvailable", "" + (info == null || info.isAvailable()));
                if (info != null && !info.isAvailable()) {
                    ConnectionMonitor.InstanceHolder.instance.setConnected(false);
                    ReconnectStrategyImpl.handleNetworkLost(strategy);
                } else {
                    Logger.info("timesendspendreset and reconnect");
                    ReconnectStrategyImpl.forceReconnect(strategy);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * @return 立即重连计数所用的时间窗口（毫秒）
     */
    public final long getImmediateRetryWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2843, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        // The result is always 40000 ms; the config lookup only throws if ServerConfig has no
        // instance.
        Objects.requireNonNull(ServerConfig.getInstance());
        return 40000L;
    }

    /**
     * 处于延时重连状态时重置重连计数。
     */
    @Override
    public void retryIfDelayed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2837, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Outside the delayed state the counters are left untouched, so an ongoing run of
        // immediate retries keeps its count.
        if (this.delayRetryScheduled.get()) {
            reset(socketConnector);
        }
    }

    /**
     * <p>调用此方法不代表一定会重连，比如当前网络不可用，或已停止重试（打印日志[ReconnectStrategyImpl has stop retry]），都会直接返回false。
     * <p>否则分两种情况：立即连接时返回true，延时连接时返回false。
     */
    @Override
    public boolean reconnect2(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 2827, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Logger.debug("sockettiaoshi ReconnectStrategyImpl#reconnect() type=%s", type);
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Without an active network, nothing is counted and no connection is requested.
            if (info == null) {//连网络状态都没有，那肯定是不行的
                return false;
            } else if (!info.isAvailable()) {
                return false;
            }
        } catch (Throwable t) {
            Logger.warn("sockettiaoshi ReconnectStrategyImpl#reconnect()", t);
            return false;
        }

        // A local copy keeps this call consistent if stop nulls the field meanwhile.
        final ReceiptHandler connector = this.socketConnector;
        // A stopped strategy may still reconnect while in the background, until the time there
        // reaches ServerConfig timeout. For example, with timeout 30000 and backgroundTimestamp
        // 10000 ms ago, 10000 < 30000, so it proceeds. A null connector always returns false.
        if ((hasStopRetry.get() && (!inBackground.get() || System.currentTimeMillis() - backgroundTimestamp.get() >= ServerConfig.getInstance().timeout)) || connector == null) {
            Logger.info("sockettiaoshi ReconnectStrategyImpl has stop retry");
            ImLogger.event("socket", "reconnectReturn", "hasStopRetry", String.valueOf(hasStopRetry.get()), "isBgState", String.valueOf(inBackground.get()),
                    "bgTimeStamp", String.valueOf(backgroundTimestamp.get()), "socketConnector", String.valueOf(connector));
            return false;
        }

        final boolean needImmediateRetry = shouldRetryImmediately();
        if (needImmediateRetry) {
            Logger.info("sockettiaoshi ReconnectStrategyImpl retry immediate ...." + this.immediateRetryTimes.get());
            // -1 requests an immediate connection. The method returns true even when checkTimeout
            // refuses, but then the counter is not advanced.
            boolean makeConnect = connector.checkTimeout(-1L, type);
            if (makeConnect) {
                checkNextConnectImmediate();
            }

            return true;
        }

        // On the delayed path the method returns false whether or not checkTimeout agrees to
        // connect.
        final long timeout = getDelayRetryInterval();
        final boolean makeConnect = connector.checkTimeout(timeout, type);
        Logger.debug("sockettiaoshi ReconnectStrategyImpl connectDelay makeConnect=%s", makeConnect);
        if (makeConnect) {
            checkNextConnectDelay();
        }

        return false;
    }

    private boolean shouldRetryImmediately() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2838, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // After a reset, counts 0 to 3 give immediate retries and count 4 turns the next call
        // delayed, so at most four immediate connections happen in a row.
        return !delayRetryScheduled.get() && this.immediateRetryTimes.get() < getMaxImmediateRetryTimes();
    }

    private int getMaxImmediateRetryTimes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2842, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        Objects.requireNonNull(ServerConfig.getInstance());
        return 4;
    }

    private long getDelayRetryInterval() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2840, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        // 超过延时重试次数后每20分钟重试一次
        return this.delayRetryTimes.get() < getMaxDelayRetryTimes() ? getImmediateRetryWindow() + 1000L : (1000 * 60 * 20);
    }

    private int getMaxDelayRetryTimes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2841, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        Objects.requireNonNull(ServerConfig.getInstance());
        return 5;
    }

    /**
     * 更新立即重连计数。
     */
    private void checkNextConnectImmediate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2829, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A retry less than 40 s after the previous one raises the count. A longer gap sets it to
        // 0, so after a quiet period the immediate retries start again.
        boolean closeShortInterval = isWithinImmediateRetryWindow();
        if (closeShortInterval) {
            this.immediateRetryTimes.incrementAndGet();
        } else {
            this.immediateRetryTimes.set(0);
        }

        ImLogger.event("socket", "connectImmediate", "currentImmedRetryTimes", "" + this.immediateRetryTimes.get());
        // Updating the shared static time also affects the window of any other instance.
        lastRetryTime.set(System.currentTimeMillis());
    }

    private boolean isWithinImmediateRetryWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2839, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return !delayRetryScheduled.get() && (System.currentTimeMillis() - lastRetryTime.get()) < this.getImmediateRetryWindow();
    }

    /**
     * 进入延时重连状态并更新重连计数。
     */
    private void checkNextConnectDelay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2828, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.info("timesendspend" + "delay ....");
        // String concatenation logs the counter value before this call's increment.
        ImLogger.event("socket", "connectImmediate", "delayRetryTimes", "" + this.delayRetryTimes);
        // The delayed state lasts until reset. The immediate count is zeroed, and each further
        // delayed retry raises delayRetryTimes toward the 20-minute interval.
        delayRetryScheduled.set(true);
        this.immediateRetryTimes.set(0);
        this.delayRetryTimes.incrementAndGet();
    }

    @Override
    public void reset(@NonNull ReceiptHandler connector) {
        if (PatchProxy.proxy(new Object[]{connector}, this, changeQuickRedirect, false, 2834, new Class[]{ReceiptHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        ImLogger.event("socket", "reset");
        this.immediateRetryTimes.set(0);
        // Setting the time to now means the first immediate retry after reset falls within the
        // window and makes the count 1.
        lastRetryTime.set(System.currentTimeMillis());
        this.hasStopRetry.set(false);
        delayRetryScheduled.set(false);
        this.delayRetryTimes.set(0);
        this.socketConnector = connector;
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImLogger.event("socket", "stop");
        stopRetry();
        // With the connector gone, reconnect2 returns false in every case until reset binds one
        // again.
        this.socketConnector = null;
    }

    public final void stopRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2833, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Unlike stop, the connector is kept, so reconnect2 can still proceed while the app has
        // been in the background for less than the configured timeout.
        hasStopRetry.set(true);
    }
}
