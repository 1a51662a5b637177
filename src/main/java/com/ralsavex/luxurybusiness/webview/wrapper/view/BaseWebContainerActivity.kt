/*
 * Hosts one web content fragment in a container that the subclass supplies, and forwards activity
 * results and permission results to it. onCreate locks portrait, reads the page URL, injects route
 * parameters and may re-show the status bar, then reuses or creates the fragment under a fixed
 * tag. close reads the result code from the router view model scoped to that fragment before
 * finishing. Back presses go to the fragment's layout first, and one specific page sends the user
 * to the home screen instead.
 */
package com.ralsavex.luxurybusiness.webview.wrapper.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.luxurybusiness.webview.wrapper.data.WebViewRouterViewModel
import com.ralsavex.zzrouter.annotation.RouteParam
import app.ui.anim.AnimRes
import app.web.close.CloseAction
import app.log.Logger
import app.service.ServiceLocator
import app.router.RouteBusFactory
import view.WebContainerFragment

@RouteParam
abstract class BaseWebContainerActivity : BaseActivity(), CloseAction {
  private var webFragment: WebContainerFragment? = null

  abstract val containerId: Int

  private var pageUri: Uri? = null

  override fun close() {
    if (isFinishing || isDestroyed) {
      return
    }
    val fragment = this.webFragment ?: return
    // If creating the provider throws, the activity finishes without setting a result instead of
    // crashing.
    val provider = try {
      ViewModelProvider(fragment)
    } catch (e: Throwable) {
      null
    }
    val resultCode = provider?.get(WebViewRouterViewModel::class.java)?.resultCode
    // A null or -1 code leaves whatever result the activity already had.
    if (resultCode != null && resultCode != -1) {
      setResult(resultCode)
    }
    finish()
  }

  override fun finish() {
    super.finish()
  }

  override fun needSlideBack(): Boolean {
    // Allows slide-back when no fragment is attached yet.
    return this.webFragment?.canSlideBack ?: true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    webFragment?.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    // Custom handling applies only when the fragment back stack is empty; otherwise the default
    // pop runs in the else branch.
    if (supportFragmentManager.backStackEntryCount <= 0 && this.webFragment != null) {
      // If the layout consumes the back press, nothing more happens.
      if (this.webFragment?.containerLayout?.handleBack() == true) {
        return
      }
      // Prefix match, so the same page with any extra query parameters also counts.
      val isLogin = this.webFragment?.containerLayout?.let { it.url?.startsWith("https://m.market.example/platform/luxury_recycle_b/basic/auction?needHideHead=3") } ?: false
      if (isLogin) {
        val home = Intent(Intent.ACTION_MAIN)
        home.addCategory(Intent.CATEGORY_HOME)
        // From API 30 the home intent also carries CATEGORY_DEFAULT.
        if (Build.VERSION.SDK_INT >= 30) {
          home.addCategory(Intent.CATEGORY_DEFAULT)
        }
        try {
          startActivity(home)
        } catch (e: Exception) {
          Logger.error(Logger.WARN, "backToLaunch EXCEPTION", e)
          // If the launcher cannot be started, back falls through to the normal behaviour.
          super.onBackPressed()
        }
        // The slide animation is applied even when the fallback ran.
        overridePendingTransition(AnimRes.slide_in_from_left, AnimRes.slide_out_to_right)

        return
      }
      super.onBackPressed()
    } else {
      // If the default back handling throws, the activity finishes directly.
      try {
        super.onBackPressed()
      } catch (e: Exception) {
        e.printStackTrace()
        finish()
      }
    }

  }

  @SuppressLint("SourceLockedOrientationActivity")
  override fun onCreate(savedInstanceState: Bundle?) {
    //强制竖屏
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    super.onCreate(savedInstanceState)
    // Must run before fixBatteryStatusBarHidden, which reads this URI's query.
    pageUri = intent?.extras?.getString("url")?.let {
      Uri.parse(it)
    }
    if (intent != null) {
      // Fills this activity's @RouteParam fields from the same extras.
      RouteBusFactory.inject(this, intent.extras)
    }
    fixBatteryStatusBarHidden()
    //Fragment存在恢复逻辑，Fragment意外淘汰可以自恢复
    var webFragment: WebContainerFragment? = supportFragmentManager.findFragmentByTag("WebViewFragmentTag") as WebContainerFragment?
    if (webFragment == null) {
      webFragment = WebContainerFragment()
    }
    this.webFragment = webFragment
    // host and arguments are set again on a restored fragment as well.
    webFragment.host = this
    webFragment.arguments = this@BaseWebContainerActivity.intent?.extras
    supportFragmentManager
        .beginTransaction()
        .replace(containerId, webFragment, "WebViewFragmentTag")
        .commitAllowingStateLoss()
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    webFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            // Any throw is only logged, so the portrait lock in onCreate cannot crash startup.
            super.setRequestedOrientation(requestedOrientation)
        } catch (throwable: Throwable) {
            Logger.log("setRequestedOrientation throwable:$throwable")
        }
    }

  private fun fixBatteryStatusBarHidden() {
    // A needHideHead query parameter in the URL overrides an extra of the same name.
    val needHideHead = pageUri?.getQueryParameter("needHideHead") ?: intent?.extras?.getString("needHideHead")
    // For example, needHideHead=3 qualifies, while 1 or a missing value leaves the status bar
    // alone.
    val needHidden = (needHideHead == "2" || needHideHead == "3")
    if (needHidden) {
      val battery = ServiceLocator.batteryKey
      val window = this.window
      // Changes the window only when the status bar is currently hidden.
      if (window != null && battery.isStatusBarHidden(window)) {
        battery.setStatusBarHidden(window, false)
      }
    }
  }
}
