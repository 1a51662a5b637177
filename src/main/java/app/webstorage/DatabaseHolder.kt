/*
 * Builds the Room database named web_local_storage once per process and holds it for
 * StorageManager, so init must run before database is read.
 */
package app.webstorage

import android.content.Context
import androidx.room.Room
import com.ralsavex.module.web_local_storage.WebLocalStorageDatabase
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 保持数据库的单例对象
 *
 */
internal object DatabaseHolder {
    /**
     * Reading this before the first init throws UninitializedPropertyAccessException.
     */
    lateinit var database: WebLocalStorageDatabase

    /**
     * 是否已初始化
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * 只在首次调用时构建数据库
     *
     * @param applicationContext
     */
    @JvmStatic
    fun init(applicationContext: Context) {
        // Later calls skip the build, so the context from the first call is the one the database
        // keeps.
        if (!initialized.get()) {
            initialized.set(true)
            database = Room.databaseBuilder(applicationContext, WebLocalStorageDatabase::class.java, "web_local_storage")
                .allowMainThreadQueries()
                .build()
        }
    }

}
