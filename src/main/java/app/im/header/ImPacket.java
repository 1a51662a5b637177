/*
 * Request packet that ties a type, sequence number and redirect payload to host and port values
 * copied from the ServerConfig singleton when the packet is constructed.
 */
package app.im.header;

import app.im.redirect.RedirectConfig;
import app.net.ServerConfig;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 封装请求实体ImPacket，包含host和port
 */
public class ImPacket {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String host;
    public int port;
    public long sequence;
    public int type;
    public RedirectConfig payload;

    public ImPacket(int type, long sequence, RedirectConfig payload) {
        this.host = ServerConfig.getInstance().tag;
        this.port = ServerConfig.getInstance().maxRetry;
        this.type = type;
        this.sequence = sequence;
        this.payload = payload;
    }
}
