package app.net;

import android.os.Handler;

import app.chat.message.KeepAliveReq;
import app.im.message.wrapper.KeepAliveRespWrapper;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.socket.api.ImException;
import app.socket.api.MessageListener;
import app.socket.api.ReloginTrigger;
import app.socket.api.SocketWriter;
import socket.sender.RawSender;

/**
 * Keeps the logged-in IM socket alive: one keep-alive at start, then one every half of
 * {@link ServerConfig#timeout}. A reply marks the connection alive; a keep-alive that fails asks
 * for a relogin.
 */
public class KeepAliveManager implements SocketWriter {
    public static final KeepAliveManager instance = new KeepAliveManager();

    private volatile boolean enabled;
    /** Rounds still sent before stopping, or -1 to go on. */
    private int remaining = -1;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!enabled) {
                return;
            }
            send();
            if (remaining > 0 && --remaining == 0) {
                enabled = false;
                return;
            }
            handler().postDelayed(this, ServerConfig.getInstance().timeout / 2);
        }
    };

    private Handler handler() {
        return ReloginTrigger.ReloginTriggerHolder.instance.getHandler();
    }

    /** Starts (or restarts) the keep-alive rounds. */
    public void start() {
        enabled = true;
        remaining = -1;
        handler().removeCallbacks(tick);
        handler().post(tick);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            handler().removeCallbacks(tick);
        }
    }

    /** Sends the given number of further keep-alives, then stops. */
    public void stopWithRetry(int retries) {
        remaining = retries;
        if (retries == 0) {
            setEnabled(false);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void send() {
        RawSender sender = new RawSender() {
            @Override
            protected Command command() {
                return CommandRegistry.zzuserKeepAlive;
            }

            @Override
            protected com.squareup.wire.Message body() {
                return new KeepAliveReq();
            }
        };
        sender.listener = new MessageListener<KeepAliveRespWrapper>() {
            @Override
            public boolean accept(KeepAliveRespWrapper vo) {
                ConnectionMonitor.InstanceHolder.instance.setKeepAlive(true);
                ConnectionMonitor.InstanceHolder.instance.setConnected(true);
                return true;
            }

            @Override
            public void onError(ImException exception) {
                ReloginTrigger.ReloginTriggerHolder.instance.tryRelogin("keepAlive");
            }
        };
        sender.send();
    }
}
