/*
 * Mutable holder for one long timestamp, which starts at zero.
 */
package app.network.call

class TimestampHolder {
    @JvmField
    var timestamp: Long = 0
}
