/*
 * Collects the abilities of the given bridges into per-interface lists once, at construction, and
 * then fans host events out to those lists. The init block sorts abilities by the callback
 * interfaces they implement. It registers classes from AppConfig.bridgeClassRegistry through
 * AbilityRegistry and writes a request code into each field marked with
 * AbilityActivityRequestCode. The host then forwards lifecycle, visibility, window,
 * activity-result, permission, back, close and argument events, which are handled in bridge order.
 * When AppConfig.isDebug is set, event methods rethrow ability failures; otherwise they report
 * each failure through AppConfig.report and carry on.
 */
package app.kraken.bridge

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import app.webview.AppConfig
import webview.ability.ActivityResultAbility
import webview.ability.AbilityActivityRequestCode
import webview.ability.BackInterceptAbility
import webview.ability.CloseInterceptAbility
import webview.ability.LifecycleAbility
import webview.ability.PermissionResultAbility
import webview.ability.VisibilityListener
import webview.ability.WindowAttachAbility
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * 管理 [AbsJsBridge] 实例
 */
@NBSInstrumented
@Suppress("NestedLambdaShadowedImplicitParameter", "UNCHECKED_CAST")
abstract class JsBridgeManager @Throws(IllegalAccessException::class) constructor(jsBridges: List<AbsJsBridge>) {

    /**
     * Kept in constructor order; containsAbilityMethod, getJsBridge, onBindArguments and onDestroy
     * walk it directly rather than the per-interface lists below.
     */
    private val bridges: List<AbsJsBridge> = jsBridges
    /**
     * Each list below holds abilities in bridge order, then abilityGroupList order. An ability
     * that implements several callback interfaces sits in every matching list, so it receives
     * every matching event.
     */
    private val lifecycleAbilities = ArrayList<LifecycleAbility>()
    private val activityResultAbilities = ArrayList<ActivityResultAbility>()
    private val permissionResultAbilities = ArrayList<PermissionResultAbility>()
    private val backInterceptAbilities = ArrayList<BackInterceptAbility>()
    private val closeInterceptAbilities = ArrayList<CloseInterceptAbility>()
    private val visibleAbilities = ArrayList<VisibilityListener>()
    private val windowAttachAbilities = ArrayList<WindowAttachAbility>()

    /**
     * Null until the first onBindArguments, which sets it together with lastBindUrl, so both
     * always hold the most recent call's values.
     */
    internal var lastBindArguments: Bundle? = null
        private set

    init {
        // Bridges are only logged here; the inner checks are independent ifs rather than else-if,
        // which is what lets one ability join several lists.
        for (bridge in jsBridges) {
            AppConfig.log(TAG, "#init# addJavascriptInterface, bridge=$bridge, javascriptInterfaceName=${bridge.javascriptInterfaceName}")
            for (ability in bridge.abilityGroupList) {
                if (ability is LifecycleAbility) {
                    lifecycleAbilities.add(ability)
                }
                if (ability is ActivityResultAbility) {
                    activityResultAbilities.add(ability)
                }
                if (ability is PermissionResultAbility) {
                    permissionResultAbilities.add(ability)
                }
                if (ability is BackInterceptAbility) {
                    backInterceptAbilities.add(ability)
                }
                if (ability is CloseInterceptAbility) {
                    closeInterceptAbilities.add(ability)
                }
                if (ability is VisibilityListener) {
                    visibleAbilities.add(ability)
                }
                if (ability is WindowAttachAbility) {
                    windowAttachAbilities.add(ability)
                }
            }
        }

        // registers the configured remote and local ability classes
        run {
            // When PatchProxy.proxy reports the call as supported, this block is skipped. The same
            // guard opens every method below, and where the method returns a value, the proxy's
            // result is returned instead of running the body.
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11259, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return@run
            }
            // Nothing is registered when no registry is configured. Both class lists are validated
            // before either register call, so a class not assignable to JsAbility throws before
            // anything is registered.
            val bridgeClassRegistry = AppConfig.bridgeClassRegistry
            if (bridgeClassRegistry != null) {
                val remoteClasses = bridgeClassRegistry.getRemoteClasses()
                val localClasses = bridgeClassRegistry.getLocalClasses()
                checkAbilityClasses(remoteClasses)
                checkAbilityClasses(localClasses)
                // The casts keep the same list objects, so any entries AbilityRegistry.register
                // adds take part in back and close dispatch; the back-intercept list pairs with
                // the remote classes and the close-intercept list with the local ones.
                AbilityRegistry.register(this.backInterceptAbilities as MutableList<JsAbility>, remoteClasses)
                AbilityRegistry.register(this.closeInterceptAbilities as MutableList<JsAbility>, localClasses)
            }
        }

