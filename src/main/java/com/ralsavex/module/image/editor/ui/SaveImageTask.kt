/*
 * Builds an output path in an app cache folder, writes the canvas to it as a PNG, and reports the
 * path and save result through the two refs the activity supplies. run resolves the folder through
 * getMediaStoreCacheImageDir, which depends on getMediaStoreCacheDir, which in turn tries
 * getExternalCacheDir before the internal cache. Resolved folders are kept in CacheDirs fields, so
 * directory lookup and creation happen only while those fields are null. Each helper first asks
 * PatchProxy and returns its result as is when supported.
 */
package com.ralsavex.module.image.editor.ui

import android.content.Context
import android.os.Environment
import com.meituan.robust.PatchProxy
import com.ralsavex.module.image.editor.logic.ActionType
import com.ralsavex.module.image.editor.logic.SaveSettings
import app.cache4.CacheDirs
import app.log.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Picks the output file in the editor cache and saves the edited image into it.
 */
class SaveImageTask(private val pathRef:Ref.ObjectRef<String?>, private val activity:EditImageActivity,private val resultRef:Ref.ObjectRef<ActionType?>) {
    /**
     * Returns the saved path, or null when no folder could be resolved; in that case resultRef is
     * left untouched. It reads activity.photoEditor, so the editor must already be built.
     */
    suspend fun run():String?{
        val inPath = activity.editImageInput?.filePath
        val fileResult = PatchProxy.proxy(arrayOf<Any?>(activity, inPath), CacheDirs, CacheDirs.changeQuickRedirect, false, 7015, arrayOf<Class<*>>(Context::class.java, String::class.java), File::class.java)
        val saveFile: File?
        if (fileResult.isSupported) {
            saveFile = fileResult.result as File?
        } else {
            val imageDir = getMediaStoreCacheImageDir(activity)
            saveFile = if (imageDir == null) {
                null
            } else {
                // keep the source name up to an earlier "editor" mark, then add a timestamp
                val prefix = inPath?.let { (File(it).nameWithoutExtension + "_").substringBefore("editor") } ?: ""
                // Worked example: input 'photo_editor_X.jpg' becomes 'photo_editor_X_', which is
                // cut before 'editor' to 'photo_', giving 'photo_editor_<timestamp>.png', so
                // repeated edits do not stack marks. A null input path gives
                // 'editor_<timestamp>.png'.
                File(imageDir, prefix + "editor_" + timestamp() + ".png")
            }
        }
        pathRef.element = saveFile?.absolutePath
        val path = pathRef.element
        if (path != null) {
            // Every save uses these fixed settings, clearViewsEnabled off and transparencyEnabled
            // on, together with the .png name chosen above.
            val settings = SaveSettings.Builder().apply {
                clearViewsEnabled = false
                transparencyEnabled = true
            }.build()
            // saveAsFile's ActionType is passed back as is; the activity treats only
            // ActionType.Success as a successful save.
            resultRef.element = activity.photoEditor.saveAsFile(path, settings)
            return path
        }
        return null
    }

    /**
     * Returns the 'image' subfolder of the editor cache folder. It is created on first use and
     * then served from CacheDirs.mediaStoreCacheImageDir.
     */
    private fun getMediaStoreCacheImageDir(context: Context): File? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), CacheDirs, CacheDirs.changeQuickRedirect, false, 7018, arrayOf<Class<*>>(Context::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File?
        }
        val cached = CacheDirs.mediaStoreCacheImageDir
        if (cached != null) {
            return cached
        }
        // On its unpatched path, this call also stores CacheDirs.mediaStoreDir, which the File
        // below reads.
        if (getMediaStoreCacheDir(context) == null) {
            Logger.d(30, "[ImageEditorFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreDir is null")
            return null
        }
        val imageDir = File(CacheDirs.mediaStoreDir, "image")
        // The result of mkdirs is ignored because it is false for a folder that already exists;
        // exists() decides the outcome instead.
        imageDir.mkdirs()
        if (!imageDir.exists()) {
            Logger.d(30, "[ImageEditorFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreCacheImageDir is null")
            return null
        }
        CacheDirs.mediaStoreCacheImageDir = imageDir
        return imageDir
    }

    /**
     * Returns the 'image_editor' folder under the external cache, or under the internal cache when
     * the external one is null, and caches it in CacheDirs.mediaStoreDir.
     */
    private fun getMediaStoreCacheDir(context: Context): File? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), CacheDirs, CacheDirs.changeQuickRedirect, false, 7019, arrayOf<Class<*>>(Context::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File?
        }
        val cached = CacheDirs.mediaStoreDir
        if (cached != null) {
            return cached
        }
        // fall back to the internal cache when the external one can't be used
        val cacheDir: File? = getExternalCacheDir(context) ?: context.cacheDir
        if (cacheDir == null) {
            Logger.d(30, "[ImageEditorFileUtils] -> getMediaStoreCacheDir err, cacheDir is null")
            return null
        }
        val mediaStoreDir = File(cacheDir, "image_editor")
        mediaStoreDir.mkdirs()
        if (!mediaStoreDir.exists()) {
            Logger.d(30, "[ImageEditorFileUtils] -> getMediaStoreCacheDir err, mediaStoreDir is null")
            return null
        }
        CacheDirs.mediaStoreDir = mediaStoreDir
        return mediaStoreDir
    }

    private fun getExternalCacheDir(context: Context): File? {
        val result = PatchProxy.proxy(arrayOf<Any?>(context), CacheDirs, CacheDirs.changeQuickRedirect, false, 7020, arrayOf<Class<*>>(Context::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File?
        }
        return try {
            val mounted = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            val removable = Environment.isExternalStorageRemovable()
            // The external cache is used when storage is mounted or is not removable. Exceptions
            // from these queries are logged and become null, which sends the caller to the
            // internal cache.
            if (mounted || !removable) context.externalCacheDir else null
        } catch (e: Exception) {
            Logger.e(30, "[ImageEditorFileUtils] -> getExternalCacheDir err", e)
            null
        }
    }

    private fun timestamp(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), CacheDirs, CacheDirs.changeQuickRedirect, false, 7021, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The pattern yyyyMMdd-HHmmssSSS has millisecond resolution, which keeps successive saves
        // from the same source apart.
        return SimpleDateFormat("yyyyMMdd-HHmmssSSS", Locale.getDefault()).format(System.currentTimeMillis())
    }

}
