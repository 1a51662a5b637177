/*
 * Gives subclasses a shared decode path: parseData fetches the adapter from createParser and
 * stores the decoded value of type T in message. A subclass only has to name its message type and
 * return its Wire ProtoAdapter. Both methods here defer to a Robust patch when one is installed.
 */
package app.im.message.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;

public abstract class GenericProtoWrapper<T> extends MessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T message;

    @Override
    public boolean parseData(byte[] body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false,
                2960, new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (body == null) return true;
        try {
            // createParser is called on every parse, so each subclass must return a usable adapter
            // each time; message is assigned only on success.
            message = createParser().decode(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message != null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2961, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return message != null ? message.toString() : "";
    }

    /**
     * Supplies the Wire adapter that parseData uses to turn bytes into a T.
     */
    public abstract ProtoAdapter<T> createParser();
}
