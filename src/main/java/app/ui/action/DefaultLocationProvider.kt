/*
 * Answers each location request with the fixed pair 0.0, 0.0.
 */
package app.ui.action

import app.hybrid.core.delegate.LocationDelegate

/**
 * desc   : 默认位置提供
 */
class DefaultLocationProvider : LocationDelegate {
    override fun getLocation(): Array<Double?> {
        return arrayOf(0.0, 0.0)
    }

}
