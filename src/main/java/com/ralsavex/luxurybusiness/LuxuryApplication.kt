package com.ralsavex.luxurybusiness

import android.app.Application
import app.boot.BootManager
import app.bootstrap.AppConfigFactory
import com.ralsavex.module.core.boot.Stage

/**
 * Runs the boot tasks that need no privacy consent; the rest run once the user agrees on the
 * launch screen.
 */
class LuxuryApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        BootManager.init(AppConfigFactory.buildConfig(this, Stage.PRIVACY_NOT_GRANTED))
    }
}
