package com.ralsavex.module.privacy.permission.page

import android.content.Context
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.permission.request.PermissionItem
import app.permission.scene2.PermissionHintToast
import app.permission.scene2.SceneSwitchListener
import com.ralsavex.module.privacy.permission.UsageScene

/**
 * 一个权限组在各使用场景下的授权开关，每行一个场景。
 * 系统权限未开启时 [switchEnabled] 为 false，拨动开关只给出提示。
 */
class PermissionSceneAdapter(
    val context: Context,
    val itemsByScene: List<MutableList<Triple<UsageScene, PermissionItem, Boolean>>>,
    var switchEnabled: Boolean
) : RecyclerView.Adapter<PermissionSceneAdapter.SceneHolder>() {

    private val beforeSwitch = PermissionHintToast(this)
    private val onSwitch = SceneSwitchListener(this)

    class SceneHolder(val row: LinearLayout, val name: TextView, val switch: Switch) : RecyclerView.ViewHolder(row)

    override fun getItemCount(): Int = itemsByScene.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneHolder {
        val row = LinearLayout(parent.context)
        val pad = (parent.resources.displayMetrics.density * 16).toInt()
        row.setPadding(pad, pad / 2, pad, pad / 2)
        val name = TextView(parent.context)
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val switch = Switch(parent.context)
        row.addView(switch)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SceneHolder(row, name, switch)
    }

    override fun onBindViewHolder(holder: SceneHolder, position: Int) {
        val scene = itemsByScene[position]
        holder.name.text = scene.first().first.sceneName
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = switchEnabled && scene.first().third
        holder.switch.setOnCheckedChangeListener { button: CompoundButton, checked: Boolean ->
            val at = holder.bindingAdapterPosition
            if (beforeSwitch(at)) {
                button.isChecked = false
            } else {
                onSwitch(at, checked)
            }
        }
    }
}
