/*
 * Fixes a session id and the app version when the view model is created, and offers a settable
 * image-load callback.
 */
package com.ralsavex.luxurybusiness.webview.wrapper.data

import androidx.lifecycle.ViewModel
import app.device.id.WebPrerenderBridge
import app.service.ServiceLocator
import common.platform.media.image.callback.ImageLoadCallback

class WebViewCommonViewModel : ViewModel() {

  var cacheHelper: ImageLoadCallback? = null

  /**
   * Appends the current time in milliseconds to the listener's unique id, so each new instance
   * gets a different session id.
   */
  val sessionId: String =
      (WebPrerenderBridge.listener.uniqueId + System.currentTimeMillis())
  val appVersion: String = (ServiceLocator.app.appVersion)

}
