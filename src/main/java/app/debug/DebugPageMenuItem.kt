/*
 * Adds a text entry with sort number 0 to the debug menu group. Launching the entry opens
 * DebugPageActivity from the given context.
 */
package app.debug

import android.content.Context
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.luxurybusiness.module.debug.DebugPageActivity
import core.app.tools.debug.annotation.MenuItemInfo
import core.app.tools.debug.menu.BaseMenuItem
import core.app.tools.debug.menu.MenuGroup
import core.app.tools.debug.menu.MenuType

@MenuItemInfo(
        group = MenuGroup::class,
        name = "测试页集合",
        type = MenuType.TEXT,
        sortNum = 0
)
class DebugPageMenuItem : BaseMenuItem() {
    override fun launch(context: Context?) {
        // If a patch handles launch, the method returns early and no activity is opened.
        val proxy = PatchProxy.proxy(
                arrayOf(context),
                this,
                changeQuickRedirect,
                false,
                5466,
                arrayOf(android.content.Context::class.java),
                Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }

        val intent = Intent(context, DebugPageActivity::class.java)
        // With a null context the ?. call skips startActivity, so nothing opens, although the
        // Intent has already been built.
        context?.startActivity(intent)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
