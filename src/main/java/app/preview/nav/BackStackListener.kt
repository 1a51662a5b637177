package app.preview.nav

import androidx.fragment.app.FragmentManager

import com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages.ImagePreviewerContainerActivity

import app.service.DeviceUtil
import app.service.ServiceLocator

/**
  * Releases the window and closes the previewer once no fragment is left on the back stack.
  */
class BackStackListener(val activity: ImagePreviewerContainerActivity) :
  FragmentManager.OnBackStackChangedListener {
  override fun onBackStackChanged() {
    // Checks the fragment list, not the back stack depth; only when no fragment remains is the
    // window released and the previewer closed.
    if (activity.supportFragmentManager.fragments.isEmpty()){
      ServiceLocator.deviceChecker.release(activity.window)
      activity.finish()
    }
  }
}
