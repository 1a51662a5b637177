/*
 * Holds a chrome-client delegate and a data source, both nullable until a caller assigns them.
 */
package com.ralsavex.luxurybusiness.webview.wrapper.data

import androidx.lifecycle.ViewModel
import common.platform.business.web.wrapper.client.DataSource
import app.ui.action.WebChromeClientDelegate

class WebViewClientViewModel : ViewModel() {
  var pageConfig: WebChromeClientDelegate? = null
  var dataSource: DataSource? = null

  /**
   * Throws if dataSource has not been assigned yet.
   */
  fun requireDataSource(): DataSource = dataSource!!
}
