package app.base.ui.anim.state

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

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

    private val httpClient: OkHttpClient by lazy { OkHttpClient() }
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