        // assigns request codes to the fields marked by AbilityActivityRequestCode
        run {
            // Pass one gathers explicitly requested codes from every ability into spreadCodes;
            // pass two then assigns codes field by field, so every explicit code is known before
            // any automatic code is picked.
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11239, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return@run
            }
            val spreadCodes = HashMap<Int, ActivityResultAbility>()
            for (binding in activityResultAbilities) {
                // declaredFields covers only the ability's own class, so annotated fields declared
                // in a superclass are neither counted nor assigned.
                val fields = binding.javaClass.declaredFields.filterNotNull()
                val abilityRequestCodeAnns = ArrayList<AbilityRequestCode>()
                for (field in fields) {
                    val temp = getRequestCodeAnnotation(field)
                    if (temp != null) {
                        abilityRequestCodeAnns.add(temp)
                    }
                }

                // With AppConfig.isDebug set, an activity-result ability without any annotated
                // field fails construction; otherwise it is kept and still receives every
                // onActivityResult.
                if (AppConfig.isDebug&& abilityRequestCodeAnns.isEmpty()) {
                    throw IllegalStateException("${binding.javaClass.name} implement IOnActivityResult, but none of the fields are marked by AbilityActivityRequestCode")
                }

                // A wantCode of Int.MIN_VALUE means the field takes an automatic code; only other
                // values are reserved here.
                val specifiedCodes: MutableList<AbilityRequestCode> = abilityRequestCodeAnns.filter { it.requestCode != Int.MIN_VALUE }.toMutableList()
                for (anno in specifiedCodes) {
                    // put returns the code's previous owner. A repeat throws only when
                    // AppConfig.isDebug is set; otherwise the later ability overwrites the map
                    // entry, and pass two still writes the same code into both fields.
                    val temp = spreadCodes.put(anno.requestCode, binding)
                    if (AppConfig.isDebug&& temp != null) {
                        throw IllegalStateException("wantCode $anno is duplicate, at ${temp.javaClass.name} and ${binding.javaClass.name}")
                    }
                }
            }

