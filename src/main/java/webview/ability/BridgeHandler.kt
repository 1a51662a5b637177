package webview.ability

import app.kraken.bridge.JsAbility

/**
 * Ability whose methods carry [BridgeMethodAnnotation2] and take a [BridgeRequest].
 */
abstract class BridgeHandler : JsAbility()
