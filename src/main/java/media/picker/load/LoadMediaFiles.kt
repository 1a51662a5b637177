/*
 * Loads the media directories for one media type and publishes them into a MediaPickerViewModel.
 * load suspends: directories are loaded and the loading flag is cleared on the caller's
 * dispatcher, and then on the main dispatcher selectedItems is replaced with the directories and
 * the first one is posted to itemLiveData.
 */
package media.picker.load

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import app.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.store.MediaDirectories

internal class LoadMediaFiles(private val mediaType: Int, private val viewModel: MediaPickerViewModel) {

  suspend fun load() {
    if (PatchProxy.proxy(arrayOf(null), this, changeQuickRedirect, false, 8272, arrayOf(Any::class.java), Any::class.java).isSupported) {
      return
    }
    Logger.log("[MediaPicker] -> loadMediaFiles start, mediaType=$mediaType")
    val mediaDirs = MediaDirectories.loadDirectories(application = viewModel.getApplication<Application>(), mediaType = mediaType)
    // Cleared before the main-thread publish, so loadingFlag reads false while selectedItems still
    // holds the old list.
    viewModel.loadingFlag.set(false)
    // Publish the loaded directories on the main thread
    withContext(Dispatchers.Main) {
      if (PatchProxy.proxy(arrayOf(null), this, changeQuickRedirect, false, 8276, arrayOf(Any::class.java), Any::class.java).isSupported) {
        return@withContext
      }
      Logger.log("[MediaPicker] -> loadMediaFiles end, mediaDirCount=${mediaDirs.size}")
      viewModel.selectedItems.clear()
      viewModel.selectedItems.addAll(mediaDirs)
      val item = mediaDirs.firstOrNull()
      // An empty result leaves itemLiveData at its previous value, though selectedItems is still
      // emptied.
      if (item != null) {
        viewModel.itemLiveData.value = item
      }
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

}
