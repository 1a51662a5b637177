package app.base.ui.anim.state

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.util.concurrent.CancellationException

/**
 * Shared helpers: the dialog/popup animation flags, coroutine launching and switching, a blocking
 * HTTP call with its JSON envelope, and empty-string checks.
 */
object CoroutineUtils {

    /** Set while a dialog or popup runs its show/hide animation. */
    @JvmField
    @Volatile
    var animating: Boolean = false

    /** Set while a dialog is being dismissed by a click. */
    @JvmField
    @Volatile
    var dismissing: Boolean = false

    /** Set while a picker dialog is on screen. */
    @JvmField
    @Volatile
    var dialogShowing: Boolean = false

    /** Set while a picker dialog waits to be closed; cleared when it closes. */
    @JvmField
    @Volatile
    var pendingClose: Boolean = false

    /** Set while clicks on picker menus are to be ignored. */
    @JvmField
    @Volatile
    var clickBlocked: Boolean = false

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    // ---- remote config values ----
    // A config value arrives as text. A blank value keeps the current setting; a value that is no
    // number (or lies outside its range) keeps the current setting too, or takes the given default
    // where one is given. Each rejected value is logged under its name.

    private fun reject(name: String, value: String?) {
        android.util.Log.w("RemoteConfig", "ignored $name=$value")
    }

    @JvmStatic
    fun parseLong(value: String?, current: Long, name: String, def: Long): Long {
        if (value.isNullOrBlank()) return current
        return value.trim().toLongOrNull() ?: def.also { reject(name, value) }
    }

    @JvmStatic
    fun parseLongOpt(value: String?, current: Long, name: String): Long {
        if (value.isNullOrBlank()) return current
        return value.trim().toLongOrNull() ?: current.also { reject(name, value) }
    }

    @JvmStatic
    fun parseDelay(value: String?, current: Long, name: String): Long {
        val v = parseLongOpt(value, current, name)
        return if (v < 0) current.also { reject(name, value) } else v
    }

    @JvmStatic
    fun parseIntDef(value: String?, current: Int, name: String, def: Int): Int {
        if (value.isNullOrBlank()) return current
        return value.trim().toIntOrNull() ?: def.also { reject(name, value) }
    }

    @JvmStatic
    fun parseIntOpt(value: String?, current: Int, name: String): Int {
        if (value.isNullOrBlank()) return current
        return value.trim().toIntOrNull() ?: current.also { reject(name, value) }
    }

    @JvmStatic
    fun parseFloat(value: String?, current: Float, name: String): Float {
        if (value.isNullOrBlank()) return current
        return value.trim().toFloatOrNull() ?: current.also { reject(name, value) }
    }

    @JvmStatic
    fun parseFloatOpt(value: String?, current: Float, name: String): Float = parseFloat(value, current, name)

    @JvmStatic
    fun parseFloatRange(value: String?, current: Float, name: String, min: Int, max: Int): Float {
        val v = parseFloat(value, current, name)
        return if (v < min || v > max) current.also { reject(name, value) } else v
    }

    /** An angle in degrees, from -180 to 180. */
    @JvmStatic
    fun parseAngle(value: String?, current: Float, name: String): Float {
        val v = parseFloat(value, current, name)
        return if (v < -180f || v > 180f) current.also { reject(name, value) } else v
    }

    // ---- coroutines ----

    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    suspend fun delayMillis(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)

    fun launchScoped(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)

    /**
     * launch with its defaults: a null context or start falls back to the empty context and
     * [CoroutineStart.DEFAULT]; the mask and marker arguments are unused.
     */
    @Suppress("UNUSED_PARAMETER")
    fun launchDefault(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
        marker: Any?,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** A main-thread scope whose children fail independently. */
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun cancel(scope: CoroutineScope, cause: CancellationException?) = scope.cancel(cause)

    // ---- HTTP ----

    /** The JSON envelope of the app's server answers. */
    class ApiResponse<T>(
        @JvmField val respCode: Int = 0,
        @JvmField val respData: T? = null,
        @JvmField val errorMsg: String? = null,
    )

    private val httpClient: OkHttpClient by lazy { NBSOkHttp3Instrumentation.init() }
    private val gson = Gson()

    /** Runs the request on the calling thread. */
    @JvmStatic
    fun execute(request: Request): Response = httpClient.newCall(request).execute()

    /** Reads the body as the envelope with respData of the given type; null without a body. */
    @JvmStatic
    fun <T> parseResponse(response: Response, dataClass: Class<T>): ApiResponse<T>? {
        val text = response.body()?.string() ?: return null
        val type = TypeToken.getParameterized(ApiResponse::class.java, dataClass).type
        return gson.fromJson<ApiResponse<T>>(text, type)
    }
}
