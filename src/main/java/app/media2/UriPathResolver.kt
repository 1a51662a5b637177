/*
 * Resolves Android Uris to local file paths and tells http or https URL strings apart from others.
 * For content Uris it queries the ContentResolver and reads the MediaStore DATA column of the
 * first row. For file Uris it returns the Uri's path, and any other scheme gives null. Scheme
 * checks go through getUriScheme, which accepts a null Uri.
 */
package app.media2

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import android.provider.MediaStore
import java.util.Locale

/**
 * UriPathResolver
 * 根据Uri获取文件路径
 */
object UriPathResolver {

    private val sPhotoUri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo")

    /**
     * 获取Uri对应的文件路径
     */
    fun getPathFromUri(contentResolver: ContentResolver, srcUri: Uri): String? {
        var path: String? = null
        if (isContentScheme(srcUri)) {
            // 尝试常规的Uri到filePath的转换
            val cursor = contentResolver.query(srcUri, null, null, null, null)
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        // An empty cursor or a provider without a DATA column leaves path null
                        // instead of throwing.
                        if (columnIndex != -1) {
                            path = cursor.getString(columnIndex)
                        }
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading a column throws.
                    cursor.close()
                }
            }
        } else if (isFileScheme(srcUri)) {
            // file协议
            path = srcUri.path
        }
        return path
    }

    fun getUriScheme(uri: Uri?): String? {
        return uri?.scheme
    }

    private fun isContentScheme(uri: Uri): Boolean {
        return ContentResolver.SCHEME_CONTENT == getUriScheme(uri)
    }

    private fun isFileScheme(uri: Uri): Boolean {
        return ContentResolver.SCHEME_FILE == getUriScheme(uri)
    }

    private const val HTTP = "http"

    private const val HTTPS = "https"

    /**
     * 根据协议是否为http、https判断是否是网络地址
     */
    fun isHttpUrl(url: String?): Boolean {
        var result = false
        if (url != null && url.length > 7) {
            val colonIndex = url.indexOf(':')
            if (colonIndex == 4 || colonIndex == 5) {
                val scheme = url.substring(0, colonIndex).lowercase(Locale.getDefault())
                if (HTTP == scheme || HTTPS == scheme) result = true
            }
        }
        return result
    }


}
