package app.lego.util

object EmptyChecker {
    /** The value, or "" when it is null. */
    fun nonEmpty(value: String?): String = value ?: ""
}
