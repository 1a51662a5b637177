/*
 * Tracks whether the socket link counts as up and decides, through checkSpeed, when to mark it
 * down. setConnected stamps the time of each success. checkSpeed first compares that stamp with
 * ServerConfig's timeout plus 25 s, then checks highSpeed and keepAlive. Otherwise it samples
 * received traffic over a window of at least one second and marks the link down when the rate is
 * above 30 KB/s. The shared instance lives in InstanceHolder.
 */
package app.net;

import android.net.TrafficStats;

import app.AppContext;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConnectionMonitor {
    /**
     * Read by isConnected and written by setConnected under the "isValid" lock, together with
     * lastSuccessTime, so the two fields change as a pair.
     */
    public volatile boolean connected=false;
    /**
     * -1 means no success since the last disconnect; otherwise it holds a System.currentTimeMillis
     * stamp.
     */
    public long lastSuccessTime=-1;
    public int failCount= -1;
    public boolean keepAlive=true;
    /**
     * -1 means no sampling window is open. checkSpeed opens one by storing the time and lastRxKb,
     * and resets both after measuring.
     */
    public long startTime=-1;
    public long lastRxKb=0;
    public boolean highSpeed;

    public ConnectionMonitor() {
    }

    /**
     * Holds the shared instance, which is built when the JVM first initializes this nested class.
     */
    static public class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        static public ConnectionMonitor instance=new ConnectionMonitor();
    }

    public synchronized void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public synchronized void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    // 当前累计接收流量，单位KB
    public final long getTotalRxKb(){
        // When the patch hook reports isSupported, its result replaces the method body; every
        // method with this call follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2860, new Class[0], Long.TYPE);
        if (result.isSupported)
            return (Long) result.result;
        long ret=0;
        // Returns 0 when there is no context or app info, or when per-uid counting is UNSUPPORTED.
        // Otherwise it returns the device-wide received bytes in KB, e.g. 2,097,152 bytes gives
        // 2048.
        if (AppContext.getContext() != null && AppContext.getContext().getApplicationInfo() != null && TrafficStats.getUidRxBytes(AppContext.getContext().getApplicationInfo().uid) != TrafficStats.UNSUPPORTED) {
            ret = TrafficStats.getTotalRxBytes() / 1024;
        }
        return ret;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public void setConnected(boolean connected){
        if (PatchProxy.proxy(new Object[]{new Byte(connected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2857, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized ("isValid") {
            this.connected = connected;
            if (connected){
                lastSuccessTime=System.currentTimeMillis();
                highSpeed = false;
            } else{
                lastSuccessTime=-1;
            }
        }
    }

    public boolean isConnected(){
        synchronized ("isValid"){
            return connected;
        }
    }

    public synchronized void checkSpeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the default 50 s timeout, a success 60 s ago (under 75 s) returns at once; at 80 s
        // the checks below run.
        if (lastSuccessTime!=-1&&(System.currentTimeMillis()-lastSuccessTime<ServerConfig.getInstance().timeout+25*1000)){
            ImLogger.trace("socket","lastSuccess","value",""+lastSuccessTime);
            return;
        }
        if (highSpeed){
            ImLogger.trace("socket","highSpeed","value",""+highSpeed);
            setConnected(false);
            return;
        }
        boolean inBack;
        synchronized (this){
            inBack=keepAlive;
        }
        if (!inBack){
           ImLogger.trace("socket","keepAliveNotWork");
            setConnected(false);
            return;
        }
        // The first call only opens the window; calls within one second of it do nothing.
        if (startTime==-1) {
            startTime=System.currentTimeMillis();
            lastRxKb=getTotalRxKb();
            return;
        }else if (System.currentTimeMillis()-startTime>1000){//每间隔1s判断一次
            // With the default maxRetry of 15 the limit is 22,500 ms; a window that old is
            // restarted instead of measured.
            if (System.currentTimeMillis()-startTime>=ServerConfig.getInstance().maxRetry*1000L*1.5f){
                startTime=System.currentTimeMillis();
                lastRxKb=getTotalRxKb();
            }else{
                long currentRxKb=getTotalRxKb();
                // 下载速度，单位KB/s
                float downSpeed = (currentRxKb- lastRxKb)*1000/(System.currentTimeMillis() - startTime);
                // Closes the window so the next call opens a fresh one.
                startTime=-1;
                lastRxKb=0;
                ImLogger.trace("socket","currentSpeed","downspeed",""+downSpeed);
                if (downSpeed>30){
                    setConnected(false);
                }
            }
        }
    }
}
