package app.permission.scene

import com.ralsavex.module.privacy.permission.common.PrivacyDatabase
import java.util.concurrent.atomic.AtomicBoolean

internal object DatabaseHolder {
    private val initialized = AtomicBoolean(false)
    private lateinit var database: PrivacyDatabase

    /**
     * Throws UninitializedPropertyAccessException if the database has not been assigned yet.
     */
    fun getDatabase(): PrivacyDatabase {
        return database
    }
}
