/*
 * Predicate over a page key string itself, true when it starts with prefix.
 */
package app.page.tracker

class PrefixMatcher(
    val prefix:String
):(String)->Boolean {
    override fun invoke(pageKey: String): Boolean {
        return pageKey.startsWith(prefix)
    }
}
