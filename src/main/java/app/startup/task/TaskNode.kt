/*
 * Holds one startup task together with its annotation data, graph links and timing, and runs it.
 * runTask stamps the start time, logs, executes the task subject to the process check, then
 * records success, end time and completion. Any Throwable is caught and logged, so a failing task
 * never propagates out of runTask.
 */
package app.startup.task

import ui.dialog.config.DialogConfig
import app.boot.BootManager
import app.logging2.ModuleLogger

/**
 * 任务节点，包含任务本身及其依赖关系和执行状态
 */
class TaskNode(val task: Task, val info: StartupTask) {
    /** 任务是否执行成功 */
    var succeeded: Boolean = false

    /** 任务是否执行完毕 */
    var finished: Boolean = false

    /**
     * Upstream nodes this one depends on; dependents holds the reverse direction.
     */
    val dependencies: MutableSet<TaskNode> = mutableSetOf()

    val dependents: MutableSet<TaskNode> = mutableSetOf()

    /** 执行开始时间戳 */
    var startTime: Long = 0

    /** 执行结束时间戳 */
    var endTime: Long = 0

    /** 入队时间戳（用于测量队列等待时间） */
    var enqueueTime: Long = 0

    val taskName: String
        get() = info.name

    /**
     * Falls back to the annotation name when the class has no canonical name, such as an anonymous
     * or local class.
     */
    val taskClassName: String
        get() = task::class.java.canonicalName ?: taskName

    companion object {
        /**
         * 按所在进程执行任务，并记录开始与结束日志
         */
        fun runTask(node: TaskNode) {
            try {
                // pendingTime below is start minus enqueueTime, e.g. enqueued at 900 and started
                // at 1000 gives 100ms.
                node.startTime = System.currentTimeMillis()
                ModuleLogger.requireMessage(
                    "[${node.taskName}] [start] thread=${Thread.currentThread().name} " +
                            "pendingTime=${node.startTime - node.enqueueTime}ms"
                )
                // A MAIN or SECONDARY task skipped by the check still reaches succeeded = true.
                when (node.info.process) {
                    ProcessType.ALL -> node.task.execute(BootManager.moduleConfig)
                    // MAIN executes only when the check passes; SECONDARY executes only when the
                    // same check fails.
                    ProcessType.MAIN -> {
                        if (DialogConfig.defaults.check(BootManager.getApplication())) {
                            node.task.execute(BootManager.moduleConfig)
                        }
                    }

                    ProcessType.SECONDARY -> {
                        if (!DialogConfig.defaults.check(BootManager.getApplication())) {
                            node.task.execute(BootManager.moduleConfig)
                        }
                    }
                }
                node.succeeded = true
            } catch (e: Throwable) {
                node.succeeded = false
                ModuleLogger.error("${node.taskName} execute error", e)
            } finally {
                // Runs on both paths, so finished is set and costTime is logged even after an
                // error; e.g. start 1000, end 1250 logs costTime=250ms.
                node.endTime = System.currentTimeMillis()
                node.finished = true
                ModuleLogger.requireMessage(
                    "[${node.taskName}] [finish] succeeded=${node.succeeded} " +
                            "thread=${Thread.currentThread().name} costTime=${node.endTime - node.startTime}ms"
                )
            }
        }
    }
}
