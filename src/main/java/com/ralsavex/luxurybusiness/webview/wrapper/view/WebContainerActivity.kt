package com.ralsavex.luxurybusiness.webview.wrapper.view

import android.os.Bundle
import app.web.resource.R

/** The web page's activity: a plain frame holding the page's fragment. */
class WebContainerActivity : BaseWebContainerActivity() {
    override val containerId: Int
        get() = R.id.webcontainer_activity_root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webcontainer_activity)
    }
}
