/*
 * Handles WebView chrome events for a web container: fullscreen video, geolocation prompts, page
 * resource permissions, a loading view, file choosing and progress. onShowCustomView and
 * onHideCustomView share customView, customViewContainer and customViewCallback. The first lays
 * the video over the activity's decor view and enters fullscreen. The second detaches it and
 * restores the window, so the two are meant to alternate. Geolocation reads a stored per-origin
 * record off the main thread and either grants at once or shows a dialog, whose choice
 * GeoDialogCallback reports back. Each override first asks PatchProxy whether a patch replaces it.
 */
package app.ui.action

import android.Manifest
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.dialog.base.DialogBuilder
import app.dialog.registry.DialogArgs
import app.dialog.registry.DialogConfig
import app.kraken.bridge.AbilityHost
import app.log.Logger
import app.permission.request.PermissionHelper
import app.permission.request.PermissionItem
import app.permission.request.PermissionRequest2
import app.permission.scene.ResultCallback
import app.ui.anim.R
import app.web.close.CustomViewContainer
import app.webview.listener.ContainerStateType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import com.ralsavex.storagelibrary.dao.AppInfo
import com.ralsavex.storagelibrary.dao.AppInfoDaoUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * WebChromeClient回调代理
 */
open class WebChromeClientDelegate : ContainerStateType() {

    /**
     * While this is null, PatchProxy reports unsupported and each method runs its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * onShowCustomView sets this and onHideCustomView clears it. Non-null means a video is shown:
     * a second show is refused, and hiding does its work only then.
     */
    var customView: View? = null
    /**
     * This is kept so onHideCustomView removes the same wrapper instance that was added to the
     * decor view.
     */
    var customViewContainer: CustomViewContainer? = null
    /**
     * Stored with the video view. onHideCustomView calls onCustomViewHidden on it to tell the page
     * the video left fullscreen.
     */
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * These MATCH_PARENT params are used twice: to fill the container with the video, and the
     * decor view with the container.
     */
    val containerParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

