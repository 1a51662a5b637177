package com.ralsavex.zpm.appstart

import androidx.lifecycle.ViewModel

/** The page an app start (cold or hot) landed on, kept for the Activity it belongs to. */
class ActivityLaunchViewModel : ViewModel() {
    var pageSource: String? = null
}
