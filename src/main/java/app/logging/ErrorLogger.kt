/*
 * Error sink taking a message and an optional, possibly null, throwable.
 */
package app.logging

/**
 * 记录error
 */
interface ErrorLogger {
	fun logError(message: String, throwable: Throwable?)
}
