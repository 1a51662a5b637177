/*
 * Maps each bridge type to the ability classes it serves, resolving fixed lists of class names by
 * reflection whenever an instance is built. The init block fills the map for the web bridge and
 * the React Native bridge from the two name lists. load turns names into classes and skips those
 * absent from the build, and register later turns classes into instances through AbilityLoader.
 */
package app.kraken.bridge

import android.util.Log
import app.rn.bridge.ReactNativeBridge
import kotlin.reflect.KClass
import webview.ability.AppJsBridge

/**
 * 每种js bridge对应的ability类型列表
 */
class AbilityRegistry {
    /**
     * Mutable and public, so entries can be replaced or added after init; each value is the
     * already filtered class list for that bridge.
     */
    val abilityClassMap: MutableMap<KClass<out AbsJsBridge>, List<Class<out JsAbility>>> = HashMap()

    init {
        // Each construction of the registry repeats the Class.forName lookups for both lists.
        abilityClassMap[AppJsBridge::class] = load(WEB_ABILITIES)
        // All seven RN names also appear in WEB_ABILITIES, so those classes are resolved twice,
        // once for each map entry.
        abilityClassMap[ReactNativeBridge::class] = load(RN_ABILITIES)
    }

    companion object {
        private const val TAG = "WV-AbilityRegistry"

        /** Every class of the tree marked [webview.ability.BridgeHandlerAnnotation]: the page's abilities. */
        @JvmField
        val WEB_ABILITIES = listOf(
            "app.auth.FaceVerifyPlugin",
            "app.bridge.back.PageBackBridge",
            "app.bridge.cookie.CookieBridge",
            "app.bridge.keyboard.KeyboardFrameBridge",
            "app.bridge.keyboard.SoftInputBridge",
            "app.bridge.urlloading.UrlLoadingBridge",
            "app.core.module.webview.feature.ability.media.audio.AudioRecordBridge",
            "app.deviceinfo.DeviceInfoBridge",
            "app.photo.upload.IdCardPhotoBridge",
            "app.planet.PlanetBackFragment",
            "app.prerender.queue.PrerenderPlugin",
            "app.shake.SystemShakeBridge",
            "app.webview.album.SaveImageToAlbumBridge",
            "app.webview.route.WebRouteHandler",
            "calendar.reminder.CalendarReminderHandler",
            "com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages.BrowserLuxuryImagesAbility",
            "com.ralsavex.module.media.store.web_ability.NewChooseMediaAbility",
            "com.ralsavex.module.web_local_storage.WebLocalStorageAbility",
            "com.ralsavex.module.webview.common.ability.app.callback.PageCallbackAbility",
            "com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility",
            "com.ralsavex.module.webview.common.ability.app.netproxy.NetProxyAbility",
            "web.refability.CloseBridge",
            "web.refability.GestureBridge",
            "web.refability.PageIdBridge",
            "web.refability.RefAbility",
            "web.skeleton.SkeletonAbility",
            "web.statusbar.StatusBarAbility",
        )

        /** The classes also marked [app.rn.bridge.BridgeRoute]: the abilities of the "rn" bridge. */
        @JvmField
        val RN_ABILITIES = listOf(
            "app.bridge.back.PageBackBridge",
            "app.bridge.cookie.CookieBridge",
            "app.deviceinfo.DeviceInfoBridge",
            "com.ralsavex.module.media.store.web_ability.NewChooseMediaAbility",
            "com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility",
            "web.refability.CloseBridge",
            "web.refability.PageIdBridge",
        )

        /**
         * The listed classes that the build holds; a class left out of the build is logged and
         * skipped.
         */
        @Suppress("UNCHECKED_CAST")
        fun load(names: List<String>): List<Class<out JsAbility>> {
            // Keeps the order of names with missing ones removed, e.g. 27 names with 2 absent give
            // 25 classes.
            val result = ArrayList<Class<out JsAbility>>(names.size)
            for (name in names) {
                try {
                    // Class.forName also initializes the class, so its static initializers run
                    // here; only ClassNotFoundException is caught, so other loading or
                    // initialization errors propagate. The cast is not checked at run time.
                    result.add(Class.forName(name) as Class<out JsAbility>)
                } catch (e: ClassNotFoundException) {
                    Log.w(TAG, "ability not in the build: $name")
                }
            }
            return result
        }

        /** Creates the abilities of [classes] and adds them to [target]. */
        fun register(target: MutableList<JsAbility>, classes: List<Class<*>>?) {
            // A null list adds nothing and leaves target unchanged.
            if (classes == null) {
                return
            }
            // Instances come from AbilityLoader.createAbilities, so a failing constructor throws
            // in debug builds and is reported and skipped in release.
            @Suppress("UNCHECKED_CAST")
            target.addAll(AbilityLoader.createAbilities(classes as List<Class<out JsAbility>>))
        }
    }
}
