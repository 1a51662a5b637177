/*
 * Reports each tab change to ZPMManager's click handling with a null view; the tab ID is not used.
 */
package app.trace

import android.widget.TabHost
import app.core.analytics.api.ITracker
import com.ralsavex.zpm.ZPMManager

class TabChangeTracker : ITracker, TabHost.OnTabChangeListener {
    override fun onTabChanged(tabId: String?) {
        ZPMManager.handleViewClickEvent(null)
    }
}
