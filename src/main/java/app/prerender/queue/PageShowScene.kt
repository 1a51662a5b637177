/*
 * Acts as a key tagged "page_show" whose equality and hash depend only on pageId, so scenes for
 * the same page count as one key.
 */
package app.prerender.queue

class PageShowScene(
    val pageId: String
) : PoolKeyBase("page_show") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageShowScene) return false
        if (pageId != other.pageId) return false
        return true
    }

    override fun hashCode(): Int {
        return pageId.hashCode()
    }

    override fun toString(): String {
        return "PageShowScene(pageId=$pageId)"
    }
}
