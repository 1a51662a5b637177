package app.image.prefetch

/**
 * 远程资源的当前加载状态。
 */
class RemoteLoadState internal constructor(
    var success: Boolean,
    var retryCount: Int,
    var loading: Boolean
)
