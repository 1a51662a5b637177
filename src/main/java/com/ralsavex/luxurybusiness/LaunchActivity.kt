package com.ralsavex.luxurybusiness

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import app.launch.ActivityFinisher
import app.launch.LaunchPresenter
import app.privacy.ShowPrivacyPolicyDialogAction
import app.router.RouteBusFactory
import app.routes.RoutePaths
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.core.boot.Stage

/**
 * Launch screen: asks for the privacy consent, then runs the boot for the granted stage and
 * opens the app's first page.
 */
class LaunchActivity : FragmentActivity() {

    val presenter = LaunchPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the saved consent: granted goes on at once, otherwise the privacy dialog shows.
        ShowPrivacyPolicyDialogAction(presenter, this, null).invoke()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * Runs the boot tasks of the granted stage, opens the first page and closes this screen.
     */
    fun startApp() {
        BootManager.init(AppConfigFactory.buildConfig(application, Stage.PRIVACY_GRANTED))
        // The first page is the web home (the page whose back leaves the app).
        RouteBusFactory.create(RoutePaths.WEB)
            .setParam("url", HOME_URL)
            .navigate(this)
        window.decorView.post(ActivityFinisher(this))
    }

    companion object {
        const val HOME_URL = "https://m.market.example/platform/luxury_recycle_b/basic/auction?needHideHead=3"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
