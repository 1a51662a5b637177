/*
 * Decodes a received byte body into a CZZMsgBackwardNotify and keeps it in message. Two getters
 * then read numeric fields from it, and both fall back to -1 when nothing was decoded. Before its
 * own logic, each method asks PatchProxy whether a Robust patch replaces it.
 */
package app.im.message.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.data.pb.CZZMsgBackwardNotify;

import java.io.IOException;

public class BackwardNotifyWrapper extends MessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CZZMsgBackwardNotify message;

    @Override
    public boolean parseData(byte[] body) {
        // When a patch handles this call, its boxed Boolean is returned and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false,
                2984, new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null body fails at once and leaves message as it was.
        if (body == null) return false;
        try {
            // message is assigned only on success; an IOException is printed and message keeps its
            // previous value.
            message = CZZMsgBackwardNotify.ADAPTER.decode(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message != null;
    }

    /**
     * Returns the decoded msgId, unboxed to a long, or -1 when there is no message or the field is
     * unset.
     */
    public long getTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2986, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Both checks are needed, because unboxing a null Long would throw a NullPointerException.
        if (message != null && message.msgId != null) {
            return message.msgId;
        }
        return -1;
    }

    /**
     * Returns the decoded fromUid, or -1 when there is no message or fromUid is null.
     */
    public long getId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2985, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (message != null && message.fromUid != null) {
            return message.fromUid;
        }
        return -1;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2987, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Yields an empty string until a message has been decoded.
        return message == null ? "" : message.toString();
    }
}
