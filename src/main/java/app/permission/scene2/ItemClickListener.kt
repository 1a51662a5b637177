/*
 * Records a click with the tracking SDK, then passes the holder's layout position, read at click
 * time rather than at binding, to onItemClick.
 */
package app.permission.scene2

import android.view.View
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.privacy.permission.page.PermissionItemViewHolder

internal class ItemClickListener(
    private val onItemClick: (position: Int) -> Unit,
    private val viewHolder: PermissionItemViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        AutoTrackClick.autoTrackOnClick(v)
        onItemClick(viewHolder.layoutPosition)
    }
}
