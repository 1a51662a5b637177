/*
 * Lists every registered permission, one row per permission group. Groups are built on first
 * access and then reused, and row count, titles and status labels all read from them by position.
 * The enableScenePermission flag picks the row layout and is passed to each view holder. When the
 * flag is off, it also adds a status label computed from live system permission checks. Every view
 * holder shares one click handler, built from the caller's listener and this adapter.
 */
package com.ralsavex.module.privacy.permission.page

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.permission.request.PermissionHelper
import app.shared.module.privacy.permission.PermissionRegistry
import app.shared.module.privacy.permission.R
import app.permission.scene2.ItemCallback
import com.ralsavex.module.privacy.permission.PermissionDetail

class PermissionItemAdapter(
        private val context: Context,
        val enableScenePermission: Boolean,
        onItemClickListener: (position: Int, list: List<PermissionDetail>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // All registered permissions, grouped into one list per displayed item
    private val groupedPermissionsLazy = lazy {
        // Computed on first read only; every later read returns the same array, so the row count
        // stays fixed for the adapter's lifetime.
        PermissionHelper.groupByGroupName(
                PermissionRegistry.permissionMap().values.toList().toTypedArray()
        )
    }

    val permissionGroups: Array<MutableList<PermissionDetail>>
        get() = groupedPermissionsLazy.value

    private val itemClickHandlerLazy = lazy { ItemCallback(onItemClickListener, this) }

    override fun getItemCount(): Int {
        return permissionGroups.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = if (enableScenePermission) {
            R.layout.privacy_adapter_permission_item
        } else {
            R.layout.privacy_adapter_permission_item_without_scene
        }

        return PermissionItemViewHolder(
                LayoutInflater.from(parent.context).inflate(layoutRes, parent, false),
                itemClickHandlerLazy.value,
                enableScenePermission
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PermissionItemViewHolder
        // INVISIBLE keeps the line's space, so row 0 keeps the same layout as the other rows while
        // not drawing it.
        holder.permissionLine?.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        // first() throws on an empty group, so every group must hold at least one permission; that
        // first entry alone supplies the row's text.
        holder.nameView?.text = permissionGroups[position].first().title
        holder.descriptionView?.text = permissionGroups[position].first().description

        if (!enableScenePermission && holder.statusView != null) {
            // A group counts as enabled once any of its permissions is granted
            val isEnabled = permissionGroups[position].any {
                PermissionHelper.checkSystemPermission(context, it.permission)
            }

            if (isEnabled) {
                holder.statusView?.text = "已开启"
                holder.statusView?.setTextColor(Color.parseColor("#FF999999"))
            } else {
                holder.statusView?.text = "去设置"
                holder.statusView?.setTextColor(Color.parseColor("#FF4A90E2"))
            }
        }
    }
}
