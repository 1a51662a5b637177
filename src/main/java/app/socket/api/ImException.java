/*
 * Checked base exception for the socket layer that carries a request's seq, numeric code, cmd and
 * subCmd beside its text. getMessage appends code, cmd and subCmd to the message, and the copying
 * constructor carries all four fields over from another instance.
 */
package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ImException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImException(String detailMessage) {
        super(detailMessage);
    }

    public String seq;
    public int code;
    public String cmd;
    public String subCmd;

    @Override
    public String getMessage() {
        // When PatchProxy reports the call as handled, its result replaces the built message.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4367, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.getMessage() + "#code = " + code + "#cmd = " + cmd + "#subcmd = " + subCmd;
    }

    /**
     * A null argument leaves code at 0 and the three strings null; seq is copied though getMessage
     * never prints it.
     */
    public ImException(ImException exception) {
        super(exception);
        if (exception != null) {
            this.code = exception.code;
            this.cmd = exception.cmd;
            this.subCmd = exception.subCmd;
            this.seq = exception.seq;
        }
    }

}
