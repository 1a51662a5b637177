/*
 * Holds the DAO obtained in init and a list of listeners. Each notify method posts a coroutine to
 * the main dispatcher, which calls every registered listener in list order. Notify callers
 * therefore return before any listener runs.
 */
package app.webstorage

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * storage 的 dao 与数据变化监听器管理
 *
 */
object StorageManager {

    /**
     * 对数据库操作的 dao
     */
    internal var dao: WebLocalStorageDao? = null

    /**
     * 数据变化监听器
     */
    internal val listeners: CopyOnWriteArrayList<StorageListener> by lazy { CopyOnWriteArrayList() }

    /**
     * 初始化数据库并取得 dao
     *
     * @param application
     */
    internal fun init(application: Application) {
        DatabaseHolder.init(application)
        // dao stays null until this line runs, and the expiry purge reaches it through a safe
        // call, so it does nothing before init.
        dao = DatabaseHolder.database.webLocalStorageDao()
    }

    /**
     * 通知 key 移除
     *
     * @param key
     */
    internal fun notifyKeyRemoved( key: String) {
        GlobalScope.launch(Dispatchers.Main) {
            // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed during
            // dispatch do not disturb this loop.
            listeners.forEach { it.onKeyRemoved(key) }
        }
    }

    /**
     * 通知 value 变化
     *
     * @param key
     * @param value
     */
    internal fun notifyValueChanged( key: String, value: String?) {
        GlobalScope.launch(Dispatchers.Main) {
            listeners.forEach { it.onValueChanged(key, value) }
        }
    }

    /**
     * 通知数据已清空
     */
    internal fun notifyCleared() {
        GlobalScope.launch(Dispatchers.Main) {
            listeners.forEach { it.onCleared() }
        }
    }
}
