/*
 * Serves web-page key-value storage requests from the bridge by running each StorageManager DAO
 * call on a coroutine in the class's own IO scope. Set, get and remove each wrap their database
 * work in a try/catch and log any Throwable. They then switch to the main dispatcher to answer
 * with code 0 on success or -1 on failure. Set and remove also notify StorageManager after the DAO
 * call.
 */
package com.ralsavex.module.web_local_storage

import android.util.Log
import androidx.annotation.Keep
import app.webstorage.StorageManager
import app.webstorage.WebLocalStorageItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeHandler
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeParam
import webview.ability.InvokeRequest

@BridgeHandlerAnnotation
class WebLocalStorageAbility : BridgeHandler(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    @Keep
    class Item(
        // 存储Key
        @field:BridgeFieldAnnotation val key: String,
        // 存储Value
        val value: String?,
    ) : BridgeParam()

    @BridgeMethodAnnotation2(param = Item::class)
    fun setNativeStorageItem(req: InvokeRequest<Item>) {
        launch {
            val manager = StorageManager
            val key = req.param.key
            val value = req.param.value
            // A null dao skips the insert but still reaches the notify and counts as success, so
            // the caller gets 0.
            val ok = try {
                StorageManager.dao?.insert(
                    WebLocalStorageItemEntity(0L, key, value, System.currentTimeMillis())
                )
                manager.notifyValueChanged(key, value)
                true
            } catch (e: Throwable) {
                Log.w("WebLocalStorage", "set error", e)
                false
            }
            // respond runs on the main thread, only after the storage work has finished.
            withContext(Dispatchers.Main) {
                if (ok.not()) {
                    req.respond(-1)
                } else {
                    req.respond(0)
                }
            }
        }
    }

    @BridgeMethodAnnotation2(param = Item::class)
    fun getNativeStorageItem(req: InvokeRequest<Item>) {
        launch {
            val key = req.param.key
            // obj is null both when the key is absent and when the lookup throws. Both cases
            // answer -1 with the same map, whose value is null.
            val obj = try {
                // Refresh the last use time of the entry that was read
                StorageManager.dao?.findByKey(key)?.also {
                    StorageManager.dao
                        ?.insert(it.withLastUseTime(System.currentTimeMillis()))
                }
            } catch (e: Throwable) {
                Log.w("WebLocalStorage", "get error", e)
                null
            }
            val result = mapOf(
                "key" to key,
                "value" to obj?.value,
            )
            withContext(Dispatchers.Main) {
                if (obj == null) {
                    req.respond(-1, "key不存在", result)
                } else {
                    req.respond(0, null, result)
                }
            }
        }
    }

    @BridgeMethodAnnotation2(param = Item::class)
    fun removeNativeStorageItem(req: InvokeRequest<Item>) {
        launch {
            val manager = StorageManager
            val key = req.param.key
            // Errors are logged and the caller gets -1.
            val ok = try {
                StorageManager.dao?.deleteByKey(key)
                manager.notifyKeyRemoved(key)
                true
            } catch (e: Throwable) {
                Log.w("WebLocalStorage", "remove error", e)
                false
            }
            withContext(Dispatchers.Main) {
                req.respond(if (ok) 0 else -1)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once the scope is cancelled, a launched request that has not yet entered withContext
        // sends no response.
        cancel(null)
    }
}
