/*
 * Gathers image files to preview, then fills the activity's preview list on the main thread; a
 * non-null cached selection is used first, otherwise the first queried directory's files.
 */
package app.media.edit.ui

import media.picker.image.MediaFileUriCache
import media.store.MediaDirectories
import app.media.store.MediaFilters
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadPreviewImages(val activity: PreviewImageActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * The directory fallback runs only when the cache is null; a cached selection that holds no
     * images gives an empty list instead.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // 缓存里有文件时只保留图片
        val files = MediaFileUriCache.selectedFiles?.filter { it: MediaFile ->
            MediaFilters.Image.accept(it.path)
        } ?: let {
            // 如果没有则取第一个目录的文件
            MediaDirectories.query(activity.applicationContext, 12)
                .firstOrNull()?.files
        } ?: emptyList()

        // The nested block touches the adapter, so it runs on the main dispatcher.
        withContext(Dispatchers.Main, UpdatePreviewList(activity, files))
    }

    class UpdatePreviewList(val activity: PreviewImageActivity, val list: List<MediaFile>) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // This appends to mediaFiles, so a second run would list the same files twice.
            activity.mediaFiles.addAll(list)
            activity.previewAdapter.items = activity.mediaFiles
            activity.previewAdapter.notifyDataSetChanged()
            activity.scrollToFile(activity.currentImage)
        }

    }
}
