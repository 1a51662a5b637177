package socket.sender;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

import app.im.header.ImPacket;
import app.im.message.wrapper.MessageWrapper;
import app.net.command.Command;
import app.protocol.exception.ExceptionFactory;
import app.socket.api.ImException;
import app.socket.api.MessageListener;
import app.socket.api.MessageSender;
import app.socket.api.ResponseCallback;
import app.socket.api.SendResultNotifierHolder;
import app.socket.dispatch.DefaultMessageSender;

/**
 * One request on the IM socket: {@link #send()} gives it the next seq, registers {@link #listener}
 * for its reply under that seq and hands the request to the sender thread, which frames, writes,
 * times out and resends it.
 */
public abstract class RawSender {
    private static final AtomicInteger SEQ = new AtomicInteger();

    /** Told the reply or the failure; without one the request is sent and not awaited. */
    public MessageListener listener;
    /** The uid the request is sent as. */
    public Long uid;

    protected abstract Command command();

    protected abstract com.squareup.wire.Message body();

    /** Sends the request and returns its seq. */
    public int send() {
        int seq = SEQ.incrementAndGet();
        if (listener != null) {
            SendResultNotifierHolder.notifier.register(seq, new Awaiting(seq, listener));
        }
        DefaultMessageSender.PendingMessage pending = new DefaultMessageSender.PendingMessage();
        pending.cmd = command();
        pending.body = body();
        pending.vo = new ImPacket(seq, uid == null ? 0L : uid, null);
        DefaultMessageSender sender = (DefaultMessageSender) MessageSender.SenderHolder.instance;
        Handler handler = sender.getHandler2();
        if (handler == null) {
            SendResultNotifierHolder.notifier.onSendFailed(seq, ExceptionFactory.createException("no sender thread", -1, pending.cmd.cmd, pending.cmd.subCmd, ""));
        } else {
            handler.sendMessage(Message.obtain(handler, 3, pending));
        }
        return seq;
    }

    /** The reply's callback: it is removed once the reply or the failure came. */
    private static final class Awaiting implements ResponseCallback {
        private final int seq;
        private final MessageListener listener;

        Awaiting(int seq, MessageListener listener) {
            this.seq = seq;
            this.listener = listener;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onResponse(MessageWrapper response) {
            SendResultNotifierHolder.notifier.unregister(seq);
            listener.accept(response);
        }

        @Override
        public void onError(ImException exception) {
            listener.onError(exception);
        }
    }
}
