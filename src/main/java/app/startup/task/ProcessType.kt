package app.startup.task

/**
 * 任务所在进程
 */
enum class ProcessType {
    /**
     * 所有进程
     */
    ALL,

    /**
     * 仅主进程执行
     */
    MAIN,

    /**
     * 仅子进程执行
     */
    SECONDARY
}
