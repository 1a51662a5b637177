package com.dortefen.lego.clientlog

/**
 * The event-log client's settings as the Lego boot task fills them: a_4 app name, b productor id,
 * c channel, d app version, e device id, f unique id, g_3 test mode, h extra info, i/j longitude
 * and latitude, k debug, l real-time, m/n blood and coke urls, o enabled, p common params,
 * q send timeout (ms), r report options, s callback.
 */
class LegoConfig {
    @JvmField var a_4: String? = null
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var e: String? = null
    @JvmField var f: String? = null
    @JvmField var g_3: Boolean = false
    @JvmField var h: Any? = null
    @JvmField var i: Double = 0.0
    @JvmField var j: Double = 0.0
    @JvmField var k: Boolean = false
    @JvmField var l: Boolean = false
    @JvmField var m: String? = null
    @JvmField var n: String? = null
    @JvmField var o: Boolean = false
    @JvmField var p: Any? = null
    @JvmField var q: Long = 0L
    @JvmField var r: Any? = null
    @JvmField var s: Any? = null
}
