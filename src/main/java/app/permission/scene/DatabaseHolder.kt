/*
 * Holds one Room PrivacyDatabase for the process, built by init.
 */
package app.permission.scene

import android.content.Context
import androidx.room.Room
import com.ralsavex.module.privacy.permission.common.PrivacyDatabase
import java.util.concurrent.atomic.AtomicBoolean

internal object DatabaseHolder {
    private val initialized = AtomicBoolean(false)
    private lateinit var database: PrivacyDatabase

    /**
     * 用应用上下文建立场景授权数据库，只建立一次。
     */
    fun init(context: Context) {
        // Only the first caller builds the database; later calls do nothing, whatever context they
        // pass.
        if (initialized.compareAndSet(false, true)) {
            // Uses the application context so the caller's context is not retained.
            database = Room.databaseBuilder(context.applicationContext, PrivacyDatabase::class.java, "privacy_permission.db")
                .build()
        }
    }

    /**
     * init must have run first, otherwise the lateinit read throws.
     */
    fun getDatabase(): PrivacyDatabase {
        return database
    }
}
