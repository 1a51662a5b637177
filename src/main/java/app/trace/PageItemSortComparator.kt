package app.trace

/** Orders a call chain for printing: by level, then by sort id. */
class PageItemSortComparator : Comparator<PageItem> {
    override fun compare(o1: PageItem, o2: PageItem): Int =
        compareValuesBy(o1, o2, PageItem::level, { it.sortId ?: 0 })
}
