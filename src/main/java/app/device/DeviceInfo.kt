package app.device

import com.meituan.robust.ChangeQuickRedirect

/**
 * Facts about this device kept for the process.
 */
object DeviceInfo {
    /** The device's performance level from [DeviceLevelResolver]; negative until resolved. */
    @JvmField
    var deviceLevel: Int = -1

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
