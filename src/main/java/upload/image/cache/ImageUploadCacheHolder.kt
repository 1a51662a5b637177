/*
 * Lazily builds one Room database file named image_upload_local_cache and caches it. The object's
 * monitor guards it, so concurrent first calls still get a single shared instance.
 */
package upload.image.cache

import android.content.Context
import androidx.room.Room
import com.ralsavex.module.media.upload.image.database.ImageUploadLocalCacheDatabase

internal object ImageUploadCacheHolder {

    /**
     * This field is read and written only inside the synchronized block of getDatabase.
     */
    private var database: ImageUploadLocalCacheDatabase? = null

    fun getDatabase(applicationContext: Context): ImageUploadLocalCacheDatabase {
        synchronized(this) {
            var localCacheDatabase = database
            if (localCacheDatabase == null) {
                // allowMainThreadQueries lets DAO calls run on the main thread without Room
                // rejecting them. The context from the first call is the one built into the
                // database, and later contexts are ignored.
                localCacheDatabase = Room.databaseBuilder(
                    applicationContext,
                    ImageUploadLocalCacheDatabase::class.java, "image_upload_local_cache"
                ).allowMainThreadQueries().build()
                database = localCacheDatabase
            }
            return localCacheDatabase
        }
    }
}
