package app.shared.modules.webview.container

/** Settings of the web container that abilities read. */
object WebContainer {
    /** Containers are kept for reuse; abilities then record what each container has sent. */
    @JvmStatic
    var isCacheEnabled: Boolean = false
}
