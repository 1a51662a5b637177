/*
 * Forwards login success and failure to an optional delegate; with a null delegate both results
 * are dropped.
 */
package app.session

import im.unread.cache.UnreadLoadTask

class DelegatingListener(private val delegate: UnreadLoadTask.LoginCallback?) :
    UnreadLoadTask.LoginCallback {
    
    override fun onSuccess() {
        delegate?.onSuccess()
    }
    
    override fun onFailure(e: UnreadLoadTask.LoginException) {
        delegate?.onFailure(e)
    }
}
