package app.logging

/**
* 事件callback
*/
interface EventCallback {
	
	/**
	* 上报事件
	*/
	fun reportEvent(tag: String, event: String, params: Map<String, String>?)
}