            // A live view of spreadCodes' keys, which do not change after pass one.
            val occupied = spreadCodes.keys
            // Automatic codes come from one counter shared by all abilities, starting at 1 and
            // skipping occupied values. Example: explicit codes {1, 3} and three automatic fields
            // give 2, 4 and 5.
            var counter = 1
            for (binding in this.activityResultAbilities) {
                // Keeps only fields carrying AbilityActivityRequestCode, which is why
                // getRequestCodeAnnotation(field)!! below is expected to find one.
                val fields = binding.javaClass.declaredFields.filterNotNull().filter { field ->
                    val temp: Boolean = run {
                        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(field), this, changeQuickRedirect, false, 11240, arrayOf<Class<*>>(Field::class.java), Boolean::class.javaPrimitiveType)
                        if (result.isSupported) {
                            return@run result.result as Boolean
                        }
                        return@run field.isAnnotationPresent(AbilityActivityRequestCode::class.java)
                    }
                    temp
                }
                for (field in fields) {
                    // Lets setInt write private fields.
                    field.setAccessible(true)
                    val clz = binding.javaClass
                    //check modifiers
                    run {
                        // With AppConfig.isDebug set, a final annotated field is rejected here;
                        // other builds go on and call setInt on it.
                        if (!PatchProxy.proxy(arrayOf<Any?>(clz, field), this, changeQuickRedirect, false, 11242, arrayOf<Class<*>>(Class::class.java, Field::class.java), Void.TYPE).isSupported && AppConfig.isDebug&& Modifier.isFinal(field.getModifiers())) {
                            throw IllegalArgumentException("""can not use final modifier on AbilityActivityRequestCode marked field, class=${clz.name}, field=${field.name}""")
                        }
                    }
                    // Each field first moves counter past occupied values. An explicit field may
                    // advance the counter this way but never uses up the free value it stops on.
                    while (true) {
                        if (!occupied.contains(counter)) {
                            var finalWantCode: Int
                            val anno = getRequestCodeAnnotation(field)!!
                            // An explicit code is written unchanged; only the automatic branch
                            // consumes the free counter value. Both branches go through
                            // checkRequestCode.
                            if (anno.requestCode != Int.MIN_VALUE) {
                                finalWantCode = anno.requestCode
                                checkRequestCode(clz, field, finalWantCode)
                            } else {
                                finalWantCode = counter
                                checkRequestCode(clz, field, finalWantCode)
                                counter++
                            }
                            // Writes the chosen code into this ability instance, so the ability's
                            // own field holds the code it was given.
                            field.setInt(binding, finalWantCode)
                            break
                        } else {
                            counter++
                        }
                    }
                }
            }
        }

    }

    /**
     * Accepts a null or empty list; otherwise throws for the first class not assignable to
     * JsAbility.
     */
    private fun checkAbilityClasses(remoteClasses: List<Class<*>>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(remoteClasses), this, changeQuickRedirect, false, 11260, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) {
            return
        }
        if (remoteClasses == null || remoteClasses.isEmpty()) {
            return
        }
        for (remoteClass in remoteClasses) {
            if (!JsAbility::class.java.isAssignableFrom(remoteClass)) {
                throw IllegalArgumentException("${remoteClass.name} not extends AbilityForWeb")
            }
        }
    }

    /**
     * Acts only when AppConfig.isDebug is set; then any code above 4999 throws, whether explicit
     * or automatic.
     */
    private fun checkRequestCode(clz: Class<out Any?>, field: Field, finalWantCode: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(clz, field, finalWantCode), this, changeQuickRedirect, false, 11243, arrayOf<Class<*>>(Class::class.java, Field::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!AppConfig.isDebug) {
            return
        }
        if (finalWantCode > 4999) {
            throw IllegalArgumentException("AbilityActivityRequestCode max is 9999, current=$finalWantCode, class=${clz.name}, field=${field.name}")
        }
    }

    /**
     * Wraps the annotation's wantCode in AbilityRequestCode, or returns null for an unannotated
     * field; both passes of the init block read codes through this.
     */
    private fun getRequestCodeAnnotation(field: Field): AbilityRequestCode? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(field), this, changeQuickRedirect, false, 11241, arrayOf<Class<*>>(Field::class.java), AbilityRequestCode::class.java)
        if (result.isSupported) {
            return result.result as AbilityRequestCode?
        }
        val temp = field.getAnnotation(AbilityActivityRequestCode::class.java)
        return if (temp != null) {
            AbilityRequestCode(requestCode = temp.wantCode)
        } else {
            null
        }
    }

    /**
     * True as soon as any bridge reports the name; bridges are asked in constructor order.
     */
    fun containsAbilityMethod(abilityMethodName: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(abilityMethodName), this, changeQuickRedirect, false, 11258, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        for (bridge in bridges) {
            if (bridge.containsAbilityMethod(abilityMethodName)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the bridge whose class is exactly [clazz], or null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : AbsJsBridge> getJsBridge(clazz: Class<T>): T? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(clazz), this, changeQuickRedirect, false, 11238, arrayOf<Class<*>>(Class::class.java), AbsJsBridge::class.java)
        if (result.isSupported) {
            return result.result as T?
        }
        for (bridge in bridges) {
            // Exact class comparison: a subclass of clazz does not match, and the first bridge of
            // that class is returned.
            if (clazz == bridge.javaClass) {
                return bridge as T
            }
        }
        return null
    }

    /**
     * Calls each lifecycle ability in list order. With AppConfig.isDebug set, the first throwing
     * ability aborts the loop; otherwise the failure is reported under TAG#onCreate and the rest
     * still run. onStart through onStop follow the same pattern.
     */
    fun onCreate() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11247, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.lifecycleAbilities) {
            try {
                ability.onCreate()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onCreate", t)
            }
        }
    }

    /**
     * Open, unlike onCreate and onDestroy, so a subclass may override it; an override that skips
     * super keeps lifecycle abilities from hearing onStart.
     */
    open fun onStart() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11248, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.lifecycleAbilities) {
            try {
                ability.onStart()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onStart", t)
            }
        }
    }

    open fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11249, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.lifecycleAbilities) {
            try {
                ability.onResume()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onResume", t)
            }
        }
    }

    open fun onPause() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11250, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.lifecycleAbilities) {
            try {
                ability.onPause()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onPause", t)
            }
        }
    }

    open fun onStop() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11251, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.lifecycleAbilities) {
            try {
                ability.onStop()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onStop", t)
            }
        }
    }

    /**
     * Lifecycle abilities hear onDestroy before any bridge's own onDestroy; failures in either
     * loop are reported under the same TAG#onDestroy key.
     */
    fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11252, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.lifecycleAbilities) {
            try {
                ability.onDestroy()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onDestroy", t)
            }
        }
        for (jsBridge in this.bridges) {
            try {
                jsBridge.onDestroy()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onDestroy", t)
            }
        }
    }

    fun onVisibleChanged(visible: Boolean) {
        // The Boolean goes to the proxy as a Byte of 1 or 0, paired with the primitive boolean
        // type in the parameter-type array.
        if (PatchProxy.proxy(arrayOf<Any?>((if (visible) 1 else 0).toByte()), this, changeQuickRedirect, false, 11244, arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.visibleAbilities) {
            try {
                ability.onVisibleChanged(visible)
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onVisibleChanged", t)
            }
        }
    }

    /**
     * Attach and detach both walk windowAttachAbilities, in the same order.
     */
    fun onAttachedToWindow() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11245, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.windowAttachAbilities) {
            try {
                ability.onAttachedToWindow()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onAttachedToWindow", t)
            }
        }
    }

    fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11246, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        for (ability in this.windowAttachAbilities) {
            try {
                ability.onDetachedFromWindow()
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onDetachedFromWindow", t)
            }
        }
    }

    /**
     * 为Bridge的IOnActivityResult的实现类具有发现机制，通过注解[AbilityActivityRequestCode] 标记
     *
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Every result goes to every activity-result ability; no requestCode filtering happens
        // here, so telling results apart is left to the abilities, whose fields hold the codes
        // written in the init block.
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, intent), this, changeQuickRedirect, false, 11253, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        for (binding in this.activityResultAbilities) {
            try {
                binding.onActivityResult(requestCode, resultCode, intent)
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onActivityResult", t)
            }
        }
    }

    /**
     * Like onActivityResult, every permission result is broadcast to all permissionResultAbilities
     * with no requestCode filtering.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, permissions, grantResults), this, changeQuickRedirect, false, 11254, arrayOf<Class<*>>(Integer.TYPE, Array<String>::class.java, IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        for (binding in this.permissionResultAbilities) {
            try {
                binding.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onRequestPermissionsResult", t)
            }
        }
    }

    /**
     * @return back press event have been consume
     */
    fun onBackMayBeIntercept(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11255, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The first ability returning true consumes the back press and later ones are not asked.
        // Without AppConfig.isDebug, a throwing ability counts as not intercepting and the loop
        // moves on.
        for (binding in backInterceptAbilities) {
            try {
                if (binding.onBackMayBeIntercept()) {
                    return true
                }
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onBackMayBeIntercept", t)
            }
        }
        return false
    }

    /**
     * Same first-true rule and failure handling as onBackMayBeIntercept, applied to
     * closeInterceptAbilities.
     */
    fun onCloseMayBeIntercept(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11256, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        for (binding in this.closeInterceptAbilities) {
            try {
                if (binding.onCloseMayBeIntercept()) {
                    return true
                }
            } catch (t: Throwable) {
                if (AppConfig.isDebug) {
                    throw t
                }
                AppConfig.report("${TAG}#onCloseMayBeIntercept", t)
            }
        }
        return false
    }

    fun onBindArguments(url: String?, arguments: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url, arguments), this, changeQuickRedirect, false, 11257, arrayOf<Class<*>>(String::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // Stored before dispatch, so lastBindUrl and lastBindArguments already hold the new values
        // even if an ability then fails.
        lastBindUrl = url
        lastBindArguments = arguments
        // A null URL is parsed as an empty string, so abilities receive a Uri object rather than
        // null.
        val uri = Uri.parse(url?:"")
        for (bridge in bridges) {
            // Reaches every ability of every bridge, not one interface list, and all of them share
            // the same Bundle instance.
            for (ability in bridge.abilityGroupList) {
                try {
                    ability.onBindArguments(uri, arguments)
                } catch (t: Throwable) {
                    if (AppConfig.isDebug) {
                        throw t
                    }
                    AppConfig.report("${TAG}#onBindArguments", t)
                }
            }
        }
    }

    /**
     * Readable inside the module but changed only by onBindArguments.
     */
    internal var lastBindUrl: String? = null
        private set

    /**
     * 声明的是requestCode取值
     */
    class AbilityRequestCode(val requestCode: Int)

    companion object {
        /**
         * Serves as the log tag and as the prefix of every AppConfig.report key in this class.
         */
        private const val TAG = "WV-JsBridgeManager"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
