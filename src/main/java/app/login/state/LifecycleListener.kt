/*
 * Callback contract for start, stop, foreground and background events, none taking arguments.
 */
package app.login.state

interface LifecycleListener {
    fun onStart()

    fun onStop()

    fun onForeground()

    fun onBackground()
}
