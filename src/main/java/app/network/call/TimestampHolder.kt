package app.network.call

class TimestampHolder {
    /**
     * Stays 0 until assigned.
     */
    var timestamp: Long = 0
}
