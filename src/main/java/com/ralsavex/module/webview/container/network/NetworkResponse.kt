package com.ralsavex.module.webview.container.network

/**
 * The server's answer envelope: code 0 is success, [respData] the payload.
 */
class NetworkResponse<T>(
    var respCode: Int = -1,
    var respData: T? = null,
    var errMsg: String? = null,
)
