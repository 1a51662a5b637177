package webview.ability

/**
 * Marks an Int field of an [ActivityResultAbility] that receives its request code. Without
 * [wantCode] the bridge manager assigns a free one.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class AbilityActivityRequestCode(val wantCode: Int = Int.MIN_VALUE)
