package app.startup.task

/**
 * 任务调度线程
 */
enum class TaskDispatcher {
    /**
     * cpu密集型任务，如计算类
     */
    COMPUTATION,

    /**
     * io密集型任务，如文件操作、网络请求
     */
    IO,

    /**
     * 主线程
     */
    MAIN
}
