package app.media.util

import android.content.Context
import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect

/**
 * Uri-to-path lookups the QR scanner uses for a picked album image.
 */
class UriResolver {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The `_data` column (the file path) of the first row [uri] gives, or null. */
        fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
            return try {
                context.contentResolver.query(uri, arrayOf("_data"), selection, selectionArgs, null)?.use {
                    if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow("_data")) else null
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
