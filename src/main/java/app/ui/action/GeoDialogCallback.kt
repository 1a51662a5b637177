/*
 * Turns the geolocation dialog's button event into the WebView's answer for one origin. The code
 * 1001 denies. The code 1002 grants and also starts a GeoPermissionAction for that origin. Any
 * other code leaves the callback uninvoked.
 */
package app.ui.action

import android.webkit.GeolocationPermissions
import app.dialog.event.PictureEvent
import app.dialog.base.BaseEventListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** 地理位置权限弹框回调 */
class GeoDialogCallback(private val geoCallback: GeolocationPermissions.Callback?, private val origin: String?) : BaseEventListener<Any>() {
    companion object {
        /**
         * While this is null, PatchProxy reports unsupported, so every method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onEvent(dialogCallBackEntity: PictureEvent) {
        if (PatchProxy.proxy(arrayOf<Any?>(dialogCallBackEntity), this, changeQuickRedirect, false, 5621, arrayOf<Class<*>>(PictureEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        // 1001：拒绝，1002：允许
        when (dialogCallBackEntity.code) {
            // The third argument, retain=false, means the WebView does not remember this answer
            // itself.
            1001 -> geoCallback?.invoke(origin, false, false)
            1002 -> {
                geoCallback?.invoke(origin, true, false)
                // Runs on the io scheduler with no subscriber callbacks. The WebView has already
                // been answered, so nothing waits on this.
                Observable.create(GeoPermissionAction(origin)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
            }
        }
    }
}
