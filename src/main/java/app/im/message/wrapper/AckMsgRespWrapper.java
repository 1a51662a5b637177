/*
 * Decodes a received byte body into an AckMsgResp with its Wire adapter and stores it in the
 * public message field, which callers read after parseData returns true. Each method first lets a
 * Robust patch, if one is installed, supply the result instead.
 */
package app.im.message.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat.message.AckMsgResp;

import java.io.IOException;

public class AckMsgRespWrapper extends MessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AckMsgResp message;

    @Override
    public boolean parseData(byte[] body) {
        // When a patch handles this call, its boxed Boolean is returned and the decoding below
        // never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false,
                2955, new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (body == null) return false;
        try {
            // message is assigned only if decode succeeds, so after an IOException it keeps its
            // earlier value, which is null on a new wrapper.
            message = AckMsgResp.ADAPTER.decode(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message != null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2956, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty string stands in for a message that was never decoded.
        return message == null ? "" : message.toString();
    }
}
