/*
 * Keeps the luxury media previewer's observable MediaEvent state and its LuxuryLocalMediaViewInput
 * options in an AndroidX ViewModel, so both outlive configuration changes. Each field starts null
 * until its owner assigns it.
 */
package com.ralsavex.base.imagepreviewer.luxury.data

import androidx.lifecycle.ViewModel
import com.meituan.robust.ChangeQuickRedirect
import app.imagepreview.zoom.MediaEvent
import app.common.util.event.ObservableValue

class LuxuryLocalMediaViewModel : ViewModel() {
    /**
     * 内部状态
     */
    @JvmField
    var viewState: ObservableValue<MediaEvent>? = null

    /**
     * 外部配置
     */
    @JvmField
    var inputData: LuxuryLocalMediaViewInput? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
