/*
 * StorageManager calls these on the main dispatcher when stored data changes.
 */
package app.webstorage

/**
 * 数据变化监听器
 *
 */
interface StorageListener {

    fun onKeyRemoved(key: String)

    fun onValueChanged(key: String, value: String?)

    fun onCleared()
}
