/*
 * Pairs one reply with its callback as a Runnable; running it calls onResponse once with that
 * reply, on whichever thread runs the task.
 */
package app.im.message.notify;

import app.im.message.wrapper.MessageWrapper;
import app.socket.api.ResponseCallback;

/** Hands one reply to its callback on the notifier's executor. */
public class ResponseCallbackRunnable implements Runnable {
    private final SendResultNotifier notifier;
    private final ResponseCallback callback;
    private final MessageWrapper response;

    public ResponseCallbackRunnable(SendResultNotifier notifier, ResponseCallback callback, MessageWrapper response) {
        this.notifier = notifier;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.onResponse(response);
    }
}
