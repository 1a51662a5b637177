package app.startup.task

/**
 * 启动框架异常：任务定义或依赖关系有误。
 */
class BootException @JvmOverloads constructor(message: String, cause: Throwable? = null) :
    RuntimeException(message, cause)
