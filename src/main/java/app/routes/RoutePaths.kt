package app.routes

/**
 * Route links of the app's own pages (tradeLine/pageType/action).
 */
object RoutePaths {
    /** The web container; the page is given as its "url" parameter. */
    const val WEB = "core/web/jump"
}
