/*
 * Defines what an ability can reach of the page that holds it: the view parent and context, page
 * details such as url, user agent and container name, a set of string marks, visibility and the
 * host. It also gives two ways to push data to the page.
 */
package app.kraken.bridge

import android.content.Context
import android.view.ViewParent
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import webview.ability.ApiState

/**
 * Abilities receive it through JsAbility.attach and reach it as jsContainer.
 */
interface JsContainer {
    /**
     * 容器的viewParent
     */
    val viewParent: ViewParent?

    /**
     * 可能是Activity的context
     */
    fun getContext(): Context

    /**
     * 当前webView的userAgent
     */
    val userAgent: String?

    /**
     * 容器名称
     */
    val containerName: String?


    /**
     * 当前H5页面是否有此标记
     */
    fun hasMark(key: String): Boolean

    /**
     * 添加此标记
     */
    fun addMark(key: String)

    /**
     * 当前容器已有的标记
     */
    val markSet: Set<String>?

    /**
     * 它的宿主类，通过它可以获取到很多东西
     * Fragment/FragmentActivity
     */
    val jsContainerHost: AbilityHost?

    /**
     * 当前页面的url
     */
    val url: String

    /**
     * 初始化开始时间
     */
    val initializeStartTime: Long

    /**
     * hybrid容器是否处于显示状态
     */
    val isVisible: Boolean

    /**
     * 发送数据给H5页面
     *
     * @param key 数据的key
     * @param o   数据的value
     */
    fun sendParam(key: String?, o: IJSMethodParam?)

    /**
     * 调用js端的回调方法
     */
    fun callJs(callbackName: String?, state: ApiState, param: IJSMethodParam?)
}
