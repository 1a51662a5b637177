/*
 * A BridgeRequest that adds no members, only the bound that its data be an InvokeParam;
 * AbilityLoader accepts it alongside BridgeRequest as the parameter of a BridgeMethodAnnotation2
 * method.
 */
package webview.ability

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.kraken.bridge.JsContainer

class InvokeRequest<T : InvokeParam>(
    /**
     * 协议版本
     */
    protocolVersion: String,

    /**
     * 请求的接口名
     */
    interfaceName: String,

    /**
     * 调用者标识
     */
    containerName: String,

    /**
     * 当前web容器
     */
    webContainer: JsContainer,

    /**
     * web传过来的数据
     */
    data: T
) : BridgeRequest<T>(protocolVersion, interfaceName, containerName, webContainer, data)
