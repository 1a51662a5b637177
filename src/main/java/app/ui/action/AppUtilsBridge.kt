package app.ui.action

import app.hybrid.core.delegate.WebDelegate
import app.ui.anim.utils.AppUtilsImpl

/**
 * The web delegate of the hybrid bridge: hands the pages the app's utilities.
 */
class AppUtilsBridge(@JvmField val appUtils: AppUtilsImpl) : WebDelegate
