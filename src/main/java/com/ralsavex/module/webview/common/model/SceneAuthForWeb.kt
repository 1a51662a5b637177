/*
 * Nullable holder for the scene key, name and alert text of a web permission prompt.
 */
package com.ralsavex.module.webview.common.model

import androidx.annotation.Keep

/**
 * H5权限弹框触发的配置
 */
@Keep
class SceneAuthForWeb {
    var authScene: String? = null
    var authAlertContent: String? = null
    var authSceneName: String? = null
}
