/*
 * Declares version-name, pid, debuggable and core-id queries. Two default methods read device
 * state directly: screen width comes from the system display metrics, and connectivity comes from
 * the ConnectivityManager of the app context.
 */
package app.contract;

/**
 * 系统信息抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface SystemInfo {
    String getVersionName();
    int getPid();
    boolean isDebuggable();
    int[] getCoreIds();

    default int getScreenWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Whether a network is connected. */
    @SuppressWarnings("deprecation")
    default boolean isNetworkAvailable() {
        android.content.Context context = app.AppContext.getContext();
        // Without a context no ConnectivityManager can be fetched, so the check reports offline
        // instead of throwing.
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager cm =
                (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end in false.
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
