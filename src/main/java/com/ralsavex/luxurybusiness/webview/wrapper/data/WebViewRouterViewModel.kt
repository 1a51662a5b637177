/*
 * Carries the web page's launch options, which the router fills by parameter name, and exposes the
 * dialog styling with colour fallbacks.
 */
package com.ralsavex.luxurybusiness.webview.wrapper.data

import android.graphics.Color
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import com.ralsavex.zzrouter.annotation.RouteParam
import app.service.ServiceLocator

@RouteParam
class WebViewRouterViewModel : ViewModel() {

  @RouteParam(name = "canSlideBack")
  private var canSlideBack = true

  /**
   * -1 means no result was routed in; BaseWebContainerActivity.close sets an activity result only
   * when this differs from -1.
   */
  @RouteParam(name = "RESULT_CODE")
  var resultCode: Int = -1
    private set

  @RouteParam(name = "needConfirmPay")
  private var confirmPayResult: String? = null

  /**
   * Not a route parameter, so it stays null until code sets it at runtime.
   */
  var dialogShown: Boolean? = null

  @RouteParam(name = "goback")
  private var needGoBack: Boolean = true

  @RouteParam(name = "dialogBgImage")
  private var dialogBgImage: String? = null

  @RouteParam(name = "needDialog")
  private var needDialog: Boolean? = null

  @RouteParam(name = "dialogBgImageFull")
  private var dialogBgImageFull: String? = null

  @RouteParam(name = "dialogBgText")
  private var dialogBgText: String? = null

  @RouteParam(name = "dialogBgColor")
  private var dialogBgColor: String? = null

  @RouteParam(name = "dialogBgTextColor")
  private var dialogTextColor: String? = null

  @RouteParam(name = "suMetric")
  private var suMetric: String? = null

  @RouteParam(name = "webShowType")
  private var webShowType: Int? = null

  @RouteParam(name = "init_from")
  private var initFrom: String? = null

  @RouteParam(name = "EXTEND_PARCELABLE_DATA")
  private var parcelable: Parcelable? = null

  @RouteParam(name = "SKU")
  private var sku: String? = null

  @RouteParam(name = "title")
  private var title: String? = null

  @RouteParam(name = "USE_HTML_TITLE")
  private var useHtmlTitle = false

  @RouteParam(name = "webPayForm")
  var webFormRequest: String? = null
    private set

  @RouteParam(name = "url")
  var url: String? = null
    private set

  /**
   * Resolves the colour string from the route through the shared resolver, passing a fixed default
   * colour for the resolver to fall back on.
   */
  fun getDialogBgColor(): Int =  ServiceLocator.colorResolver.resolveColor(dialogBgColor, Color.parseColor("#7DB6B4"))

  fun getDialogBgImage(): String? =  dialogBgImage

  fun getDialogBgImageFull(): String? =  dialogBgImageFull

  fun getDialogBgText(): String? =  dialogBgText

  /**
   * Resolves the text colour the same way, with white as the fallback.
   */
  fun getDialogTextColor(): Int =  ServiceLocator.colorResolver.resolveColor(dialogTextColor, Color.parseColor("#FFFFFF"))

  /**
   * Null means the route gave no needDialog value, which is distinct from an explicit false.
   */
  fun getNeedDialog(): Boolean? =  needDialog

}
