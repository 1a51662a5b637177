/*
 * Supplies rows for a RecyclerView of shape tools. Each row inflates the editing-tools layout, and
 * its ViewHolder caches the icon and label views. Clicks go to a ShapeToolsClickListener built
 * from this adapter and the holder. The item count and the binding step both throw rather than
 * return data.
 */
package com.ralsavex.module.image.editor.ui.tools.shape

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shape.click.ShapeToolsClickListener
import com.ralsavex.module.image.editor.R

class ShapeToolsAdapter : RecyclerView.Adapter<ShapeToolsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = throw NullPointerException()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.module_image_editor_layout_row_editing_tools, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.imgToolIcon)
        val label: TextView = itemView.findViewById(R.id.txtTool)

        /**
         * One listener is set per holder when it is created, not on each bind. It gets both the
         * adapter and the holder.
         */
        init {
            itemView.setOnClickListener(ShapeToolsClickListener(this@ShapeToolsAdapter, this))
        }
    }
}
