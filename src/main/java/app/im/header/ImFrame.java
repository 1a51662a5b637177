/*
 * Mutable holder for one IM frame: a header, raw body bytes, an optional decoded message and
 * redirect config, plus retry count, state, token, timestamp, key and flag set by callers.
 */
package app.im.header;

import androidx.annotation.Nullable;

import app.im.redirect.RedirectConfig;
import app.net.ServerConfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.squareup.wire.Message;

/**
 * IM 数据帧：包含头部与消息体
 */
public class ImFrame {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImHeader header;
    public boolean closed;
    public byte[] body;
    public @Nullable
    RedirectConfig extra;
    public Message message;
    public int retryCount = 0;
    public int state = -1;
    public String token;
    public long timestamp;
    public String key;
    public int flag = 0;

    public ImFrame(int connectState) {
        this.state = connectState;
    }

    /**
     * Returns true only when retryCount is below 3, a header is set and its cmd is 2. For example,
     * retryCount 3 gives false whatever the header holds.
     */
    public boolean isConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3057, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ServerConfig.getInstance();
        return this.retryCount < 3 && this.header != null && this.header.cmd == 2;
    }

}
