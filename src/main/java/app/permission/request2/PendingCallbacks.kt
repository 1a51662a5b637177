/*
 * Process-wide store of callbacks keyed by handle token, plus the entry describing the current
 * request.
 */
package app.permission.request2

import app.privacy.log.PrivacyLogger

object PendingCallbacks {

    val logger = PrivacyLogger.create("ResultHandler")

    val callbacks: MutableMap<Long, () -> Unit> by lazy { mutableMapOf<Long, () -> Unit>() }

    var current: Entry? = null

    class Entry {

        var id = 0L

        var tag: String? = null

        var timestamp = 0L

    }

}
