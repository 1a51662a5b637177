/*
 * Holds one row's views, found by id in whatever layout the adapter inflated; each may be null
 * when that layout lacks it, and the status label is not looked up at all when scene permissions
 * are on. A click anywhere on the row goes to ItemClickListener along with this holder.
 */
package com.ralsavex.module.privacy.permission.page

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shared.module.privacy.permission.R
import app.permission.scene2.ItemClickListener

class PermissionItemViewHolder(itemView: View, onItemClick: (position: Int) -> Unit, enableScenePermission: Boolean) : RecyclerView.ViewHolder(itemView) {

    val scenePermission = enableScenePermission

    val permissionLine: View? = itemView.findViewById(R.id.permission_line)

    val nameView: TextView? = itemView.findViewById(R.id.permission_name)

    val descriptionView: TextView? = itemView.findViewById(R.id.permission_description)

    // The status label only exists in the layout without scene permissions
    val statusView: TextView? = if (enableScenePermission) null else itemView.findViewById(R.id.permission_status)

    init {
        itemView.setOnClickListener(ItemClickListener(onItemClick, this))
    }
}
