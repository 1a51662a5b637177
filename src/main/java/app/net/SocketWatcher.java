package app.net;

import android.os.Handler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

import app.chat.message.LogoutRequest;
import app.core.im.sdk.client.login.LoginParams;
import app.AppContext;
import app.im.config.ImConfigProvider;
import app.im.message.wrapper.LoginResponseWrapper;
import app.log.Logger;
import app.message.bus.MainThreadExecutor;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.socket.api.ImException;
import app.socket.api.MessageListener;
import app.socket.api.ReceiptHandler;
import app.socket.api.ReconnectStrategy;
import app.socket.api.ReloginTrigger;
import app.socket.api.SocketChannelProvider;
import app.socket.receive.PackageReceiveWorker;
import app.socket.receive.SocketImpl;
import im.db.core.DbManager;
import im.unread.cache.UnreadLoadTask;
import socket.sender.LoginSender;
import socket.sender.RawSender;
import stubserver.LocalHosts;

/**
 * The IM connection: opens the user's IM database, connects the socket to {@link ServerConfig}'s
 * host (the LocalHosts setting's host while it names one) and port, starts the receive worker,
 * logs in with the user's {@link LoginParams} and starts the keep-alive (logout closes the
 * database). When the connection drops it asks the reconnect strategy, which calls
 * {@link #checkTimeout} back to connect again, now or after a delay. Everything runs on the IM
 * socket thread.
 */
public class SocketWatcher extends SocketManager implements ReloginTrigger, ReceiptHandler {
    /** True from login until logout or kick-out. */
    public volatile boolean hasInit;
    /** True while the socket is being connected. */
    public volatile boolean isConnecting;

    private volatile LoginParams params;
    private volatile UnreadLoadTask.LoginCallback callback;
    private PackageReceiveWorker worker;
    private final Runnable connectTask = this::connect;

    private ReconnectStrategy strategy() {
        return ReconnectStrategy.ReconnectStrategyHolder.instance;
    }

    /** Logs the user in, connecting first; the callback hears the outcome on the main thread. */
    public void login(LoginParams params, UnreadLoadTask.LoginCallback callback) {
        this.params = params;
        this.callback = callback;
        ImConfigProvider.getInstance().uid = params.uid;
        DbManager.getInstance().init(AppContext.getContext(), params.uid);
        hasInit = true;
        strategy().reset(this);
        Handler handler = getHandler();
        handler.removeCallbacks(connectTask);
        handler.post(connectTask);
    }

    /** Logs out: the server is told, then the connection is closed and not retried. */
    public void logout() {
        if (hasInit && ConnectionMonitor.InstanceHolder.instance.isConnected()) {
            RawSender sender = new RawSender() {
                @Override
                protected Command command() {
                    return CommandRegistry.zzuserLogout;
                }

                @Override
                protected com.squareup.wire.Message body() {
                    return new LogoutRequest();
                }
            };
            sender.uid = params == null ? null : params.uid;
            sender.send();
        }
        cancel();
        DbManager.getInstance().close();
    }

    /** Stops the connection without telling the server (kick-out, logout). */
    public void cancel() {
        hasInit = false;
        params = null;
        strategy().stop();
        KeepAliveManager.instance.setEnabled(false);
        Handler handler = getHandler();
        handler.removeCallbacks(connectTask);
        handler.post(this::disconnect);
    }

    @Override
    public boolean tryRelogin(String reason) {
        if (!hasInit || params == null) {
            return false;
        }
        Logger.logf("im_socket_key tryRelogin reason=%s", reason);
        ConnectionMonitor.InstanceHolder.instance.setConnected(false);
        return strategy().reconnect2(reason);
    }

    /** The reconnect strategy's call: connect after delay ms (now when negative). */
    @Override
    public boolean checkTimeout(long delay, String type) {
        if (!hasInit || params == null) {
            return false;
        }
        Handler handler = getHandler();
        handler.removeCallbacks(connectTask);
        handler.postDelayed(connectTask, Math.max(0L, delay));
        return true;
    }

    @Override
    protected void onWorkerExit(Object exited) {
        if (exited == worker) {
            worker = null;
        }
    }

    private void connect() {
        final LoginParams login = params;
        if (login == null) {
            return;
        }
        disconnect();
        SocketImpl socket = (SocketImpl) SocketChannelProvider.SocketChannelHolder.instance;
        ServerConfig config = ServerConfig.getInstance();
        // While the LocalHosts setting names a target (this machine), the IM server is dialled on its host.
        String local = LocalHosts.getTarget();
        String host = local != null ? local.substring(0, local.lastIndexOf(':')) : config.host;
        isConnecting = true;
        synchronized ("connectLock_SocketImpl") {
            socket.connecting = true;
        }
        try {
            SocketChannel channel = SocketChannel.open();
            channel.socket().connect(new InetSocketAddress(host, config.port), 10_000);
            socket.channel = channel;
        } catch (IOException e) {
            Logger.logf("im_socket_key connect %s:%s failed %s", host, config.port, e);
            ImLogger.log("socket", "connectFail", "host", host, "port", String.valueOf(config.port));
            if (!config.hosts.isEmpty() || !config.ports.isEmpty()) {
                config.nextHost();
                config.nextPort();
            }
            fail(new UnreadLoadTask.LoginException(-1, "connect failed: " + e.getMessage()));
            strategy().reconnect2("connectFail");
            return;
        } finally {
            synchronized ("connectLock_SocketImpl") {
                socket.connecting = false;
            }
            isConnecting = false;
        }
        worker = new PackageReceiveWorker();
        worker.start();
        LoginSender sender = new LoginSender();
        sender.uid = login.uid;
        sender.ppu = login.ppu;
        sender.version = login.version;
        sender.deviceId = login.deviceId;
        sender.listener = new MessageListener<LoginResponseWrapper>() {
            @Override
            public boolean accept(LoginResponseWrapper vo) {
                ConnectionMonitor.InstanceHolder.instance.setConnected(true);
                strategy().reset(SocketWatcher.this);
                KeepAliveManager.instance.start();
                ImLogger.log("socket", "loginSuccess");
                final UnreadLoadTask.LoginCallback cb = callback;
                if (cb != null) {
                    MainThreadExecutor.getInstance().post(cb::onSuccess);
                }
                return true;
            }

            @Override
            public void onError(ImException exception) {
                fail(new UnreadLoadTask.LoginException(exception.code, exception.getMessage()));
            }
        };
        sender.send();
    }

    private void fail(final UnreadLoadTask.LoginException e) {
        final UnreadLoadTask.LoginCallback cb = callback;
        if (cb != null) {
            MainThreadExecutor.getInstance().post(() -> cb.onFailure(e));
        }
    }

    private void disconnect() {
        PackageReceiveWorker old = worker;
        worker = null;
        if (old != null) {
            old.running = false;
            old.interrupt();
        }
        ((SocketImpl) SocketChannelProvider.SocketChannelHolder.instance).close();
        ConnectionMonitor.InstanceHolder.instance.setConnected(false);
    }
}
