/*
 * Applies a scene toggle: every permission in the scene at position is updated in the adapter and
 * recorded with the new value, then one usage event is posted.
 */
package app.permission.scene2

import app.permission.request.UsageRecorder
import app.permission.scene.ImageLoader
import app.permission.scene.PayloadAction
import com.ralsavex.module.privacy.permission.page.PermissionSceneAdapter

class SceneSwitchListener constructor(private val adapter: PermissionSceneAdapter) : Function2<Int, Boolean, Unit> {
    override operator fun invoke(position: Int, granted: Boolean) {
        val scene = this.adapter.itemsByScene[position]
        scene.forEachIndexed { index, triple ->
            val first = triple.first
            val second = triple.second
            // Written in place, so the list must be mutable.
            scene[index] = Triple(first, second, granted)
            UsageRecorder.insertOrUpdate(first, second, granted)
        }
        // Read after the loop, so front.third equals granted; an empty scene throws here.
        val front = scene.first()
        val permissions = scene.map { it.second }
        ImageLoader.post(
                PayloadAction.UsageTripleAction(
                        action = "scene_permission_page_switch_changed",
                        payload = Triple(front.first, permissions, front.third)))
    }

}
