/*
 * Forwards every adapter-view item click to ZPMManager's click handling, passing only the clicked
 * view; parent, position and id are ignored.
 */
package app.trace

import android.view.View
import android.widget.AdapterView
import app.core.analytics.api.ITracker
import com.ralsavex.zpm.ZPMManager

class ItemClickTracker : ITracker, AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ZPMManager.handleViewClickEvent(view)
    }
}
