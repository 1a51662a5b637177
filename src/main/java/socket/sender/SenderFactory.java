package socket.sender;

/** Makes the sender of a message ack. */
public final class SenderFactory {
    private SenderFactory() {
    }

    public static LongParamSender create() {
        return new LongParamSender();
    }
}
