/*
 * Acts as a web view bridge handler that consumes the back press when PlanetDragHelper holds a
 * config with one particular appName and a non-empty callbackJumpUrl. In that case it asks
 * PlanetDragHelper to jump to the callback and looks up the RedirectHolder that ActivityRegistry
 * keeps for the host activity. It then offers that holder's redirect ids to a patch and clears the
 * config. The lifecycle callbacks do nothing beyond offering each call to a patch.
 */
package app.planet

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import webview.ability.BackInterceptAbility
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.LifecycleAbility

@BridgeHandlerAnnotation
class PlanetBackFragment : BridgeHandler(), LifecycleAbility, BackInterceptAbility {

    companion object {
        /**
         * 包含该类的所有静态方法的class替换对象
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onBackMayBeIntercept(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1297, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null config makes appName null, so this check fails and the back press is not
        // intercepted.
        if ("oppo" == PlanetDragHelper.planetConfig?.appName && !PlanetDragHelper.planetConfig?.callbackJumpUrl.isNullOrEmpty()) {
            if (!PatchProxy.proxy(arrayOf<Any>(), null, PlanetDragHelper.changeQuickRedirect, true, 1322, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                PlanetDragHelper.jumpToCallback(null)
            }
            // Look up the holder registered for the host activity, unless a patch supplies it.
            val activity: FragmentActivity? = hostActivity
            val registryResult = PatchProxy.proxy(arrayOf<Any?>(activity), ActivityRegistry.Companion, ActivityRegistry.changeQuickRedirect, false, 1307, arrayOf<Class<*>>(Activity::class.java), RedirectHolder::class.java)
            val holder: RedirectHolder? = if (registryResult.isSupported) {
                registryResult.result as RedirectHolder?
            } else {
                // A null host activity, or one never registered, yields no holder; the holder step
                // is then skipped, but the back press is still consumed.
                activity?.let { ActivityRegistry.fragmentsByActivity[it] }
            }
            if (holder != null && !PatchProxy.proxy(arrayOf<Any>(), holder, RedirectHolder.changeQuickRedirect, false, 1279, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                PatchProxy.proxy(arrayOf<Any>(), holder, RedirectHolder.changeQuickRedirect, false, 1282, arrayOf<Class<*>>(), Void.TYPE)
            }
            // Clearing the config means only the first back press is consumed: the next one finds
            // it null and returns false.
            PlanetDragHelper.planetConfig = null
            return true
        }
        return false
    }

    /**
     * Like the other lifecycle callbacks, this only offers the call to a patch under its own id;
     * with none installed it does nothing.
     */
    override fun onCreate() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1298, arrayOf<Class<*>>(), Void.TYPE)
    }

    override fun onDestroy() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1299, arrayOf<Class<*>>(), Void.TYPE)
    }

    override fun onPause() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1300, arrayOf<Class<*>>(), Void.TYPE)
    }

    override fun onResume() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1301, arrayOf<Class<*>>(), Void.TYPE)
    }

    override fun onStart() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1302, arrayOf<Class<*>>(), Void.TYPE)
    }

    override fun onStop() {
        PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1303, arrayOf<Class<*>>(), Void.TYPE)
    }
}
