package app.image.prefetch

/**
 * 远程资源动画的工具类。
 */
class RemoteAnimationUtils
