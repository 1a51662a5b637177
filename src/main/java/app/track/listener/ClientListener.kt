package app.track.listener

/**
 * Told when the identity or location of an event-log client changes.
 */
interface ClientListener {
    fun onUidChanged(uid: String)

    fun onDeviceIdChanged(deviceId: String)

    fun onLocationChanged(latitude: Double, longitude: Double)
}
