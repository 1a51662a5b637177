package app.trace

/** Orders a call chain by page level. */
class PageItemComparator : Comparator<PageItem> {
    override fun compare(o1: PageItem, o2: PageItem): Int = o1.level.compareTo(o2.level)
}
