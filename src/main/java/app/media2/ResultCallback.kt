package app.media2

class ResultCallback(private val onRequestResult: (isGranted: Boolean) -> Unit): g.app.module.permission.request.listener.ResultCallback {
	/**
	 * Expects a Boolean result; null or any other type makes the cast throw.
	 */
	override fun onResult(result: Any?) {
		onResult(isGranted = result as Boolean)
	}

	private fun onResult(isGranted: Boolean) {
		onRequestResult.invoke(isGranted)
	}
}
