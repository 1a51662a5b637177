package webview.ability

/**
 * Marks a class as a JS ability. The classes so marked are listed in
 * [app.kraken.bridge.AbilityRegistry], which hands them to the bridges.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BridgeHandlerAnnotation
