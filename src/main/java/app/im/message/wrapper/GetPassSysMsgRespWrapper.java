/*
 * Decodes a received byte body into a GetPassSysMsgResp via its Wire adapter and keeps it in
 * message for callers. toString prints the decoded message. Each method first lets a Robust patch,
 * if one exists, return the result instead.
 */
package app.im.message.wrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import app.chat.message.GetPassSysMsgResp;

public class GetPassSysMsgRespWrapper extends MessageWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GetPassSysMsgResp message;

    @Override
    public boolean parseData(byte[] body) {
        // When a patch handles this call, its boxed Boolean is returned directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false,
                2966, new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (body == null) return true;
        try {
            // message is only replaced when decoding succeeds; after an IOException it keeps its
            // old value.
            message = GetPassSysMsgResp.ADAPTER.decode(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message != null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                2967, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Falls back to an empty string while message is null.
        return message == null ? "" : message.toString();
    }
}
