/*
 * Wraps a Boolean lambda as a scene ResultCallback and forwards each result unchanged.
 */
package app.media2

class ResultCallback(private val onRequestResult: (isGranted: Boolean) -> Unit): app.permission.scene.ResultCallback<Boolean> {
	override fun onResult(result: Boolean) {
		onRequestResult.invoke(result)
	}
}
