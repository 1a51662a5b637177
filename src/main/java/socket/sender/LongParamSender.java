package socket.sender;

import app.chat.message.AckMsgReq;
import app.net.command.Command;
import app.net.command.CommandRegistry;

/** The ack of a received message: who sent it, to whom, and its msgId. */
public class LongParamSender extends RawSender {
    public Long fromUid;
    public Long toUid;
    public Long msgId;

    @Override
    protected Command command() {
        return CommandRegistry.zzmsgAck;
    }

    @Override
    protected com.squareup.wire.Message body() {
        return new AckMsgReq(fromUid, toUid, msgId, okio.ByteString.EMPTY);
    }
}
