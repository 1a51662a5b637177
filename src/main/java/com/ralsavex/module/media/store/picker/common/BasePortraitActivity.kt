/*
 * Locks every subclass screen to portrait as soon as it is created. Any failure from the platform
 * when that orientation is applied is swallowed, so it cannot crash the activity.
 */
package com.ralsavex.module.media.store.picker.common

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.RestrictTo
import com.ralsavex.base.page.BaseActivity

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class BasePortraitActivity : BaseActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Any Throwable from the platform request is swallowed, so a rejected orientation request
     * leaves the current orientation as it is and does not abort onCreate.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (_: Throwable) {
        }
    }
}
