package app.ui.anim.link

/**
 * Defaults of the app's deep links.
 */
object SchemaDefaults {

    class JumpPath(val module: String, val path: String, val action: String)

    /** The route a wrapped link (…?url=) opens: the web container. */
    @JvmField
    val jumpPath = JumpPath("core", "web", "jump")
}
