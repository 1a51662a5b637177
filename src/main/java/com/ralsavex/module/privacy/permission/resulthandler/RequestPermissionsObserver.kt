package com.ralsavex.module.privacy.permission.resulthandler

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.permission.request2.PendingCallbacks

/**
 * 发起请求的页面销毁时，丢弃该请求尚未回调的结果。
 */
class RequestPermissionsObserver(
    private val activity: FragmentActivity,
    private val handleToken: Long
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            PendingCallbacks.callbacks.remove(handleToken)
            activity.lifecycle.removeObserver(this)
        }
    }
}
