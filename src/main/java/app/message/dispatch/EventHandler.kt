/*
 * Base for topic handlers: topic() decides which notices reach handle().
 */
package app.message.dispatch

abstract class EventHandler<T> {
    abstract fun topic(): String
    abstract fun handle(key: String, value: T)
}
