/*
 * Declares how a URL and its string parameters are dispatched in an Android context.
 */
package app.hybrid.bridge

interface RouteHandler {
    fun dispatch(context: android.content.Context, url: String, params: Map<String, String>)
}
