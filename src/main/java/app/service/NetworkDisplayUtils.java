/*
 * Reads device and network facts for SystemInfo callers: the brand from BuildInfo, the display's
 * width and height, the default navigation bar height, and the active network's type. Display and
 * network lookups use the application context from ServiceRegistry's resource provider, and each
 * method consults Robust's PatchProxy first. Width is taken from the size array and connectivity
 * from the network type, so those methods repeat the underlying lookups on every call.
 */
package app.service;

import android.annotation.SuppressLint;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.contract.NetworkType;
import app.contract.SystemInfo;
import app.device.info.BuildInfo;
import app.device.info.NetworkHelper;
import app.device.probe.ProbeSwitch;

@Deprecated
@SuppressLint("MissingPermission")
public final class NetworkDisplayUtils implements SystemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取手机品牌
     */
    @Override // app.contract.SystemInfo
    public String getVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17470, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ProbeSwitch probeSwitch = ProbeSwitch.INSTANCE;
        // Returns the brand reported by BuildInfo's shared instance.
        return BuildInfo.Companion.getInstance().getBrand();
    }

    /**
     * 获取屏幕宽高
     */
    @Override // app.contract.SystemInfo
    public int[] getCoreIds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17473, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Starts as {0, 0}. If anything below throws, the error is printed and whatever entries
        // were set by then are returned, so callers can see zeros.
        int[] iArr = new int[2];
        try {
            Display defaultDisplay = ((WindowManager) ServiceRegistry.getResourceProvider().getApplicationContext().getSystemService("window")).getDefaultDisplay();
            iArr[0] = defaultDisplay.getWidth();
            iArr[1] = defaultDisplay.getHeight();
            // The brand check is case-insensitive against "xiaomi" and "redmi". Only those devices
            // with the global force_fsg_nav_bar setting non-zero get the bar added; for example, a
            // 2340 px height plus a 130 px bar reports 2470.
            if ("xiaomi".equalsIgnoreCase(getVersionName()) || "redmi".equalsIgnoreCase(getVersionName())) {
                // 开启全面屏手势时加上导航栏高度
                if (Settings.Global.getInt(ServiceRegistry.getResourceProvider().getApplicationContext().getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                    iArr[1] = iArr[1] + getNavigationBarHeight();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return iArr;
    }

    /**
     * 获取屏幕宽度
     */
    @Override // app.contract.SystemInfo
    public int getPid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17474, new Class[0], Integer.TYPE);
        // Element 0 of the fresh getCoreIds array, so it is 0 when the display lookup failed.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getCoreIds()[0];
    }

    /**
     * 判断网络是否已连接
     */
    @Override // app.contract.SystemInfo
    public boolean isDebuggable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17480, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only NET_NO counts as disconnected, so NET_UNKNOWN, such as an unlisted mobile subtype
        // or a non-mobile, non-Wi-Fi type, still gives true.
        return getNetworkType() != NetworkType.NET_NO;
    }

    /**
     * 获取默认导航栏高度
     */
    public int getNavigationBarHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17468, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // getIdentifier returns 0 when the system "navigation_bar_height" dimen is not found, and
        // the height is then reported as 0.
        int identifier = ServiceRegistry.getResourceProvider().getApplicationContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return identifier > 0 ? ServiceRegistry.getResourceProvider().getApplicationContext().getResources().getDimensionPixelSize(identifier) : 0;
    }


    /**
     * 获取网络类型
     */
    public NetworkType getNetworkType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17478, new Class[0], NetworkType.class);
        if (proxy.isSupported) {
            return (NetworkType) proxy.result;
        }
        NetworkType networkType = NetworkType.NET_UNKNOWN;
        ProbeSwitch probeSwitch = ProbeSwitch.INSTANCE;
        NetworkInfo activeNetwork = NetworkHelper.Companion.getInstance().queryActiveNetwork(ServiceRegistry.getResourceProvider().getApplicationContext());
        // No active network, or one that is neither connected nor connecting, gives NET_NO before
        // the type is examined.
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            return NetworkType.NET_NO;
        }
        int type = activeNetwork.getType();
        // Types 0 and 1 are ConnectivityManager's mobile and Wi-Fi constants. Wi-Fi returns at
        // once, and any other type falls back to NET_UNKNOWN.
        if (type != 0) {
            if (type != 1) {
                return networkType;
            }
            return NetworkType.NET_WIFI;
        }
        // Mobile subtype codes are grouped into generations as listed. Any code not listed,
        // including 0, gives NET_UNKNOWN.
        switch (activeNetwork.getSubtype()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return NetworkType.NET_2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return NetworkType.NET_3G;
            case 13:
            case 18:
            case 19:
                return NetworkType.NET_4G;
            case 20:
                return NetworkType.NET_5G;
            default:
                return networkType;
        }
    }
}
