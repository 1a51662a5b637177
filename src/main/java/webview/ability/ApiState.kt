package webview.ability

/**
 * State of a JS call, passed to the page's callback as its first argument ([code]) and reported
 * as [state].
 */
enum class ApiState(val state: String) {
    SUCCESS("success"),
    FINISHED("finished"),
    PERMISSION_DENIED("permissionDenied");

    val code: String
        get() = state
}
