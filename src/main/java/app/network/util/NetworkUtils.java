/*
 * Answers whether the active network is Wi-Fi. It also defines the NetworkType values that
 * NetworkChangeListener.onNetworkChanged receives.
 */
package app.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 网络状态工具类
 */
public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isWifiConnected(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 6425, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (ctx == null) {
            return false;
        } else {
            NetworkInfo networkInfo = null;
            try {
                // 通过 系统服务 连接管理类 获取网络服务
                networkInfo = ((ConnectivityManager)
                        ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the type of the active network is compared with TYPE_WIFI.
            return networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType();
        }
    }

    /**
     * Argument type for NetworkChangeListener.onNetworkChanged. Nothing in this class maps a live
     * connection to one of these values.
     */
    public enum NetworkType {
        WIFI,
        CMNET,
        CMWAP,
        NONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
