/*
 * Mutable data holder for device details, grouped into location, Wi-Fi and device sections. Every
 * field is a nullable String, so coordinates, signal level and flags such as root status are held
 * as text, and any field left unset stays null. @Keep on the outer class and on each nested class
 * stops code shrinking from removing or renaming them.
 */
package com.ralsavex.module.webview.common.model

import androidx.annotation.Keep

@Keep
class DeviceInfoRespVo {
    /**
     * 经纬度信息
     */
    var location: LocationInfo? = null

    /**
     * Wifi信息
     */
    var wifiInfo: WifiInfo? = null

    /**
     * 其他辅助信息
     */
    var deviceInfo: DeviceInfo? = null

    @Keep
    class LocationInfo {
        var type: String? = null

        // 纬度
        var latitude: String? = null

        // 经度
        var longitude: String? = null

        // 精确范围
        var accuracy: String? = null
    }

    @Keep
    class WifiInfo {
        /**
         * The standard Wi-Fi network name and access point identifier, both held as text.
         */
        var ssid: String? = null
        var bssid: String? = null
        var level: String? = null
        /**
         * Kept as a String like the other flags here, not as a Boolean.
         */
        var isCurrent: String? = null
    }

    @Keep
    class DeviceInfo {
        // 手机厂商
        var handsetBrand: String? = null
        // 手机型号
        var handsetMarker: String? = null
        // 操作系统版本
        var handsetVersion: String? = null
        // 设备构建版本
        var deviceBuildVersion: String? = null
        // 设备名称
        var deviceName: String? = null
        // imei
        var imei: String? = null
        // 设备类型
        var deviceType: String? = null
        // 网络类型
        var networkType: String? = null
        // 设备版本
        var deviceVersion: String? = null
        // 是否root
        var hasRoot: String? = null
        // Wi-Fi MAC地址
        var mac: String? = null
        // android oaid
        var oaid: String? = null
        // 安卓id
        var androidId: String? = null
        // 操作系统
        var os: String? = null
    }
}
