/*
 * Does the same refresh for a selection built from templates. The new selection is the media files
 * held by the templates, in template order, and templates without a file are dropped.
 */
package app.media.editimage

import androidx.databinding.ObservableArrayList
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.medialist.TemplateMediaData
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaFilesFragment
import kotlinx.coroutines.Dispatchers

class TemplateSelectionSync(
    private val templates: List<TemplateMediaData>,
    private val fragment: MediaFilesFragment,
    private val selectedList: ObservableArrayList<MediaFile>
) {
    suspend fun sync() {
        val selected = templates.filter { it.mediaFile != null }
        // The non-null assertion holds because the filter above keeps only templates that have a
        // file.
        val mediaFiles = selected.map { it.mediaFile!! }

        val isEmptyCurrent = fragment.selectedMediaFiles.isNullOrEmpty()
        val isEmptyNew = mediaFiles.isEmpty()
        val shouldCheckValid = isEmptyCurrent != isEmptyNew

        // 生成要更新的
        val needSetList = selectedList.withIndex().filter {
            // 一个选中，一个替换
            (fragment.selectedMediaFiles?.contains(it.value) == true)
                    || mediaFiles.contains(it.value)
                    || (shouldCheckValid && it.value.isValid())
        }

        // 更新列表
        // 不放在bg线程做
        g.i.a.c.b0.c_2.V1(Dispatchers.Main) {
            needSetList.forEach { it ->
                selectedList[it.index] = it.value
            }
            // The selection is replaced only after the rows are collected, so the filter above
            // still compares against the old selection.
            fragment.selectedMediaFiles = mediaFiles
        }
    }
}
