package com.ralsavex.luxurybusiness

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import app.launch.ActivityFinisher
import app.launch.LaunchPresenter
import app.privacy.ShowPrivacyPolicyDialogAction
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
        window.decorView.post(ActivityFinisher(this))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
