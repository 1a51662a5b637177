/*
 * Hosts one WebView inside an inflated container layout and acts as the JsContainer that native
 * abilities use to reach the page. attachHost binds a LegacyWebViewHost, then initWebView builds
 * the WebView, its settings and user agent, the JsBridgeManager and the observers, which are
 * registered both on the client wrapper and on the host fragment's Lifecycle. Every load goes
 * through dispatchLoad, which runs a UrlLoadCoroutine on the main thread and keeps its Job so that
 * handleBack and handleDestroy can cancel it. Lifecycle events update lifecycleState, are passed
 * to LayoutLifecycleHub and the bridges, and pause or resume the WebView as
 * AppConfig.pauseWebViewOnStop decides. Loads made before attachHost, or after releaseHost, return
 * without effect, because dispatchLoad needs both a host and a WebView.
 */
package com.ralsavex.module.webview.container.widget

import app.network.cookie.PrefetchManager
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import androidx.webkit.WebViewRenderProcess
import androidx.webkit.WebViewRenderProcessClient
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import com.ralsavex.module.webview.container.helper.IframeChecker
import com.ralsavex.module.webview.container.helper.LoadSucceedChecker
import com.ralsavex.module.zzwebresource.ability.skeleton.widget.SkeletonView
import app.log.Logger
import app.webview.AppConfig
import app.webview.listener.BaseWebViewClient
import app.webview.listener.ContainerStateType
import app.webview.listener.WebViewObserver
import webview.ability.ApiState
import webview.ability.JsBridgeManager
import webview.ability.JsParamUtils
import app.kraken.bridge.AbilityHost
import app.kraken.bridge.AbilityLoader
import app.kraken.bridge.AbsJsBridge
import app.kraken.bridge.JsContainer
import app.webview.bridge.ContainerChromeClient
import app.webview.bridge.LayoutLifecycleHub
import app.webview.bridge.WebContainerWebViewClient
import app.webview.bridge.WebFileChooser
import app.webview.feconf.CookieFeatureConfig
import app.whitelist.WhiteListManager
import app.whitelist.WhiteListPreloadTask
import app.webview.util.AndroidVersions
import app.webview.container.ui.DialogCancelListener
import app.webview.container.ui.DialogConfirmListener
import app.webview.util.DownloadListenerImpl
import app.webview.util.ParamSerializer
import app.webview.util.WebViewNavigator
import app.webview.container.ui.CloseClickListener
import app.webview.container.ui.DialogBuilder
import app.webview.container.ui.DialogContentView
import app.webview.container.ui.JsResultCallback
import app.webview.container.ui.LegacyWebViewHost
import app.webview.container.ui.UrlValidateAction
import app.webview.container.ui.ReloadClickListener
import app.webview.container.ui.ResumeWatchCoroutine
import app.webview.container.ui.TimestampCallback
import app.webview.container.ui.UrlLoadCoroutine
import app.webview.container.ui.ViewFactory
import app.webview.container.ui.WebErrorRetryListener
import app.webview.container.ui.WebViewLongClickListener
import com.meituan.robust.ChangeQuickRedirect
import shared.web.module.container.resource.base.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID
import app.webview.util.Analytics
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle

/**
 * Implements JsContainer so that bridges can read the url, marks and visibility and can call back
 * into the page. It also implements LifecycleEventObserver so that initWebView can register it on
 * the host fragment's Lifecycle.
 */
class WebContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedConstraintLayout(context, attrs, defStyleAttr), JsContainer,
    LifecycleEventObserver {

    /**
     * 外层锁定的TitleBar，会与webview的TitleBar里的接口协同工作
     */
    var outerTitleBar: DialogContentView? = null
        set(value) {
            // When the config hides title bars, the assignment is dropped and the field keeps its
            // earlier value. Otherwise the left button goes to the back handler and the right
            // button goes to the close handler.
            if (AppConfig.isTitleBarHidden())
                return
            field = value
            value?.setLeftClickListener(onBackClickListener)
            value?.setRightClickListener(onCloseClickListener)
        }

    /**
     * 容器内部的TitleBar
     */
    var titleBar: WebTitleBar? = null
        private set
    var innerTitleBar: WebInnerTitleBar? = null
        private set
    var skeletonView: SkeletonView? = null
        private set
    var progressBar: ProgressBar? = null
        private set

    var host: LegacyWebViewHost? = null
        private set
    var webView: WebView? = null
        private set
    /** getWebViewRefParams reports the page open itself; nothing in the app turns it on. */
    var mIsRefAbilityNeedOpenPage: Boolean = false

    /**
     * 是否需要隐藏关闭按钮
     */
    var needHiddenCloseBtn: Boolean = false

    // 当前是否展示
    private var visible: Boolean = false
    /**
     * Guards handleCreate so that ON_CREATE work runs once per instance, even when a re-bound
     * Lifecycle replays ON_CREATE.
     */
    private var created: Boolean = false
    /**
     * Becomes true only after initWebView finishes without throwing. While it is true, initWebView
     * skips creating the WebView, its settings and its bridges. recreateWebView clears it to force
     * a full rebuild.
     */
    var attachedHost: Boolean = false
        private set

    /**
     * Stays null until the first initWebView, so every bridgeHost?. call made before attachHost
     * does nothing.
     */
    internal var bridgeHost: JsBridgeManager? = null
        private set
    // 创建 WebView 的工厂，重建 WebView 时复用
    private var webViewFactory: ViewFactory<WebView>? = null
    // 初始 url
    var initialUrlForDebug: String? = null
        private set
    // 当前绑定的 Fragment 生命周期
    private var fragmentLifecycle: Lifecycle? = null
    // false 时始终隐藏进度条
    private var progressEnabled: Boolean = true

    // 当前加载 url 的协程任务
    private var loadJob: Job? = null

    // 是否可以通过滑动关闭
    @Deprecated(
        message = "请使用JsContainerHost#setSwipeCloseEnabled方法",
        replaceWith = ReplaceWith("setSwipeCloseEnabled"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Has DeprecationLevel.ERROR, so any reference to it fails to compile. Its value is fixed at
     * true.
     */
    val canSlideBack: Boolean = true

    // 容器和webview声明周期 onCreate ---onDestroy
    @get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var lifecycleState: Lifecycle.Event = Lifecycle.Event.ON_ANY
        /**
         * Starts as ON_ANY and is set by the handle methods and onStop. updateVisibleProperty
         * counts the container as visible only while this is ON_RESUME.
         */
        private set

    // js调用时用来标识js
    val uniqueId: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UUID.randomUUID().toString() }
    // 页面标记集合
    private val marks: MutableSet<String> by lazy { mutableSetOf<String>() }
    // 文件选择
    internal val webFileChooseHelper by lazy { WebFileChooser(this) }
    // 包装成 selfWebChromeClient
    private val webChromeClientWrapper by lazy { ContainerChromeClient(this) }
    // 包装成 selfWebViewClient
    private val webViewClientWrapper by lazy { WebContainerWebViewClient(this) }
    // iframe 检测
    private val iframeChecker by lazy {
        // Created on first use, and the white list is read only at that moment. A later
        // setWhiteListExtendVO does not reach an existing checker.
        IframeChecker(UrlValidateAction(this)).also { it.whiteListExtendVO = getWhiteListExtendVO() }
    }
    // 首屏加载情况检测
    private val loadSucceedChecker by lazy { LoadSucceedChecker(this) }

    // 记录首次开始加载的 url，记录后移除自身
    private val webViewObserver = object : WebViewObserver() {
        // Null or empty urls still overwrite initialUrlForDebug but keep the observer registered.
        // The first non-empty url removes it. initWebView adds it again on every call, so
        // recording restarts after a rebind or a recreate.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            initialUrlForDebug = url
            if (!url.isNullOrEmpty()) {
                webViewClientWrapper.removeObserver(this)
            }
        }
    }

    //白名单扩展属性
    private var whiteList: WhiteListExtendVO? = null

    fun getWhiteListExtendVO(): WhiteListExtendVO? {
        return whiteList
    }

    fun setWhiteListExtendVO(whiteList: WhiteListExtendVO?) {
        this.whiteList = whiteList
    }


    init {
        // Inflates into this view. attachHost and initWebView later look up the progress bar,
        // skeleton, title bars and webview_container by id in this layout.
        LayoutInflater.from(context).inflate(R.layout.webcontainer_layout_container, this)
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Created once and reused for each WebView that initWebView creates, including WebViews
     * recreated after a render process is lost.
     */
    private val webViewRenderProcessClient by lazy { RenderProcessClient(this) }

    // 自身处理关闭/返回按钮事件
    private val onCloseClickListener: View.OnClickListener get() = CloseClickListener(this)

    /**
     * Both listener properties are getters, so each read builds a new listener object.
     * initTitleBars reads each one once into a local variable.
     */
    private val onBackClickListener: View.OnClickListener get() = ReloadClickListener(this)

    /**
     * 绑定参数
     */
    fun loadUrlWithArguments(url: String?, arguments: Bundle?) {
        // Uses type code 7 with bindParam false. The block only passes the url and arguments to
        // the bridge manager and contains no webView.loadUrl call.
        dispatchLoad(url, "7", bindParam = false, arguments = arguments) {
            bridgeHost?.onBindArguments(url, arguments)
        }
    }

    /**
     * 绑定宿主并初始化 WebView，成功返回 true
     */
    fun attachHost(host: LegacyWebViewHost, bind: Bundle?, factory: ViewFactory<WebView>?, client: BaseWebViewClient?, chromeClient: ContainerStateType?, errorHandleEnabled: Boolean): Boolean {
        // Set before the try block, so the host stays assigned even when initialisation fails and
        // false is returned.
        this.host = host
        try {
            // 修改 host 之后，刷新 context，这样在弹框时，才可以拿到最新的 activity
            this.host?.getActivity()?.let {
                // Only a MutableContextWrapper can be re-pointed at the host activity. Any other
                // context is left as it is.
                val contextWrapper = context as? MutableContextWrapper
                if (contextWrapper != null && contextWrapper.baseContext != it)
                    contextWrapper.baseContext = it
            }
            // The view lookups and title bar wiring run only on the first successful attach. Later
            // attaches keep the existing references.
            if (!attachedHost) {
                progressBar = findViewById(R.id.progress)
                skeletonView = findViewById(R.id.skeleton)
                initTitleBars()
            }
            // 初始化 WebView
            initWebView(factory, client, chromeClient)
            // Reached only if initWebView did not throw. The catch block resets the flag to false.
            attachedHost = true
            return true
        } catch (e: Throwable) {
            attachedHost = false
            // Debug builds rethrow so the failure is visible. Release builds report it, track it,
            // and may show a dialog.
            if (AppConfig.isDebug) {
                throw e
            }
            AppConfig.report("WebContainer_WV-WebContainerLayout", e)
            Analytics.track("WebContainer", "attachHostException",
                    "type", e.javaClass.name,
                    "exception", e.toString())
            // The check tests this view's own context. When the view was built with a
            // MutableContextWrapper, the check is false and no dialog appears.
            if (context is FragmentActivity && errorHandleEnabled) {
                host.getActivity()?.let {
                    //打开页面失败，需要提示用户升级系统WebView
                    val builder = DialogBuilder.create<Any>().apply {
                        title = it.getString(R.string.webcontainer_tip)
                        message = "打开失败，请升级系统webview后重试"
                    }
                    builder.setButtonTexts(
                            listOf(
                                    it.getString(R.string.webcontainer_cancel),
                                    it.getString(R.string.webcontainer_confirm)))
                    // The dialog cannot be cancelled, so the user must press one of the two
                    // buttons. Both listeners receive the host.
                    InternalCommonDialog.create(builder
                            .setPositiveListener(DialogConfirmListener(host))
                            .setNegativeListener(DialogCancelListener(it, host))).apply {
                        isCancelable = false
                    }.show(it.supportFragmentManager, "LoadWebViewErrorDialog")
                }
            }
            return false
        }

    }

    /** The page's bridge manager, once the WebView is set up. */
    internal val containerDelegate: JsBridgeManager?
        get() = bridgeHost

    /** Closes the page through its host. */
    fun close() {
        host?.finishHost()
    }

    /**
     * 释放宿主
     */
    fun releaseHost() {
        // Only drops the host reference. The WebView and the bridges stay alive, and dispatchLoad
        // returns early from now on because the host is null.
        host = null
    }

    /**
     * 页面 onStop 时调用
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun onStop() {
        // Also reached through onStateChanged on ON_STOP. In pauseWebViewOnStop mode the WebView
        // is paused here and resumed in handleStart. In the other mode, handlePause and
        // handleResume do this instead.
        lifecycleState = Lifecycle.Event.ON_STOP
        LayoutLifecycleHub.dispatch(this, lifecycleState)
        bridgeHost?.onStop()
        if (AppConfig.pauseWebViewOnStop()) {
            webView?.onPause()
        }
    }

    /**
     * 主动检测loadSucceedChecker
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun checkLoadSucceed() {
        // Does nothing when the checker is disabled or no WebView exists. Otherwise it checks the
        // container's current url against the live WebView.
        loadSucceedChecker.let {
            if (!it.enabled) return
            val webView = it.container.webView ?: return
            it.checkWhiteScreen(it.container.url, webView)
        }
    }

    /**
     * 重新创建WebView并重新加载最后绑定的 url
     */
    internal fun recreateWebView(oldInstance: WebView) {
        (oldInstance.parent as? ViewGroup)?.removeView(oldInstance)
        // The old WebView is detached from its parent before it is destroyed. The last bound url
        // and arguments are read next, because initWebView replaces bridgeHost with a new manager.
        oldInstance.destroy()
        val oldUrl = bridgeHost?.lastBindUrl
        val oldBundle = bridgeHost?.lastBindArguments
        // Clearing the flag makes initWebView create a new WebView, apply settings and rebuild the
        // bridges, instead of only re-wiring the clients.
        attachedHost = false
        try {
            // Reuses the saved factory and the listeners already held by both wrappers. The reload
            // then goes through loadWithBundle with bindParam true.
            initWebView(webViewFactory, webViewClientWrapper.listener, webChromeClientWrapper.listener)
            attachedHost = true
            loadWithBundle(oldUrl, oldBundle)
        } catch (e: Throwable) {
            Analytics.track("WebContainer", "onRenderProcessGoneReloadError", "type", e.javaClass.name, "exception", e.toString())
            ToastBuilder.create("重新加载失败，请稍后重试!", ToastStyle.ERROR).show()
        }
    }

    fun addWebViewObserver(observer: WebViewObserver) {
        webViewClientWrapper.addObserver(observer)
    }

    fun removeWebViewObserver(observer: WebViewObserver) {
        webViewClientWrapper.removeObserver(observer)
    }

    /// 处理返回键，返回是否已处理
    fun handleBack(): Boolean {
        // Back handling runs in this order: cancel an active load job, let a JS ability intercept
        // the event, step back in WebView history, otherwise report the event as unhandled.
        loadJob?.takeIf { it.isActive }?.let {
            loadJob?.cancel()
            loadJob = null
            return true
        }
        // 1、由 js 能力拦截返回事件
        val webBackIntercept =
            bridgeHost?.onBackMayBeIntercept() ?: false
        if (webBackIntercept) {// 拦截到返回事件，直接 return，不做其他操作
            return true
        }
        // 2、非拦截事件，当前的 WebView 可以返回的情况下，执行 backStep
        try {
            // A null host or WebView makes the !! throw. The empty catch then swallows the
            // exception, and the method returns false.
            if (webView?.canGoBack() == true) {
                WebViewNavigator.goBack(host!!, webView!!)
                // After a history step, each title bar shows its close button unless
                // needHiddenCloseBtn is set.
                titleBar?.setCloseBtnVisible(!needHiddenCloseBtn)
                innerTitleBar?.setCloseBtnVisible(!needHiddenCloseBtn)
                // 如果外层锁定，则设置对应的HiddenCloseBtn
                outerTitleBar?.setCloseVisible(!needHiddenCloseBtn)
                return true
            }
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * WebView的宿主
     */
    override val viewParent: ViewParent?
        get() = parent

    /**
     * 容器唯一标识
     */
    override val containerName: String
        get() = uniqueId

    /**
     * 判断是否包含指定能力方法
     */
    override fun hasMark(abilityMethodName: String): Boolean {
        // Answers from the bridge manager's ability methods, not from markSet. Returns false
        // before the bridges exist.
        return bridgeHost?.containsAbilityMethod(abilityMethodName) ?: false
    }

    /**
     * 页面标记集合
     */
    override val markSet: Set<String>
        get() = marks

    /**
     * 添加页面标记
     */
    override fun addMark(mark: String) {
        // marks is a set, so adding the same mark twice has no effect.
        marks.add(mark)
    }

    /**
     * Reads the flag kept by updateVisibleProperty rather than the View's own visibility.
     */
    override val isVisible: Boolean
        get() = visible

    /**
     * 以成功状态调用 js 方法
     */
    fun callJsSuccess(invokeName: String?) {
        callJs(invokeName, ApiState.SUCCESS, null)
    }

    /**
     * 给 js 端传递参数
     */
    override fun sendParam(invokeName: String?, param: IJSMethodParam?) {
        callJs(invokeName, ApiState.SUCCESS, param)
    }

    /**
     * 调用 js 方法
     */
    override fun callJs(invokeName: String?, invokeState: ApiState, param: IJSMethodParam?) {
        // A null name is logged at level 30, and no script is run.
        if (invokeName == null) {
            Logger.logWithLevel(30, "WV-WebContainerLayout -> #invokeJsMethod# invokeName is null")
            return
        }
        val paramMap = param?.publicParamsToMap()
        try {
            // 转义斜杠
            val parse = when {
                // Backslashes are doubled only when JsParamUtils asks for it. Single quotes are
                // always escaped afterwards, because the JSON goes inside a single-quoted JS
                // string.
                JsParamUtils.needEscapeSlash(param) -> {
                    ParamSerializer.toJson(paramMap).replace(
                        "\\",
                        "\\\\"
                    )
                }
                else -> ParamSerializer.toJson(paramMap)
            }.replace("'", "\\'")
            // For example, invokeName cb with JSON {"k":"a'b"} gives
            // javascript:cb('code','{"k":"a\'b"}'), where the state's code takes the first slot.
            val invokeCommand =
                "${"javascript:"}${invokeName}('${invokeState.code}','${parse}')"
            Logger.log("WV-WebContainerLayout -> #invokeJsMethod# $invokeCommand")
            // The call is silent without a WebView. Any exception is reported and does not reach
            // the caller.
            webView?.evaluateJavascript(invokeCommand, JsResultCallback)
        } catch (e: Throwable) {
            AppConfig.report("invokeJsMethod error", e)
        }
    }

    /**
     * WebView 负责人
     */
    override val jsContainerHost: AbilityHost?
        get() = host

    @Suppress("UNCHECKED_CAST")
    fun <T : WebView> getTypeWebView(): T {
        // T is not checked at this point. A mismatched type fails with a ClassCastException where
        // the caller uses the result.
        return webView as T
    }

    // 跟随 Fragment 生命周期
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_STOP is routed to the public onStop. ON_ANY and any other event are ignored.
        when (event) {
            Lifecycle.Event.ON_CREATE -> handleCreate()
            Lifecycle.Event.ON_START -> handleStart()
            Lifecycle.Event.ON_RESUME -> handleResume()
            Lifecycle.Event.ON_PAUSE -> handlePause()
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> handleDestroy()
            else -> Unit
        }
    }

    fun setProgress(progress: Int) {
        progressBar?.progress = progress
    }

    /**
     * 设置进度条可见性
     */
    fun setProgressEnable(enable: Boolean) {
        // Disabling hides the bar at once. Enabling does not show it; the next
        // setProgressVisible(true) does.
        progressEnabled = enable
        if (!enable) {
            setProgressVisible(false)
        }
    }

    fun setProgressVisible(visible: Boolean) {
        // The bar is visible only when it is enabled and visibility is requested. For example,
        // enabled=false with visible=true gives GONE.
        progressBar?.visibility = if (progressEnabled && visible) View.VISIBLE else View.GONE
    }

    fun setWebViewBackgroundColor(@ColorInt color: Int) {
        webView?.setBackgroundColor(color)
    }

    /**
     * Returns an empty string when there is no WebView or the WebView has no url yet.
     */
    override val url: String
        get() = webView?.url ?: ""

    fun getOriginalUrl(): String {
        return webView?.originalUrl ?: ""
    }

    override val userAgent: String
        get() = webView?.settings?.userAgentString ?: ""

    /**
     * Captured when the view is constructed. injectInitTimestamp writes this value into the page.
     */
    override val initializeStartTime: Long = System.currentTimeMillis()

    /**
     * 加载url
     */
    fun loadUrl(url: String?) {
        // Each public load method passes its own type code and a block. The block receives the url
        // string from UrlLoadCoroutine.
        dispatchLoad(url, "0") { webView?.loadUrl(it) }
    }

    fun loadUrl(url: String?, additionalHttpHeaders: Map<String, String>?) {
        // Null headers are replaced by an empty map.
        dispatchLoad(url, "4") { webView?.loadUrl(it, additionalHttpHeaders ?: emptyMap()) }
    }

    /**
     * 加载正常的H5URL
     */
    fun loadUrlWithHeaders(url: String?, headers: Map<String, String>?) {
        // Passes checkEnabled=true explicitly, which is the same as the default.
        dispatchLoad(url, "2", true) { webView?.loadUrl(it, headers ?: linkedMapOf()) }
    }

    fun loadDataWithBaseURL(url: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        // The url passed to the block is used as the base url, and null data becomes an empty
        // string.
        dispatchLoad(url, "3") { baseUrl ->
            webView?.loadDataWithBaseURL(baseUrl, data ?: "", mimeType, encoding, historyUrl)
        }
    }

    fun loadWithBundle(url: String?, arguments: Bundle?) {
        // Always binds the arguments, through loadUrlWithBind with bindParam true.
        loadUrlWithBind(url, arguments, true)
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun loadUrlWithBind(url: String?, bundle: Bundle?, bindParam: Boolean) {
        // The block binds the arguments to the bridges first and then loads, so the bridges hold
        // the bundle before the page requests it.
        dispatchLoad(url, "6", bindParam = bindParam, arguments = bundle) {
            bridgeHost?.onBindArguments(url, bundle)
            webView?.loadUrl(it)
        }
    }

    /**
     * 在宿主页面可用时启动加载任务
     */
    private fun dispatchLoad(
        url: String?,
        type: String,
        checkEnabled: Boolean = true,
        interceptEnabled: Boolean = true,
        bindParam: Boolean = true,
        arguments: Bundle? = null,
        block: (String) -> Unit
    ) {
        // The method returns silently when there is no host, no WebView, or a fragment that is
        // detached or not added. A host without a fragment passes both fragment checks, because
        // null compared with true or false is never equal.
        val host = host ?: return
        val webView = webView ?: return
        if (host.getFragment()?.isDetached == true) return
        if (host.getFragment()?.isAdded == false) return
        // The job runs on GlobalScope, so it is not cancelled with the view. gotBack and
        // handleDestroy cancel it explicitly.
        // The page's ajax prefetch config is (re)fetched on each load, at most every 3 minutes.
        PrefetchManager.fetchConfig()
        // All parameters go to UrlLoadCoroutine, which is invoked with the launched scope. An
        // earlier job is not cancelled here; loadJob now points at the newest one.
        val load = UrlLoadCoroutine(url, bindParam, this, host, type, webView, block, interceptEnabled, checkEnabled)
        // Dispatchers.Main keeps the block's WebView calls on the UI thread.
        loadJob = GlobalScope.launch(Dispatchers.Main) { load(this) }
    }

    /**
     * 初始化 WebView
     * 重新绑定宿主时使用传入的 factory/client/chromeClient
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(factory: ViewFactory<WebView>?, client: BaseWebViewClient?, chromeClient: ContainerStateType?) {
        // Stored even when attaching again, so recreateWebView can rebuild the WebView with the
        // same factory.
        webViewFactory = factory
        if (!attachedHost) {
            // Falls back to NestedScrollWebView when there is no factory or the factory returns
            // null.
            webView = factory?.create(context) ?: NestedScrollWebView(context)
            try {
                // The render process client is set only when the installed WebView supports it.
                // Errors from this step are swallowed so initialisation can continue.
                if (WebViewFeature.isFeatureSupported(
                        WebViewFeature.WEB_VIEW_RENDERER_CLIENT_BASIC_USAGE
                    )
                )
                    WebViewCompat.setWebViewRenderProcessClient(
                        this@WebContainerLayout.webView!!,
                        webViewRenderProcessClient
                    )
            } catch (e: Throwable) {

            }
        }
        // The wrappers stay the same objects while their listeners are swapped on each call, so a
        // re-attach can change clients without rebuilding the WebView.
        webViewClientWrapper.listener = client
        webChromeClientWrapper.listener = chromeClient
        // 重设后，添加 iframe 检测
        webViewClientWrapper.addObserver(iframeChecker)
        // 重设后，添加首屏加载检测
        webViewClientWrapper.addObserver(loadSucceedChecker)
        // Layout params, both clients and the long-click listener are applied on every call,
        // including re-attaches that reuse the existing WebView.
        webView?.apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            webChromeClient = this@WebContainerLayout.webChromeClientWrapper
            webViewClient = this@WebContainerLayout.webViewClientWrapper
            setOnLongClickListener(WebViewLongClickListener(this@WebContainerLayout))
        }
        if (!attachedHost) {
            // A new WebView is added to webview_container here. A missing id makes !! throw, and
            // attachHost handles that failure.
            findViewById<FrameLayout>(R.id.webview_container)!!.addView(webView)
            //设置远程调试
            if (AppConfig.isDebug) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
            // The settings are applied only to a newly created WebView.
            webView?.settings?.run {
                // 支持js
                javaScriptEnabled = true
                // 播放音频，多媒体需要用户手动？设置为false为可自动播放
                mediaPlaybackRequiresUserGesture = false
                // 缓存模式
                cacheMode = AppConfig.config?.cacheMode ?: WebSettings.LOAD_DEFAULT
                // 开启 DOM storage API 功能
                domStorageEnabled = true
                //自适应屏幕
                useWideViewPort = true
                loadWithOverviewMode = true
                // 允许混合内容，禁用各种形式的文件访问
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // File access, file-URL access and universal access are all turned off, so pages
                // cannot read local files through file: urls.
                allowFileAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                savePassword = false
                //是否允许自动加载图片
                loadsImagesAutomatically = AppConfig.config?.loadsImagesAutomatically ?: true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // A text zoom of 100 keeps page text unscaled by the system font size setting.
                textZoom = 100
            }

            //清除js绑定
            try {
                // Removes these named JavaScript interfaces from the new WebView. Failures are
                // ignored.
                webView?.let {
                    it.removeJavascriptInterface("searchBoxJavaBridge_")
                    it.removeJavascriptInterface("accessibility")
                    it.removeJavascriptInterface("accessibilityTraversal")
                }
            } catch (e: Throwable) {
            }
            webView?.let { it.setDownloadListener(DownloadListenerImpl(it)) }
            //初始化userAgent
            webView?.settings?.let { settings ->
                Logger.log("WebViewUtils -> initUserAgent [before] userAgent:${settings.userAgentString}")
                // Appends non-empty suffixes separated by spaces. For example, base UA with
                // suffixes a, empty, b gives "UA a b".
                var userAgent = settings.userAgentString ?: ""
                AppConfig.userAgentSuffixes().forEach { str ->
                    if (!TextUtils.isEmpty(str)) {
                        userAgent += " $str"
                    }
                }
                settings.userAgentString = userAgent
                val finalUserAgent = settings.userAgentString ?: ""
                Logger.log("WebViewUtils -> initUserAgent [after] userAgent:$finalUserAgent")
                // 仅首次上报 ua
                if (AndroidVersions.userAgent == null) {
                    AndroidVersions.userAgent = finalUserAgent
                    AppConfig.log("WebContainer", "userAgent $finalUserAgent")
                }
            }
            // 在后台预加载白名单
            WhiteListManager.instance.let {
                // Starts the white list preload on an IO coroutine each time a WebView is created,
                // without waiting for it to finish.
                CoroutineScope(Dispatchers.IO).launch(block = WhiteListPreloadTask())
            }
            CookieFeatureConfig.setup()
        }
        //与JS交互的api初始化
        if (!attachedHost) {
            // Builds one bridge per registry entry, using the class's no-argument constructor and
            // that entry's abilities.
            val bridges = ArrayList<AbsJsBridge>()
            for ((key, value) in JsBridgeManager.getRegistry().abilityClassMap) {
                // In debug builds a failing bridge throws into attachHost. In release builds the
                // failure is reported and the bridge is skipped, so the manager gets the remaining
                // bridges.
                val bridge = try {
                    (key.java.newInstance() as AbsJsBridge).also {
                        val methods = AbilityLoader.createAbilities(value)
                        it.initBridge(context, this, methods, AbilityLoader.buildMethodMap(methods, this))
                    }
                } catch (e: Throwable) {
                    if (AppConfig.isDebug) {
                        throw e
                    }
                    AppConfig.report("create bridge instance error", e)
                    null
                }
                if (bridge != null) {
                    bridges.add(bridge)
                }
            }
            // A new manager replaces any earlier one, which is why recreateWebView reads
            // lastBindUrl before calling this method.
            bridgeHost = JsBridgeManager(this, bridges)
        }
        // 重设后，首先移除 Fragment 生命周期的监听
        fragmentLifecycle?.let {
            // Observers are removed from the previous Lifecycle before being added to the current
            // host's Lifecycle, so repeated calls do not leave registrations on an old fragment.
            it.removeObserver(this)
            it.removeObserver(iframeChecker)
            it.removeObserver(loadSucceedChecker)
        }
        // 重新绑定当前宿主的 FragmentLifecycle
        fragmentLifecycle = host?.getFragment()?.lifecycle
        // 重设后，添加Fragment生命周期的监听
        fragmentLifecycle?.let {
            // addObserver replays events up to the Lifecycle's current state, so onStateChanged
            // may call handleCreate, handleStart or handleResume right away. Without a fragment,
            // nothing is observed here.
            it.addObserver(this)
            it.addObserver(iframeChecker)
            it.addObserver(loadSucceedChecker)
        }

        // web容器状态观测 WebViewObserver
        webViewClientWrapper.addObserver(webViewObserver)
    }

    /**
     * 向页面注入容器初始化时间
     */
    fun injectInitTimestamp() {
        try {
            // Sets a window variable to initializeStartTime and logs it in the page console.
            // Failures are reported rather than thrown.
            val injectInitTime =
                "${"javascript:"}window._ZZ_WEBVIEW_CREATE_TIME_=$initializeStartTime;console.log('客户端注入WebView初始化时间：', window._ZZ_WEBVIEW_CREATE_TIME_);"
            Logger.log("WV-WebContainerLayout -> #injectWebViewInitTimestamp# $injectInitTime")
            webView?.evaluateJavascript(injectInitTime, TimestampCallback)
        } catch (e: Throwable) {
            AppConfig.report("injectWebViewInitTimestamp error", e)
        }
    }

    override fun onDetachedFromWindow() {
        // Bridges are notified after the visible flag is updated, so they see the new value.
        super.onDetachedFromWindow()
        // 更新容器的可视属性
        updateVisibleProperty()
        bridgeHost?.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVisibleProperty()
        bridgeHost?.onAttachedToWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // 更新容器的可视属性
        updateVisibleProperty()
    }

    /**
     * Callbacks fire only on a change. Visible requires isShown, ON_RESUME and window attachment
     * together. For example, a resumed, attached and shown container becomes visible, and ON_PAUSE
     * then flips it to false.
     */
    private fun updateVisibleProperty() {
        // 更新容器的可视属性
        if (this.visible) {
            // 从可视到不可视，判断条件
            if (!isShown
                || lifecycleState != Lifecycle.Event.ON_RESUME
                || !isAttachedToWindow) {
                this.visible = false
                bridgeHost?.onVisibleChanged(false)
            }
        } else {
            // 从不可视到可视，判断条件
            if (isShown
                && lifecycleState == Lifecycle.Event.ON_RESUME
                && isAttachedToWindow) {
                this.visible = true
                bridgeHost?.onVisibleChanged(true)
            }
        }
    }

    // 隐藏骨架屏
    fun hideSkeleton(): Unit? = skeletonView?.run {
        // Returns null when there is no skeleton view. The bitmap and any running animation are
        // cleared first, and the hide animation plays only while the skeleton is shown.
        setImageBitmap(null)
        clearAnimation()
        if (isShown) {
            startAnimation(hideAnimation)
        }
    }

    private fun initTitleBars() {
        titleBar = findViewById(R.id.titlebar)
        innerTitleBar = findViewById(R.id.inner_titlebar)
        // When hidden, both bars are made invisible and the references are dropped, so later calls
        // such as handleBack's setCloseBtnVisible do nothing.
        if (AppConfig.isTitleBarHidden()) {
            titleBar?.setVisible(false)
            innerTitleBar?.setVisible(false)
            titleBar = null
            innerTitleBar = null
        } else {
            // Each getter is read once, so both title bars share the same back listener and the
            // same close listener.
            val onBackClickListener = onBackClickListener
            titleBar?.let { it.addBackBtnClickListener(onBackClickListener) }
            innerTitleBar?.let { it.addBackBtnClickListener(onBackClickListener) }
            val onCloseClickListener = onCloseClickListener
            titleBar?.let { it.addCloseBtnClickListener(onCloseClickListener) }
            innerTitleBar?.let { it.addCloseBtnClickListener(onCloseClickListener) }
            // The inner title bar starts hidden.
            innerTitleBar?.setVisible(false)
        }
    }

    @TargetApi(26)
    fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?, recreateWebView: Boolean) {
        // Tracked before any recovery. A null detail is reported as the string "null".
        Analytics.track("WebContainer", "onRenderProcessGone"
                , "url", bridgeHost?.lastBindUrl ?: ""
                , "didCrash", detail?.didCrash()?.toString() ?: "null"
                , "rendererPriorityAtExit", detail?.rendererPriorityAtExit()?.toString() ?: "null")
        // A null view ends the handling after tracking.
        view?.let { webView ->
            if (recreateWebView) {
                // Recreation replaces the WebView and reloads, so the error widget is not shown.
                recreateWebView(webView)
                return
            }
            // 绑定错误信息
            findViewById<WebViewErrorWidget>(R.id.error_widget)!!
                .run {
                    // The retry listener receives the crashed WebView and this widget.
                    setErrorMessage("抱歉！系统服务出现异常，" +
                            "导致当前页面无响应，请尝试" +
                            "点击下面的\"重新加载页面\"按钮，或者关闭当前页面再重新打开。")
                    setCallback(WebErrorRetryListener(this@WebContainerLayout, webView, this))
                    // 找一个合适的 lifecycleOwner (ui可见性观察者)
                    val lifecycleOwner = this@WebContainerLayout.findViewTreeLifecycleOwner()
                            ?: host?.getFragment()?.viewLifecycleOwner
                    // The owner comes from the view tree first, then from the fragment's view. The
                    // widget is handed to ResumeWatchCoroutine in that owner's scope.
                    lifecycleOwner
                            ?.let {
                                val widget = this
                                it.lifecycleScope.launch { lifecycleOwner.ResumeWatchCoroutine(widget) }
                            } ?: kotlin.run {
                        // With no lifecycle owner, the error widget is shown at once.
                        show()
                    }
                }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun handleCreate() {
        // Only the first call does any work.
        if (!created) {
            created = true
            lifecycleState = Lifecycle.Event.ON_CREATE
            LayoutLifecycleHub.dispatch(this, lifecycleState)
            bridgeHost?.onCreate()
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun handleStart() {
        // Resumes the WebView only in pauseWebViewOnStop mode, matching the pause in onStop.
        lifecycleState = Lifecycle.Event.ON_START
        LayoutLifecycleHub.dispatch(this, lifecycleState)
        bridgeHost?.onStart()
        if (AppConfig.pauseWebViewOnStop()) {
            webView?.onResume()
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun handleResume() {
        // Resumes the WebView here only when it is not paused on stop, then updates visibility now
        // that the state is ON_RESUME.
        lifecycleState = Lifecycle.Event.ON_RESUME
        LayoutLifecycleHub.dispatch(this, lifecycleState)
        bridgeHost?.onResume()
        // Exactly one of handleStart and handleResume resumes the WebView, chosen by the config
        // flag.
        if (!AppConfig.pauseWebViewOnStop()) {
            webView?.onResume()
        }
        updateVisibleProperty()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun handlePause() {
        // Pauses the WebView only in the mode that does not pause on stop, then updates
        // visibility, which turns false because the state is no longer ON_RESUME.
        lifecycleState = Lifecycle.Event.ON_PAUSE
        LayoutLifecycleHub.dispatch(this, lifecycleState)
        bridgeHost?.onPause()
        if (!AppConfig.pauseWebViewOnStop()) {
            webView?.onPause()
        }
        updateVisibleProperty()
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun handleDestroy() {
        // Teardown runs in this order: stop observing lifecycle events, destroy the bridges, blank
        // and destroy the WebView, cancel the load job, then detach the checkers.
        lifecycleState = Lifecycle.Event.ON_DESTROY
        LayoutLifecycleHub.dispatch(this, lifecycleState)
        // 再次移除Fragment生命周期相关的监听
        fragmentLifecycle?.let {
            // Removing the observers first stops further lifecycle callbacks from reaching the
            // bridges and the WebView being torn down.
            it.removeObserver(this)
            it.removeObserver(iframeChecker)
            it.removeObserver(loadSucceedChecker)
        }
        bridgeHost?.onDestroy()
        // The WebView loads about:blank and is paused before destroy, so the page is unloaded
        // first.
        webView?.run {
            stopLoading()
            loadUrl("about:blank")
            onPause()
            destroyDrawingCache()
            destroy()
        }
        // Cancels a load still running on GlobalScope, which does not end with the view.
        loadJob?.cancel()
        loadJob = null
        // 移除检测器
        webViewClientWrapper.removeObserver(iframeChecker)
        // Removes the checkers from the client wrapper, because initWebView added them there.
        webViewClientWrapper.removeObserver(loadSucceedChecker)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
