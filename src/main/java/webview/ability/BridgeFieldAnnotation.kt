package webview.ability

/**
 * Marks a field of a parameter class as required: a call whose JSON lacks it is answered with an
 * error and the ability method is not run.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class BridgeFieldAnnotation
