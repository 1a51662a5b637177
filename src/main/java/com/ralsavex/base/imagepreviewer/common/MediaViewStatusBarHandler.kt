package com.ralsavex.base.imagepreviewer.common

import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hides the status bar while the full-screen preview fragment is resumed and shows it again when
 * the preview pauses.
 */
class MediaViewStatusBarHandler : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        (owner as? Fragment)?.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
