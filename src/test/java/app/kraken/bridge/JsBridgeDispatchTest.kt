/*
 * Tests bridge dispatch with PageRecorder acting as the page. Every answer the bridge posts
 * becomes a Triple(callbackName, state, param) in page.calls, which the assertions read. The tests
 * cover v1 and v2 answer states, dropping of unknown names, the page back action, and which
 * abilities the React Native bridge exposes.
 */
package app.kraken.bridge

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import webview.ability.ApiState
import app.rn.bridge.ReactNativeBridge
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import webview.ability.AppJsBridge

@RunWith(RobolectricTestRunner::class)
class JsBridgeDispatchTest {

    /**
     * Built with each test instance, so calls starts empty in every test.
     */
    private val page = PageRecorder(RuntimeEnvironment.getApplication())
    private fun bridge() = page.bridge()

    /**
     * With answers left at its default of 0, the wait condition holds after the first idle, so the
     * call returns after one pass of the main looper.
     */
    private fun call(bridge: AppJsBridge, version: String, method: String, json: String) = page.call(bridge, version, method, json)

    @Test
    fun callIsAnsweredByTheRegisteredAbility() {
        val bridge = bridge()
        call(bridge, "v1", "isStatusBarSupportDarkMode", """{"callback":"cb1"}""")
        // single() also fails if the bridge posted more than one answer.
        val (name, state, param) = page.calls.single()
        assertEquals("cb1", name)
        assertEquals(ApiState.SUCCESS, state)
        // Both the code and the supported flag arrive as strings in the param map.
        assertEquals("0", param!!.code)
        assertEquals("1", param.param!!["supported"])

        // v2 calls finish with the v2 state; an unknown name is dropped without an answer.
        call(bridge, "v2", "close", """{"callback":"cb2"}""")
        // noSuchMethod adds no entry, so only cb1 and cb2 appear below.
        call(bridge, "v2", "noSuchMethod", """{"callback":"cb3"}""")
        assertEquals(listOf("cb1", "cb2"), page.calls.map { it.first })
        assertEquals(ApiState.FINISHED, page.calls[1].second)
    }

    @Test
    fun backActionSetByThePageInterceptsBack() {
        val bridge = bridge()
        // An anonymous subclass over this one bridge. It asks the bridge whether the page has set
        // a back action.
        val manager = object : JsBridgeManager(listOf(bridge)) {}
        assertFalse(manager.onBackMayBeIntercept())
        call(bridge, "v1", "setPageBackAction", """{"callback":"back"}""")
        assertTrue(manager.onBackMayBeIntercept())
        call(bridge, "v1", "cancelPageBackAction", """{"callback":"c"}""")
        assertFalse(manager.onBackMayBeIntercept())
    }

    @Test
    fun reactNativeBridgeServesOnlyTheRoutedAbilities() {
        // Abilities are looked up under the ReactNativeBridge key, which is a different set from
        // the AppJsBridge one.
        val abilities = AbilityLoader.createAbilities(AbilityRegistry().abilityClassMap[ReactNativeBridge::class]!!)
        val rn = ReactNativeBridge().apply { initBridge(page.getContext(), page, abilities, AbilityLoader.buildMethodMap(abilities, page)) }
        assertTrue(rn.containsAbilityMethod("close"))
        // The dark-mode ability answered through AppJsBridge in the first test is not offered
        // here.
        assertFalse(rn.containsAbilityMethod("isStatusBarSupportDarkMode"))
        rn.onNativeMethodCall("close", """{"callback":"rn1"}""")
        // The React Native call posts its answer through the main looper, so it must be idled
        // before calls is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("rn1", page.calls.single().first)
        assertEquals(ApiState.FINISHED, page.calls.single().second)
    }
}
