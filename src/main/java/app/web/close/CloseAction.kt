/*
 * Single-method contract for closing whatever screen an implementation wraps.
 */
package app.web.close

/**
 * 关闭指令接口
 */
interface CloseAction {
    fun close()
}
