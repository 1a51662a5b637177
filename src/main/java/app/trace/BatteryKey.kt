package app.trace

/** The A/B test groups sent with each event log as "ABContent". */
object BatteryKey {
    @JvmField
    val abTestGroups = AbTestGroups()

    /** Null while the device is in no test group. */
    @JvmStatic
    fun abContent(): String? = abTestGroups.toString().takeIf { it.isNotEmpty() }
}
