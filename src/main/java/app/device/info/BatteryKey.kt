/*
 * Declares one boolean query, isEnabled, that implementing types must answer.
 */
package app.device.info

interface BatteryKey {

    fun isEnabled(): Boolean

}
