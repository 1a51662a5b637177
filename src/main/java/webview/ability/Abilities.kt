package webview.ability

import android.content.Intent

/** Receives the host page's lifecycle. */
interface LifecycleAbility {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}

/** Told when the web container is shown or hidden. */
interface VisibilityListener {
    fun onVisibleChanged(visible: Boolean)
}

/** Receives activity results; its request codes sit in [AbilityActivityRequestCode] fields. */
interface ActivityResultAbility {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/** Receives permission results. */
interface PermissionResultAbility {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}

/** May consume a back press; true when consumed. */
interface BackInterceptAbility {
    fun onBackMayBeIntercept(): Boolean
}

/** May consume a close; true when consumed. */
interface CloseInterceptAbility {
    fun onCloseMayBeIntercept(): Boolean
}

/** Told when the web container is attached to or detached from its window. */
interface WindowAttachAbility {
    fun onAttachedToWindow()
    fun onDetachedFromWindow()
}
