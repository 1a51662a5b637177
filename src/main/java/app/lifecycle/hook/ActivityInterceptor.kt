package app.lifecycle.hook

/**
 * Activity生命周期事件拦截器
 */

public abstract class ActivityInterceptor
