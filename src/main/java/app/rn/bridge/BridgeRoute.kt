/*
 * Marker annotation for classes, kept at runtime so reflection can read it.
 */
package app.rn.bridge

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BridgeRoute
