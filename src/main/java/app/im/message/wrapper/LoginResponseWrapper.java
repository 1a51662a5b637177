/*
 * Decodes a received byte body into a LoginResponse and keeps it in message. parseData reports
 * success only when this call's decode produced a non-null value. toString prints the message, and
 * both methods defer to a Robust patch when one is installed.
 */
package app.im.message.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat.message.LoginResponse;

import java.io.IOException;

public class LoginResponseWrapper extends MessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoginResponse message;

    @Override
    public boolean parseData(byte[] body) {
        // Starts false, so any path that does not finish a decode, including an exception, reports
        // failure.
        boolean parsed = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false,
                2979, new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null body fails at once, leaving message as it was.
        if (body == null) return false;
        try {
            // Assigns message and records success in one step; if decode throws, parsed stays
            // false.
            parsed = (message = LoginResponse.ADAPTER.decode(body)) != null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2981, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty string stands in for a message that was never decoded.
        return message == null ? "" : message.toString();
    }
}
