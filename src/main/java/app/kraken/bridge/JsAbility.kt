/*
 * Base class giving every ability a container link, an attached flag and its own coroutine scope.
 * attach sets the flag and the container before onAttach. detach cancels the scope's coroutines,
 * calls onDetach and then clears the flag. url and invokeJs require the attached state, while the
 * host accessors only follow the container link.
 */
package app.kraken.bridge

import android.net.Uri
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.webview.AppConfig
import app.base.ui.anim.state.CoroutineUtils
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import kotlinx.coroutines.CoroutineScope
import webview.ability.ApiState
import kotlin.coroutines.CoroutineContext

/**
 * 所有ability的基类
 */
abstract class JsAbility : CoroutineScope {

    /**
     * 生命周期-attached表示方法已经执行过了：[onAttach]
     */
    private var _isAttached = false

    /**
     * One scope per instance; coroutineContext below exposes it, so coroutines launched on the
     * ability run in it and detach cancels them.
     */
    private val scope: CoroutineScope = CoroutineUtils.createScope()

    /**
     * 当前持有ability的容器
     */
    var jsContainer: JsContainer? = null
        private set

    fun isAttached(): Boolean {
        return _isAttached
    }

    /**
     * 断言ability必须已经附着（调用了[attach]且未调用[detach]）
     */
    private fun checkAttached() {
        if (_isAttached) {
            return
        }
        // Debug builds throw; release builds only record a tracking event and let the caller go
        // on, so url may return null and invokeJs may do nothing when no container was ever set.
        if (AppConfig.isDebug) {
            val mesg = "ability not attached"
            throw IllegalStateException(mesg)
        } else {
            AppConfig.track("webContainer", "useHostNotAttach", emptyMap())
        }
    }

    /**
     * jsContainer赋值
     */
    @CallSuper
    internal open fun attach(jsContainer: JsContainer) {
        // The flag and container are set before onAttach, so an override can already use url and
        // invokeJs.
        _isAttached = true
        this.jsContainer = jsContainer
        onAttach()
    }

    open fun onAttach() {

    }

    open fun onBindArguments(uri: Uri, arguments: Bundle?) {

    }

    internal open fun detach() {
        // Coroutines are cancelled before onDetach, and the flag is cleared only after it, so
        // onDetach still counts as attached; jsContainer is not cleared, so the host getters keep
        // returning values after detach.
        CoroutineUtils.cancel(this, null)
        onDetach()
        _isAttached = false
    }

    open fun onDetach() {

    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * 获取所在页面的宿主
     */
    val hostActivity: FragmentActivity?
        get() = jsContainer?.jsContainerHost?.getActivity()

    /**
     * 获取所在页面的宿主
     */
    val hostFragment: Fragment?
        get() = jsContainer?.jsContainerHost?.getFragment()

    val jsContainerHost: AbilityHost?
        get() = jsContainer?.jsContainerHost


    /**
     * 获取当前web容器的url
     */
    val url: String?
        get() {
            checkAttached()
            return jsContainer?.url
        }

    /**
     * 调用js端的回调方法
     */
    fun invokeJs(callbackName: String?, invokeState: ApiState, param: JSMethodParam?) {
        checkAttached()
        jsContainer?.callJs(callbackName, invokeState, param)
    }

}
