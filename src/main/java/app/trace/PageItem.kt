package app.trace

/**
 * One page of a call chain as it travels in the "__zpm" extra: level^pageId^sectionId^sortId^sortName.
 */
data class PageItem(
    val level: Int,
    val pageId: String,
    val sectionId: String?,
    val sortId: Int?,
    val sortName: String?,
    val other: String?,
) {
    override fun toString(): String = "$level^$pageId^$sectionId^$sortId^$sortName"
}
