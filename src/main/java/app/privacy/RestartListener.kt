/*
 * Callbacks for the privacy consent outcome, called by RestartAction and CancelAction.
 */
package app.privacy

/**
 * 隐私授权结果的回调。
 *
 */
interface RestartListener {
    /**
     * 用户同意授权。
     */
    fun onPrepare()

    fun isReady(): Boolean

    /**
     * 用户拒绝授权。
     */
    fun onFinish()
}