    /**
     * 创建loadingView
     *
     * @param webContainerLayout 容器实例
     */
    override fun videoLoadingProgressView(webContainerLayout: WebContainerLayout): View? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(webContainerLayout), this, app.ui.action.WebChromeClientDelegate.Companion.changeQuickRedirect, false, 5602, arrayOf<Class<*>>(WebContainerLayout::class.java), View::class.java)
        if (proxy.isSupported) {
            return proxy.result as View?
        }
        // A missing host or activity yields null, meaning no loading view.
        val host: AbilityHost = webContainerLayout.host ?: return null
        val activity: FragmentActivity = host.getActivity() ?: return null
        // The layout is inflated with no parent, so it is not attached here.
        return LayoutInflater.from(activity).inflate(R.layout.store_webmodule_layout_loading, null)
    }

    /**
     * 向用户申请地理定位权限
     */
    override fun onGeolocationPermissionsShowPrompt(webContainerLayout: WebContainerLayout, origin: String?, callback: GeolocationPermissions.Callback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webContainerLayout, origin, callback), this, changeQuickRedirect, false, 5606, arrayOf<Class<*>>(WebContainerLayout::class.java, String::class.java, GeolocationPermissions.Callback::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // The stored record is read on the io scheduler, and the decision is handled on the
            // main thread, where the dialog is shown.
            Observable.just(origin).observeOn(Schedulers.io()).map {
                // 是否已记录该来源允许获取地理位置
                val key = "key_geolocation_permissions_show$origin"
                val keyJson: AppInfo? = AppInfoDaoUtil.getInstance().queryUnique(key)
                // This is true only when a record exists for this exact key with the value
                // "allow". A missing record or any other value leads to the dialog.
                keyJson != null && key == keyJson.key && "allow" == keyJson.value
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({ aBoolean ->
                if (aBoolean) {
                    // A stored allow grants at once with retain=false, so the record, not the
                    // WebView, decides next time.
                    callback?.invoke(origin, true, false)
                } else {
                    // The dialog cannot be cancelled and closes on either button.
                    // GeoDialogCallback gets the button event together with this callback and
                    // origin.
                    val dialogBuilder = DialogBuilder.create()
                    dialogBuilder.type = "titleContentLeftAndRightTwoBtnType"
                    val dialogArgs = DialogArgs<Any>()
                    dialogArgs.title = "地理位置授权"
                    dialogArgs.content = "允许${origin}访问您当前的地理位置信息？"
                    dialogArgs.buttons = arrayOf("拒绝", "允许")
                    dialogBuilder.args = dialogArgs
                    val dialogConfig = DialogConfig()
                    dialogConfig.cancelable = false
                    dialogConfig.closeOnButtonClick = true
                    dialogConfig.position = 0
                    dialogBuilder.config = dialogConfig
                    dialogBuilder.listener = GeoDialogCallback(callback, origin)
                    val activity = webContainerLayout.host?.getActivity()
                    // The cast needs the host's activity to be a non-null FragmentActivity. A null
                    // host or activity makes it throw.
                    dialogBuilder.show((activity as FragmentActivity).supportFragmentManager)
                }
            }, { e ->
                Logger.logThrowable(Logger.WARN, "ZZWebChromeClientDelegate ZZWebChromeClientDelegate.onGeolocationPermissionShowPrompt Exception", e)
                // Errors from the stream are logged and the origin is denied without retaining.
                callback?.invoke(origin, false, false)
            })
        } catch (e: Throwable) {
            // This catches only what is thrown while the chain is built and subscribed. Later
            // failures reach the error handler above.
            Logger.logThrowable(Logger.WARN, "ZZWebChromeClientDelegate ZZWebChromeClientDelegate.onGeolocationPermissionShowPrompt Exception", e)
        }
    }

    /**
     * 隐藏HTML全屏视频view
     *
     * @param webContainerLayout 当前容器对象
     */
    override fun onHideCustomView(webContainerLayout: WebContainerLayout) {
        if (PatchProxy.proxy(arrayOf<Any?>(webContainerLayout), this, changeQuickRedirect, false, 5604, arrayOf<Class<*>>(WebContainerLayout::class.java), Void.TYPE).isSupported) {
            return
        }
        val host = webContainerLayout.host
        val activity = host?.getActivity()
        // A second patch point can take over the rest of the hide, keyed on the resolved activity.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, webContainerLayout), this, changeQuickRedirect, false, 5609, arrayOf<Class<*>>(FragmentActivity::class.java, WebContainerLayout::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity == null) {
            return
        }
        // This runs before the customView check, so the window leaves fullscreen and translucent
        // navigation even when no video was shown.
        setFullscreen(activity, true)
        customView ?: return
        (activity.window.decorView as FrameLayout).removeView(customViewContainer)
        customViewContainer = null
        customView = null
        // The fields are cleared before notifying. The !! throws if onShowCustomView stored no
        // callback.
        customViewCallback!!.onCustomViewHidden()
        webContainerLayout.webView?.visibility = View.VISIBLE

    }

    /**
     * 网页请求资源权限处理
     *
     * @param webContainerLayout 当前容器对象
     * @param request 权限请求
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(webContainerLayout: WebContainerLayout, request: PermissionRequest?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webContainerLayout, request), this, changeQuickRedirect, false, 5612, arrayOf<Class<*>>(WebContainerLayout::class.java, PermissionRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        val permissionItems = ArrayList<PermissionItem>()
        val permissionList = ArrayList<String>()
        // Only audio and video resources are handled. Audio denies the whole request at once, so
        // [VIDEO, AUDIO] is denied when AUDIO is reached. [VIDEO] asks for CAMERA and grants VIDEO
        // on success. Other resources are never granted.
        if (request != null && request.resources != null) {
            for (resource in request.resources) {
                when {
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE == resource -> {
                        // 音频权限
                        request.deny()
                        return
                    }
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE == resource -> {
                        permissionList.add(resource)
                        val permissionItem = PermissionItem(Manifest.permission.CAMERA, "")
                        permissionItems.add(permissionItem)
                    }
                }
            }
        }
        // This request is tagged with the WEB_PERMISSION scene. If the host or activity is
        // missing, the method returns and the page request is neither granted nor denied.
        val permissionRequest = PermissionRequest2.create().setUsageScene(UsageScene.WEB_PERMISSION)
        for (permissionItem in permissionItems) {
            permissionRequest.addPermission(permissionItem)
        }
        val host = webContainerLayout.host ?: return
        val activity = host.getActivity() ?: return
        PermissionHelper.requestPermissions(activity, permissionRequest,
                object : ResultCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        // A grant covers only the video resources collected above. A refusal
                        // denies the whole request.
                        if (result) {
                            request?.grant(permissionList.toTypedArray())
                        } else {
                            request?.deny()
                        }
                    }
                })
    }

    /**
     * 用户处理后的网页请求资源权限
     *
     * @param webContainerLayout 当前容器对象
     * @param request 权限请求
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequestCanceled(webContainerLayout: WebContainerLayout, request: PermissionRequest?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webContainerLayout, request), this, changeQuickRedirect, false, 5613, arrayOf<Class<*>>(WebContainerLayout::class.java, PermissionRequest::class.java), Void.TYPE).isSupported) {
            return
        }
        // After the patch check, cancellation is left to the superclass.
        super.onPermissionRequestCanceled(webContainerLayout, request)
    }

    /**
     * 进度改变回调
     *
     * @param webContainerLayout 当前容器对象
     * @param newProgress web进度
     */
    override fun onProgressChanged(webContainerLayout: WebContainerLayout, newProgress: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(webContainerLayout, newProgress), this, changeQuickRedirect, false, 5605, arrayOf<Class<*>>(WebContainerLayout::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        webContainerLayout.webView?.url
        // A fixed line is logged on each progress update, whatever newProgress is.
        Logger.log("asdf buglyJsEnable onProgress=false")
    }

    /**
     * 展示HTML全屏视频view
     *
     * @param webContainerLayout 当前容器对象
     * @param view 全屏视频的view
     * @param callback 返回监听事件
     */
    override fun onShowCustomView(webContainerLayout: WebContainerLayout, view: View?, callback: WebChromeClient.CustomViewCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webContainerLayout, view, callback), this, changeQuickRedirect, false, 5603, arrayOf<Class<*>>(WebContainerLayout::class.java, View::class.java, WebChromeClient.CustomViewCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        val host = webContainerLayout.host
        val activity = host?.getActivity()
        if (PatchProxy.proxy(arrayOf<Any?>(activity, callback, view), this, changeQuickRedirect, false, 5610, arrayOf<Class<*>>(FragmentActivity::class.java, WebChromeClient.CustomViewCallback::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity == null) {
            return
        }
        // A second show while one is visible is refused by hiding the new view at once. The
        // current view and callback stay.
        if (customView != null) {
            callback?.onCustomViewHidden()
        } else {
            customViewContainer = CustomViewContainer(activity)
            customViewContainer!!.addView(view, containerParams)
            // The container is laid out within the system window insets.
            customViewContainer!!.setFitsSystemWindows(true)
            (activity.window.decorView as FrameLayout).addView(customViewContainer, containerParams)
            customView = view
            // enabled=false sets FLAG_FULLSCREEN and FLAG_TRANSLUCENT_NAVIGATION, so this enters
            // fullscreen.
            setFullscreen(activity, false)  //虚拟按键下移
            // The callback is stored last, for onHideCustomView to call.
            this.customViewCallback = callback
        }

    }

    /**
     * 选择要上传的文件
     *
     * @param webContainerLayout 当前容器对象
     * @param filePathCallback 回调监听的ValueCallback
     * @param fileChooserParams fileChooser参数
     * @return 如果使用了filePathCallback返回 true，否则false
     */
    override fun onShowFileChooser(webContainerLayout: WebContainerLayout, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(webContainerLayout, filePathCallback, fileChooserParams), this, changeQuickRedirect, false, 5608, arrayOf<Class<*>>(WebContainerLayout::class.java, ValueCallback::class.java, WebChromeClient.FileChooserParams::class.java), Boolean::class.javaPrimitiveType)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        val host: AbilityHost? = webContainerLayout.host
        // The result is false whether or not an activity is found, so filePathCallback is not
        // taken here.
        val activity: FragmentActivity = host?.getActivity() ?: return false
        return false
    }

    /**
     * setFlags(value, mask) changes only the masked bit. enabled=true clears FLAG_FULLSCREEN and
     * FLAG_TRANSLUCENT_NAVIGATION, and enabled=false sets both. onShowCustomView passes false and
     * onHideCustomView passes true.
     */
    fun setFullscreen(activity: FragmentActivity, enabled: Boolean) {
        // The boolean is handed to the patch check as the byte 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, (if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 5611, arrayOf<Class<*>>(FragmentActivity::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (enabled) {
            activity.window.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        activity.window.setFlags(if (enabled) 0 else WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

}
