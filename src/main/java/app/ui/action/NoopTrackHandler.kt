/*
 * Accepts tracking events from the bridge and discards every one.
 */
package app.ui.action

import app.hybrid.core.delegate.BuryingPointDelegate

class NoopTrackHandler : BuryingPointDelegate {
    override fun track(pageType: String, actionType: String, params: Map<String?, String?>?) {
        // no-op
    }
}
