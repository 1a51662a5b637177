package com.ralsavex.module.kraken.container

import androidx.lifecycle.LifecycleObserver
import app.kraken.bridge.JsBridgeManager

/**
 * <p>kraken的jsbridge管理类</p>
 */
class KrakenBridgeManager protected constructor() : JsBridgeManager(emptyList()), LifecycleObserver {

}
