package lib.app.core.util.api

/**
 * A piece of a tip text: type 0 is plain, type 1 is highlighted.
 */
data class TextSegment(val type: Int, val text: String)
