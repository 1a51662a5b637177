/*
 * Runtime-retained class annotation carrying an id and a level, readable through reflection.
 */
package app.trace

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TraceTag(val id: String, val level: Int)
