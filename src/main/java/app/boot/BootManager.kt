/*
 * Runs annotated startup tasks in stages: each init call loads the registered task classes and
 * keeps those for the given stage. It then applies class overrides, links each task to its
 * prerequisites, rejects missing or circular dependencies, and runs the tasks in rounds. The
 * object keeps two things across calls: the stages already run and the tasks finished so far.
 * Because of this, a task may depend on one that finished in an earlier stage. bootTasks holds
 * only the current stage's nodes and is emptied after each init.
 */
package app.boot

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import app.logging2.ModuleLogger
import app.startup.task.BootException
import app.startup.task.RunTaskCoroutine
import app.startup.task.StartupTask
import app.startup.task.Task
import app.startup.task.TaskDispatcher
import app.startup.task.TaskNode
import app.module.service.registry.ClassRegistry
import com.ralsavex.module.core.boot.Stage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object BootManager {
    lateinit var moduleConfig: ModuleConfig
        private set
    /**
     * Only the first init call stores its config; later stages reuse it, so the first config
     * decides getApplication and isDebug.
     */
    private var configInitialized = false

    /**
     * 已经初始化过的stage
     */
    private val stages = mutableSetOf<Stage>()

    /**
     * 当前stage中带有@Boot注解的Task
     */
    private val bootTasks = mutableMapOf<Class<*>, TaskNode>()
    /**
     * Maps a replaced task class to the class that replaces it; it is never cleared, so overrides
     * from one stage still apply in later ones.
     */
    private val overrides = mutableMapOf<Class<*>, Class<*>>()

    /**
     * 已完成的任务
     */
    private val finishedTasks = mutableSetOf<TaskNode>()

    /**
     * Calling this before the first init throws, since moduleConfig is a lateinit property.
     */
    @JvmStatic
    fun getApplication(): Application = moduleConfig.application

    @JvmStatic
    fun isDebug(): Boolean = moduleConfig.isDebug

    /**
     * 初始化
     * @param config 配置
     */
    @JvmStatic
    fun init(config: ModuleConfig) {
        val stage = config.stage

        // A repeated stage is logged and ignored, so its tasks never run twice.
        if (!stages.add(stage)) {
            ModuleLogger.error("Stage $stage 已经初始化过")
            return
        }

        if (!configInitialized) {
            configInitialized = true
            moduleConfig = config
        }

        /**
         * 初始化IBoot实现类
         */
        val start = SystemClock.elapsedRealtime()
        ModuleLogger.requireMessage("init -> start, config=${config}")

        // These steps depend on each other in order: nodes must exist before they are linked, and
        // links must exist before the cycle check and execution.
        initIBootTasks(stage)

        setupBootTasks()

        checkBootTasks()

        executeBootTasks()

        bootTasks.clear()
        val cost = SystemClock.elapsedRealtime() - start
        ModuleLogger.requireMessage("init -> completed, costTime=${cost}ms")
    }


    /**
     * 创建IBootTask实例
     */
    private fun initIBootTasks(stage: Stage) {
        ModuleLogger.requireMessage("init -> create boot task instance")

        val iBoots = ClassRegistry.load(StartupTask::class.java)
        iBoots?.forEach { task: Class<*> ->
            if (!Task::class.java.isAssignableFrom(task)) {
                throw BootException("Boot注解修饰的类必须实现IBoot接口！有问题的类：${task.canonicalName}")
            }
            val iBootTask = createBootTaskNode(task)
            val info = iBootTask.info
            // Overrides are recorded for every loaded class, whatever its stage, while only tasks
            // of the current stage become nodes.
            if (info.override != Task::class) {
                overrides[info.override.java] = task
            }
            if (info.stage == stage) {
                bootTasks[task] = iBootTask
            }
        }
    }

    /**
     * 创建IBootTask分装类
     */
    @Throws(BootException::class)
    private fun createBootTaskNode(task: Class<*>?): TaskNode {
        // Each task class needs a no-argument constructor; the instance is created before its
        // annotation is checked.
        val constructor = task!!.getDeclaredConstructor()
        val taskInstance = constructor.newInstance() as Task
        val bootTaskInfo =
            task.getAnnotation(StartupTask::class.java) ?: throw BootException("IBootTask接口的实现类必须添加BootInfo注解！有问题的类：${task.canonicalName}")
        return TaskNode(taskInstance, bootTaskInfo)
    }

    /**
     * 设置依赖
     */
    @Throws(BootException::class)
    private fun setupBootTasks() {
        ModuleLogger.requireMessage("init -> config boot task dependency")
        //覆盖依赖
        overrides.forEach {
            // Removing the replaced class leaves only its replacement to run; dependencies naming
            // the old class are redirected below through the same map.
            bootTasks.remove(it.key)
            ModuleLogger.requireMessage("override boot -> old=${it.key.canonicalName} new=${it.value.canonicalName}")
        }
        bootTasks.values.forEach { taskNode ->
            taskNode.info.dependencies.forEach { dependency ->
                val actTask = overrides.getOrElse(dependency.java) { dependency.java }
                val dependencyTask = bootTasks[actTask]
                if (dependencyTask != null) {
                    // Edges are stored both ways: dependents holds this node's prerequisites, read
                    // by findExecutableTasks, and dependencies holds the nodes waiting on it,
                    // walked by the cycle check.
                    taskNode.dependents.add(dependencyTask)
                    dependencyTask.dependencies.add(taskNode)
                } else if (!finishedTasks.any { it.task::class.java == actTask }) {
                    throw BootException("任务[" + taskNode.taskClassName + "]未找到依赖项：" + dependency.java.canonicalName)
                }
            }
        }
    }

    /**
     * 检查依赖
     * 访问状态：-1 未访问，0 访问中，1 已访问
     */
    @Throws(BootException::class)
    private fun checkBootTasks() {
        ModuleLogger.requireMessage("init -> check boot task dependency")
        val visitedMap = HashMap<TaskNode, Int>()
        for (bootTask in bootTasks.values) {
            visitedMap[bootTask] = -1
        }
        for (taskItem in bootTasks.values) {
            val visited = visitedMap[taskItem]
            if (visited != null && visited == -1) {
                checkCircularDependency(taskItem, visitedMap)
            }
        }
    }

    /**
     * Depth-first search over the waiting-task edges: state 0 marks nodes on the current path, so
     * meeting one again means a cycle. For A and B waiting on each other, the walk from A reaches
     * B, then A again at state 0, and throws. Nodes without a map entry are skipped.
     */
    @Throws(BootException::class)
    private fun checkCircularDependency(taskItem: TaskNode, visitedMap: MutableMap<TaskNode, Int>) {
        visitedMap[taskItem] = 0
        for (dependencyItem in taskItem.dependencies) {
            val visited = visitedMap[dependencyItem]
            if (visited != null && visited == -1) {
                checkCircularDependency(dependencyItem, visitedMap)
            } else if (visited != null && visited == 0) {
                throw BootException("组件存在环形依赖，请检查组内任务依赖关系！当前遍历节点：" + dependencyItem.taskClassName)
            }
        }
        visitedMap[taskItem] = 1
    }

    /**
     * 执行任务
     */
    private fun executeBootTasks() {
        // runBlocking blocks the calling thread until every round has ended, so init returns only
        // after all tasks have run.
        runBlocking {
            ModuleLogger.requireMessage("init -> execute boot task")
            var pendingTasks = findExecutableTasks()
            while (pendingTasks.isNotEmpty()) {
                // coroutineScope waits for every task launched in this round, so the next search
                // sees their results.
                coroutineScope {
                    pendingTasks.forEach { taskNode ->
                        val curTime = System.currentTimeMillis()
                        taskNode.enqueueTime = curTime
                        ModuleLogger.requireMessage("[${taskNode.taskName}] [pending] thread=${Thread.currentThread().name}")
                        when (taskNode.info.dispatcher) {
                            TaskDispatcher.COMPUTATION -> {
                                launch(Dispatchers.Default) { RunTaskCoroutine(taskNode)(this) }
                            }
                            TaskDispatcher.IO -> {
                                launch(Dispatchers.IO) { RunTaskCoroutine(taskNode)(this) }
                            }
                            TaskDispatcher.MAIN -> {
                                // 已在主线程时直接在当前线程执行
                                val dispatcher =
                                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                                        // If init runs on the main thread, runBlocking keeps that
                                        // thread busy, so work posted to Dispatchers.Main could
                                        // not start. Unconfined runs the task here instead.
                                        // withContext suspends the loop until the task returns, so
                                        // later tasks of this round launch after it.
                                        Dispatchers.Unconfined
                                    } else {
                                        Dispatchers.Main
                                    }
                                withContext(dispatcher) { RunTaskCoroutine(taskNode)(this) }
                            }
                        }
                        // The node is recorded at dispatch, not when its launched coroutine ends;
                        // later stages look it up here by class.
                        finishedTasks.add(taskNode)
                    }
                }
                pendingTasks = findExecutableTasks()
            }

        }
    }

    /**
     * 查找可执行的节点
     */
    @Throws(BootException::class)
    private fun findExecutableTasks(): List<TaskNode> {
        val list = mutableListOf<TaskNode>()
        // Selection uses each node's finished flag. With A having no prerequisites and B depending
        // on A, round one returns [A] and round two returns [B]. An empty list ends the loop in
        // executeBootTasks.
        bootTasks.values.toList().forEach { curTask ->
            if (!curTask.finished &&
                (curTask.dependents.isEmpty() || curTask.dependents.all(TaskNode::finished))
            ) {
                list.add(curTask)
            }
        }
        if (isDebug()) ModuleLogger.requireMessage("find executable tasks: ${list.map(TaskNode::taskName).toList()}")
        return list
    }

}
