package app.logging

/**
 * 日志类
 */
class LogHolder(
	val levelLogger: LevelLogger,
	val errorLogger: ErrorLogger,
	/**
	 * @see EventCallback
	 */
	val eventCallback: EventCallback,
)
