/*
 * Holds the server endpoint settings as a lazily created singleton and hands out rotating host and
 * port choices. nextHost and nextPort get the HostPortCombiner from getConnectionManager and lock
 * it. They then advance its hostIndex or portIndex through the hosts or ports list, and fall back
 * to the config's single host or port when the list is empty. Each pick is also written back to
 * host or port. ConnectionMonitor reads timeout and maxRetry through getInstance.
 */
package app.net;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ServerConfig {
    static public ServerConfig instance=null;

    static public
    @NonNull
    ServerConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2854, new Class[0], ServerConfig.class);
        if (result.isSupported)
            return (ServerConfig) result.result;

        // The null check and the creation run under the class lock, so concurrent first calls all
        // get one instance.
        synchronized (ServerConfig.class) {
            if (instance==null)
                instance=new ServerConfig();
            return instance;
        }
    }

    public String tag = "12";
    /**
     * ConnectionMonitor multiplies this by 1,500 ms to get its sampling-window limit: 15 gives
     * 22.5 s.
     */
    public int maxRetry = 15;


    public ServerConfig(){
    }

    public ArrayList<String> hosts=new ArrayList<>();
    public ArrayList<Integer> ports=new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;
    public HostPortCombiner connectionManager;
    // 获得下一个可用地址
    public String nextHost(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2855, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;

        HostPortCombiner connectionManager = getConnectionManager();
        String nextHost;
        // Locking the combiner makes the read, increment and write of hostIndex one step, so two
        // threads cannot take the same slot from one index value.
        synchronized (connectionManager) {
            PatchProxyResult combinerResult = PatchProxy.proxy(new Object[0], connectionManager, HostPortCombiner.changeQuickRedirect, false, 2813, new Class[0], String.class);
            if (combinerResult.isSupported) {
                nextHost = (String) combinerResult.result;
            } else {
                ServerConfig config = connectionManager.config;
                // With no config on the combiner the host is an empty string; nextPort returns 0
                // in the same case.
                if (config == null) {
                    nextHost = "";
                } else {
                    ArrayList<String> hosts = config.hosts;
                    // The index is incremented before the modulo. With three hosts and hostIndex
                    // 2, 3 % 3 = 0 picks the first host, so the rotation wraps.
                    if (hosts != null && hosts.size() != 0) {
                        // 轮流取下一个地址
                        nextHost = hosts.get(connectionManager.hostIndex = ++connectionManager.hostIndex % hosts.size());
                    } else {
                        // A null or empty list falls back to the single host field of the
                        // combiner's config.
                        nextHost = connectionManager.config.host;
                    }
                }
            }
        }
        // Keeps host equal to the last address handed out.
        host = nextHost;
        return nextHost;
    }
    public int nextPort(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2856, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;

        HostPortCombiner connectionManager = getConnectionManager();
        int nextPort = 0;
        synchronized (connectionManager) {
            PatchProxyResult combinerResult = PatchProxy.proxy(new Object[0], connectionManager, HostPortCombiner.changeQuickRedirect, false, 2814, new Class[0], Integer.TYPE);
            if (combinerResult.isSupported) {
                nextPort = (Integer) combinerResult.result;
            } else {
                ServerConfig config = connectionManager.config;
                if (config != null) {
                    ArrayList<Integer> ports = config.ports;
                    // Same rotation as nextHost but with portIndex: with two ports and portIndex
                    // 0, the pick is index 1, then 0.
                    if (ports != null && ports.size() != 0) {
                        // 轮流取下一个端口
                        nextPort = ports.get(connectionManager.portIndex = ++connectionManager.portIndex % ports.size());
                    } else {
                        nextPort = connectionManager.config.port;
                    }
                }
            }
        }
        // Keeps port equal to the last port handed out, including 0 when the combiner has no
        // config.
        port = nextPort;
        return nextPort;
    }

    /**
     * Built on the first call with this config passed to its constructor, then reused; the method
     * is synchronized so only one combiner is ever created.
     */
    @NonNull
    public final synchronized HostPortCombiner getConnectionManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2853, new Class[0], HostPortCombiner.class);
        if (result.isSupported)
            return (HostPortCombiner) result.result;

        if (this.connectionManager==null){
            this.connectionManager=new HostPortCombiner(this);
        }
        return connectionManager;
    }

    public int port=58001;
    public String host = "192.168.183.78";
    /**
     * In milliseconds; ConnectionMonitor.checkSpeed adds 25,000 to it as its grace period after
     * the last success.
     */
    public long timeout=50*1000;

}
