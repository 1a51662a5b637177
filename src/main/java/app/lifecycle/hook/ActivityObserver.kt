package app.lifecycle.hook

/**
 * Activity生命周期事件接收器
 */

public abstract class ActivityObserver
