package app.im.message.notify;

import app.log.Logger;
import app.socket.api.ImException;
import app.socket.api.ResponseCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The callbacks waiting on the socket, by seq: a request's callback under the seq it was sent
 * with (removed once its reply, its failure or its timeout came), a command listener under its
 * command's id (kept). Replies are handed to the callbacks on {@link #executor}.
 */
public class SendResultNotifier {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public final Map<Integer, ResponseCallback> callbacks = new HashMap<>();
    public Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-callback");
        t.setDaemon(true);
        return t;
    });

    public synchronized void register(int seq, ResponseCallback callback) {
        callbacks.put(seq, callback);
    }

    public synchronized boolean isRegistered(int seq) {
        return callbacks.containsKey(seq);
    }

    public synchronized ResponseCallback unregister(int seq) {
        return callbacks.remove(seq);
    }

    /** Tells the request's callback that it failed; a command listener is kept. */
    public void onSendFailed(int seq, ImException exception) {
        ResponseCallback callback;
        synchronized (this) {
            callback = seq > 0 ? callbacks.remove(seq) : callbacks.get(seq);
        }
        Logger.logf("im_socket_send_failed seq=%s exception=%s", seq, exception);
        if (callback != null) {
            callback.onError(exception);
        }
    }
}
