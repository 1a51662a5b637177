package app.page.tracker

import app.page.tracker.PageTracker.PageInfo

class InstanceMatcher(val prefix: String) : (PageInfo) -> Boolean {
    override fun invoke(p1: PageInfo): Boolean {
        // A null pageInstanceCode never matches; an empty prefix matches every non-null one.
        return p1.pageInstanceCode?.startsWith(prefix) == true
    }
}
