package app.net;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Rotation state of one ServerConfig: the index of the host and of the port handed out last.
 * ServerConfig.nextHost/nextPort lock on it while they advance the indexes.
 */
public class HostPortCombiner {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ServerConfig config;

    public int hostIndex;

    public int portIndex;

    public HostPortCombiner(ServerConfig config) {
        this.config = config;
    }
}
