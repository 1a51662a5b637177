/*
 * Holds process-wide battery-state plumbing: a map of callbacks keyed by MaskingGate, a
 * registration flag, and a lazily built receiver and IntentFilter listening for battery and
 * power-connection actions.
 */
package app.device.info

import android.content.Intent
import android.content.IntentFilter
import com.ralsavex.module.privacy.information.BatteryBroadcastReceiver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 电池状态回调注册表
 */
class InfoRegistry private constructor() {

    companion object {
        val instance: InfoRegistry = InfoRegistry()

        val registry: MutableMap<MaskingGate, BatteryCallback> = mutableMapOf()
        private val registered: AtomicBoolean = AtomicBoolean(false)

        /**
         * Both lazy values are created on first access and then reused, so repeated accesses
         * return the same receiver and filter objects.
         */
        val batteryReceiver: BatteryBroadcastReceiver by lazy { BatteryBroadcastReceiver() }

        val batteryFilter: IntentFilter by lazy {
            IntentFilter().apply {
                addAction(Intent.ACTION_BATTERY_CHANGED)
                addAction(Intent.ACTION_POWER_CONNECTED)
                addAction(Intent.ACTION_POWER_DISCONNECTED)
                addAction("android.os.action.CHARGING")
                addAction("android.os.action.DISCHARGING")
            }
        }
    }
}
