package app.track

import app.track.upload.LegoClient
import com.meituan.robust.ChangeQuickRedirect

/**
 * Holds the app's event-log client once the Lego boot task has built it.
 */
class Tracker {
    @Volatile
    var client: LegoClient? = null

    /** Makes the client settings for a context. */
    class Factory {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val factory = Factory()
    }
}
