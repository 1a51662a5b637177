/*
 * Re-notifies the rows of an observable media list whose selection may have changed, then stores
 * the new selection on the fragment. Rows are picked by comparing the fragment's old selection
 * with the new list.
 */
package app.media.editimage

import androidx.databinding.ObservableArrayList
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaFilesFragment
import kotlinx.coroutines.Dispatchers

class MediaFileSelectionSync(
    private val fragment: MediaFilesFragment,
    private val newSelectedFiles: List<MediaFile>,
    private val selectedList: ObservableArrayList<MediaFile>,
) {
    suspend fun sync() {
        val isEmptyCurrent = fragment.selectedMediaFiles.isNullOrEmpty()
        val isEmptyNew = newSelectedFiles.isEmpty()
        // True only when exactly one of the old and new selections is empty, e.g. going from none
        // to one; in that case every valid row is refreshed too.
        val shouldCheckValid = isEmptyCurrent != isEmptyNew

        // 生成要更新的
        val needSetList = selectedList.withIndex().filter {
            // 一个选中，一个替换
            (fragment.selectedMediaFiles?.contains(it.value) == true)
                    || newSelectedFiles.contains(it.value)
                    || (shouldCheckValid && it.value.isValid())
        }

        // 更新列表
        // 不放在bg线程做
        g.i.a.c.b0.c_2.V1(Dispatchers.Main) {
            needSetList.forEach {
                // Writing the same item back at its own index makes the list notify its listeners,
                // so that row is redrawn.
                selectedList[it.index] = it.value
            }
            fragment.selectedMediaFiles = newSelectedFiles
        }
    }
}
