/*
 * Reacts to a server kickout notify by branching on its status. Status 15 or 16 posts a
 * DisconnectTask and forwards the reason, status and description to listeners through an error
 * dispatch on the main thread. Any other status stops reconnect retries, cancels relogin, disables
 * keep-alive and reports a login exception with code -23 to the listener holder. Each step guarded
 * by the patch proxy is replaced when a patch claims it, and getInstance lazily builds the one
 * shared handler.
 */
package app.chat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.ReconnectStrategyImpl;

import app.AppContext;
import app.chat.message.KickoutUserNotify;
import app.event.dispatch.ErrorDispatchTask;
import app.event.dispatch.EventListenerHolder;
import app.im.message.wrapper.KickoutUserNotifyWrapper;
import app.im.message.wrapper.MessageWrapper;
import app.log.Logger;
import app.message.bus.MainThreadExecutor;
import app.net.ImLogger;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.net.KeepAliveManager;
import app.socket.api.ImException;
import app.socket.api.ReconnectStrategy;
import app.socket.api.ReloginTrigger;
import app.socket.api.SocketWriter;
import socket.listener.CmdListener;
import im.unread.cache.UnreadLoadTask;

public class KickoutHandler extends CmdListener {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built handler.
     */
    public static volatile KickoutHandler instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public KickoutHandler() {
        super();
    }

    public static KickoutHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4573, new Class[0],
                KickoutHandler.class);
        if (result.isSupported) {
            return (KickoutHandler) result.result;
        }

        if(KickoutHandler.instance == null) {
            Class lock = KickoutHandler.class;
            synchronized(lock) {
                if(KickoutHandler.instance == null) {
                    KickoutHandler.instance = new KickoutHandler();
                }
            }
        }

        return KickoutHandler.instance;
    }

    @Override
    public Command getCmd() {
        return CommandRegistry.userKickout;
    }

    @Override
    public boolean handle(MessageWrapper wrapper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 4575,
                new Class[]{MessageWrapper.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returned as true whenever the typed patch point gives no value, including for a null
        // wrapper.
        boolean handled = true;
        KickoutUserNotifyWrapper notifyWrapper = (KickoutUserNotifyWrapper) wrapper;
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{notifyWrapper}, this, changeQuickRedirect, false,
                4574, new Class[]{KickoutUserNotifyWrapper.class}, boolean.class);
        if (innerResult.isSupported) {
            handled = (Boolean) innerResult.result;
        } else if (notifyWrapper != null) {
            Logger.appenderDebug(Logger.INFO, "receive kickout notify");
            // Traces the status and the foreground flag, as 1 or 0, before branching.
            ImLogger.trace("socket", "imkickout", "sourceType", String.valueOf(notifyWrapper.getStatus()), "foreground",
                    AppContext.foreground ? "1" : "0");
            int status = notifyWrapper.getStatus();
            if (status != 15 && status != 16) {
                // pause reconnecting and shut the connection down
                ReconnectStrategyImpl strategy = (ReconnectStrategyImpl) ReconnectStrategy.ReconnectStrategyHolder.instance;
                // stopRetry runs only when no patch replaces this step. The relogin,
                // keep-alive and writer steps below run regardless.
                if (!PatchProxy.proxy(new Object[0], strategy, ReconnectStrategyImpl.changeQuickRedirect, false, 2832,
                        new Class[0], void.class).isSupported) {
                    ImLogger.trace("socket", "pause");
                    strategy.stopRetry();
                }
                // Cancels the pending relogin and turns keep-alive off on both the manager and the
                // socket writer instance, which is cast to KeepAliveManager here.
                ReloginTrigger.ReloginTriggerHolder.instance.cancel();
                KeepAliveManager.instance.setEnabled(false);
                ((KeepAliveManager) SocketWriter.SocketWriterHolder.instance).setEnabled(false);
                // Listeners learn of the stop through a LoginException that carries -23.
                EventListenerHolder.getInstance().notifyException(new UnreadLoadTask.LoginException(-23));
            } else {
                // Posted to the main thread ahead of the error dispatch below.
                MainThreadExecutor.getInstance().post(new DisconnectTask(this));
                EventListenerHolder listenerHolder = EventListenerHolder.getInstance();
                PatchProxyResult reasonResult = PatchProxy.proxy(new Object[0], notifyWrapper,
                        KickoutUserNotifyWrapper.changeQuickRedirect, false, 2976, new Class[0], int.class);
                // The reason comes from a patch, else from the notify's reason, else it defaults
                // to -1; a notify with no message body gives -1.
                int reason;
                if (reasonResult.isSupported) {
                    reason = (Integer) reasonResult.result;
                } else {
                    KickoutUserNotify reasonNotify = notifyWrapper.message;
                    if (reasonNotify != null && reasonNotify.reason != null) {
                        reason = reasonNotify.reason;
                    } else {
                        reason = -1;
                    }
                }
                int kickStatus = notifyWrapper.getStatus();
                KickoutUserNotify kickNotify = notifyWrapper.message;
                // A missing notify gives an empty description, while a present notify passes
                // logoutDesc through even when it is null.
                String message;
                if (kickNotify == null) {
                    message = "";
                } else {
                    message = kickNotify.logoutDesc;
                }
                // The error dispatch is posted to the main thread only if no patch claims the
                // listener holder's step.
                if (!PatchProxy.proxy(new Object[]{new Integer(reason), new Integer(kickStatus), message}, listenerHolder,
                        EventListenerHolder.changeQuickRedirect, false, 4505,
                        new Class[]{int.class, int.class, String.class}, void.class).isSupported) {
                    MainThreadExecutor.getInstance().post(new ErrorDispatchTask(listenerHolder, reason, kickStatus, message));
                }
            }
        }

        return handled;
    }

    @Override
    public void onError(ImException exception) {
    }
}
