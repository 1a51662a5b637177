/*
 * Calls the three native storage abilities through a recorded page bridge and checks each answer
 * by its callback name, code and returned value. StorageManager is initialised before the first
 * call.
 */
package com.ralsavex.module.web_local_storage

import app.kraken.bridge.PageRecorder
import app.webstorage.StorageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebLocalStorageAbilityTest {

    @Test
    fun pageStoresReadsAndRemovesAnItem() {
        StorageManager.init(RuntimeEnvironment.getApplication())
        val page = PageRecorder(RuntimeEnvironment.getApplication())
        val bridge = page.bridge()
        page.call(bridge, "v2", "setNativeStorageItem", """{"callback":"s","key":"k","value":"v1"}""", 1)
        page.call(bridge, "v2", "getNativeStorageItem", """{"callback":"g","key":"k"}""", 2)
        page.call(bridge, "v2", "removeNativeStorageItem", """{"callback":"r","key":"k"}""", 3)
        // Reading the key after its removal answers code "-1" with no value.
        page.call(bridge, "v2", "getNativeStorageItem", """{"callback":"g2","key":"k"}""", 4)
        // a call without the required key is refused before the ability runs
        page.call(bridge, "v2", "getNativeStorageItem", """{"callback":"bad"}""", 5)
        // Keeps each answer's callback name, code and "value" param; the !! assumes every call was
        // answered.
        val answers = page.calls.map { Triple(it.first, it.third!!.code, it.third!!.param?.get("value")) }
        assertEquals(listOf(
            Triple("s", "0", null),
            Triple("g", "0", "v1"),
            Triple("r", "0", null),
            Triple("g2", "-1", null),
            Triple("bad", "-1", null),
        ), answers)
    }
}
