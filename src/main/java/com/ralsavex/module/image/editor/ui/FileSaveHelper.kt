package com.ralsavex.module.image.editor.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import com.meituan.robust.ChangeQuickRedirect
import image.editor.tools.FileSaveObserver

/**
 * Publishes the file the editor saved to ([FileMeta]) to the observer it registers on the page.
 */
class FileSaveHelper(activity: ComponentActivity) {
    val fileMeta = MutableLiveData<Any?>()

    init {
        fileMeta.observe(activity, FileSaveObserver(this))
    }

    class FileMeta(val filePath: String?, val error: String?)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
