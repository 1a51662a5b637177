/*
 * Click guard that, while the adapter's switches are disabled, shows a hint naming the scene's
 * first permission and returns true; otherwise it returns false silently.
 */
package app.permission.scene2

import android.widget.Toast
import com.ralsavex.module.privacy.permission.page.PermissionSceneAdapter

/**
 * @brief 无权限时提示
 */
class PermissionHintToast constructor(private val adapter: PermissionSceneAdapter) : Function1<Int, Boolean> {

    override operator fun invoke(position: Int): Boolean {
        if (!this.adapter.switchEnabled) {
            val permission = this.adapter.itemsByScene[position].first().second.resolveDetail()
            Toast.makeText(this.adapter.context, "请先点击上方的“去设置”，打开${permission.description}的系统权限", Toast.LENGTH_SHORT)
                    .show()
        }
        // True means the hint was shown.
        return !this.adapter.switchEnabled
    }

}
