/*
 * Holds boot settings built once through Builder: the Application, a debug flag, a start stage and
 * a keyed map of extra values. build hands the builder to the private constructor, which throws
 * IllegalArgumentException when no application was set. It also copies the params into a new
 * HashMap, so later put calls on the builder do not change a config already built.
 */
package app.boot

import android.app.Application
import android.content.Context
import com.ralsavex.module.core.boot.Stage

/**
 * 启动配置：Application、调试开关、启动阶段与按 key 存取的参数。
 */
class ModuleConfig private constructor(builder: Builder) {
    val application: Application = builder.application
        ?: throw IllegalArgumentException("application is null")
    val debug: Boolean = builder.debug
    val stage: Stage = builder.stage
    private val params: Map<String, Any?> = HashMap(builder.params)

    val isDebug: Boolean
        get() = debug

    val context: Context
        get() = application

    fun get(key: String): Any? = params[key]

    fun getExtra(key: String): Any? = params[key]

    fun getValue(key: String): Any? = params[key]

    /**
     * The cast is unchecked, so a wrong T only fails where the caller uses the value; get,
     * getExtra and getValue read the same map without a cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getParam(key: String): T? = params[key] as T?

    override fun toString(): String = "ModuleConfig(stage=$stage, debug=$debug, params=$params)"

    class Builder {
        var application: Application? = null
        var debug: Boolean = false
        var stage: Stage = Stage.PRIVACY_GRANTED
        internal val params = LinkedHashMap<String, Any?>()

        fun application(application: Application): Builder = apply { this.application = application }

        fun debug(debug: Boolean): Builder = apply { this.debug = debug }

        fun stage(stage: Stage): Builder = apply { this.stage = stage }

        fun put(key: String, value: Any?): Builder = apply { params[key] = value }

        fun build(): ModuleConfig = ModuleConfig(this)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
