package app.network.util;

/**
 * 网络 状态 回调
 */
public interface NetworkChangeListener {
    /**
     * 网络变动
     */
    void onNetworkChanged(NetworkUtils.NetworkType networkType);

    /**
     * 网络 连接丢失
     */
    void onNetworkLost();
}
