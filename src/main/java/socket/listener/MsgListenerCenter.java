package socket.listener;

import app.chat.notify.ChatMessageHandler;
import app.chat.notify.KickoutHandler;
import app.chat.notify.MsgBackwardHandler;
import app.chat.notify.ReadReceiptHandler;
import app.im.message.notify.SendResultNotifier;
import app.message.dispatch.HandlerRegistry;

/** The notifier the socket layer shares; command listeners are added here. */
public class MsgListenerCenter extends SendResultNotifier {
    /** Starts with the IM client's push handlers (chat message, read receipt, recall, kick-out, universal notices). */
    public MsgListenerCenter() {
        addListener(ChatMessageHandler.getInstance());
        addListener(ReadReceiptHandler.getInstance());
        addListener(MsgBackwardHandler.getInstance());
        addListener(KickoutHandler.getInstance());
        addListener(HandlerRegistry.Companion.getInstance().getUniversalListener());
    }

    public void addListener(CmdListener listener) {
        register(listener.getCmd().id, listener);
    }

    public void removeListener(CmdListener listener) {
        settleListener(listener);
    }

    private synchronized void settleListener(CmdListener listener) {
        if (callbacks.get(listener.getCmd().id) == listener) {
            callbacks.remove(listener.getCmd().id);
        }
    }
}
