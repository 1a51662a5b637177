package app.event.dispatch;

import app.im.dispatch.listener.ConnectionListener;

/**
 * Hands one error (code, sub code, message) to onError of every listener of the holder.
 */
public class ErrorDispatchTask implements Runnable {
    public final EventListenerHolder holder;
    public final int errorCode;
    public final int subCode;
    public final String message;

    public ErrorDispatchTask(EventListenerHolder holder, int errorCode, int subCode, String message) {
        this.holder = holder;
        this.errorCode = errorCode;
        this.subCode = subCode;
        this.message = message;
    }

    @Override
    public void run() {
        for (ConnectionListener listener : this.holder.getListeners()) {
            listener.onError(this.errorCode, this.subCode, this.message);
        }
    }
}
