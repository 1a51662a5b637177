package app.image.prefetch

/**
 * 远程资源的加载回调。
 */
interface RemoteLoadCallback {
    /**
     * 开始加载
     */
    fun loadStart()

    /**
     * 加载完成
     */
    fun loadComplete()
}
