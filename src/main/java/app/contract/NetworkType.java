/*
 * Network kinds, from none through Wi-Fi and 2G–5G to unknown.
 */
package app.contract;

/**
 * 网络类型（SystemInfo 实现按活动网络的类型与子类型给出）。
 */
public enum NetworkType {
    NET_NO,
    NET_WIFI,
    NET_2G,
    NET_3G,
    NET_4G,
    NET_5G,
    NET_UNKNOWN
}
