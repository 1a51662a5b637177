package app.startup.task

import com.ralsavex.module.core.boot.Stage
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

/**
 * 启动任务注解，标注在 [Task] 的实现类上。
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class StartupTask(
    /** 任务名称，由调用方填写 */
    val name: String,
    /** 执行线程调度器，默认 MAIN */
    val dispatcher: TaskDispatcher = TaskDispatcher.MAIN,
    /** 所在进程，默认 MAIN（主进程） */
    val process: ProcessType = ProcessType.MAIN,
    /** 依赖的上游任务列表 */
    val dependencies: Array<KClass<out Task>> = [],
    /** 阶段依赖，默认 PRIVACY_GRANTED */
    val stage: Stage = Stage.PRIVACY_GRANTED,
    /** 替代的旧任务类 */
    val override: KClass<out Task> = Task::class
)
