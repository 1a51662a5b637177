package app.device.info

/**
 * 电池状态信息
 */
class BatteryState(
    val level: Int,
    val scale: Int,
    val voltage: Int,
    val status: Int,
    val charging: Boolean
)
