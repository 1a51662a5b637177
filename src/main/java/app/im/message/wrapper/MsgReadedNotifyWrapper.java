/*
 * Decodes a received byte body into a MsgReadedNotify and stores it in message. Two getters then
 * read long fields from it, each falling back to -1 when nothing was decoded or the field is
 * unset. Each method first lets a Robust patch supply its result.
 */
package app.im.message.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import app.chat.message.MsgReadedNotify;

public class MsgReadedNotifyWrapper extends MessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MsgReadedNotify message;

    @Override
    public boolean parseData(byte[] body) {
        // If a patch supports this method, its boxed Boolean is returned directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false,
                2988, new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null body fails immediately without touching message.
        if (body == null) return false;
        try {
            // message is replaced only on success; after an IOException it keeps its earlier
            // value.
            message = MsgReadedNotify.ADAPTER.decode(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message != null;
    }

    /**
     * Returns the decoded fromUid unboxed to a long, or -1 when the message or the field is
     * missing.
     */
    public long getStartTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2990, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (message != null && message.fromUid != null) {
            return message.fromUid;
        }
        return -1;
    }

    /**
     * Returns the decoded readTime, or -1 when there is no message or readTime is null.
     */
    public long getEndTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2989, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Both checks guard the unboxing, which would throw a NullPointerException on a null Long.
        if (message != null && message.readTime != null) {
            return message.readTime;
        }
        return -1;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2991, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints an empty string while message is null.
        return message == null ? "" : message.toString();
    }
}
