package app.kraken

/**
 * Marks an ability whose calls are watched by the container's monitoring.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Monitored
