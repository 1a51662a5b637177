package socket.listener;

import app.im.message.notify.SendResultNotifier;

/** The notifier the socket layer shares; command listeners are added here. */
public class MsgListenerCenter extends SendResultNotifier {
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
