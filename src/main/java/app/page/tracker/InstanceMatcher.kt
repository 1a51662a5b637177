/*
 * Accepts a PageInfo whose pageInstanceCode starts with prefix; a null code gives null, which is
 * not equal to true, so that page is rejected.
 */
package app.page.tracker

import app.page.tracker.PageTracker.PageInfo

class InstanceMatcher(val prefix: String) : (PageInfo) -> Boolean {
    override fun invoke(page: PageInfo): Boolean {
        return page.pageInstanceCode?.startsWith(prefix) == true
    }
}
