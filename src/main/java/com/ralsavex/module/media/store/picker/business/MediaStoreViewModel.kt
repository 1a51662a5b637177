/*
 * Holds one observable current index for components that share this view model. It starts with no
 * value, so observers get nothing until something sets it.
 */
package com.ralsavex.module.media.store.picker.business

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.meituan.robust.ChangeQuickRedirect

class MediaStoreViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    val currentIndex = MutableLiveData<Int>()
}
