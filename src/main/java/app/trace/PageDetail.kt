package app.trace

/**
 * A page open in an Activity's call chain: its tag's id and level, the page object ([pageKey],
 * the Activity or Fragment) and the item last clicked on it. Two details are the same page when
 * id and level match.
 */
class PageDetail(val level: Int, val pageId: String, val pageKey: Any?) {
    var clickItem: PageItem? = null

    override fun equals(other: Any?): Boolean =
        other is PageDetail && other.level == level && other.pageId == pageId

    override fun hashCode(): Int = pageId.hashCode() * 31 + level

    companion object {
        @JvmStatic
        fun obtain(tag: TraceTag, page: Any?): PageDetail = PageDetail(tag.level, tag.id, page)
    }
}
