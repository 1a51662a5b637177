package app.device.id

/**
 * The device token that web cookies carry ("tk"): this device's unique id.
 */
object DEVICE_TOKEN {
    private val source = DeviceUniqueId()

    val deviceId: String
        get() = source.getUniqueId() ?: ""
}
