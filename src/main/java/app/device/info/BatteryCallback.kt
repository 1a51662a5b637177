/*
 * Callback contract for delivering a BatteryState together with its MaskingGate key.
 */
package app.device.info

/**
 * 电池状态回调接口
 */
interface BatteryCallback {
    fun onBatteryChanged(state: BatteryState, key: MaskingGate)
}
