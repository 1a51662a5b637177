/*
 * Builds the launch intent for WebContainerActivity from a route bus, copying its flags and
 * extras; it returns null when there is no context.
 */
package com.ralsavex.luxurybusiness.webview.wrapper.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.vo.RouteBus
import common.platform.router.RouteJumper

@Route(tradeLine = "core", pageType = "web", action = "jump")
class WebViewEntrance : RouteJumper {
  override fun jump(context: Context?, bus: RouteBus?): Intent? {
    val intent = context?.let {
      Intent(context, WebContainerActivity::class.java).apply {
        bus?.let {
          // A bus flag value of 0 keeps the intent's own flags.
          if (it.flags != 0) {
            flags = it.flags
          }
          // A non-Activity context has no task, so starting an activity from it needs NEW_TASK.
          if (context !is Activity) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          }
          putExtras(it.extras)
        }
      }
    }
    return intent?.apply {
      // Read URI permission is added to every intent that was built.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
  }
}
