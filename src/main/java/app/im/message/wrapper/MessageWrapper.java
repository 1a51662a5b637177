package app.im.message.wrapper;

import com.meituan.robust.ChangeQuickRedirect;

import app.net.command.Command;

/**
 * Base for wrappers that decode a received message body into a typed message.
 */
public abstract class MessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Command cmd;

    /**
     * Returns whether decoding succeeded; subclasses differ on what a null body returns.
     */
    public abstract boolean parseData(byte[] body);
}
