/*
 * Mutable settings for a permission dialog; every field starts null except cancelable, which
 * starts true.
 */
package app.permission.scene

/**
 * 弹窗配置
 *
 * @param T 携带额外业务场景参数的类型
 */
class DialogConfig<T> {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var permissions: Array<String>? = null
    var cancelable = true
    var value: T? = null
    var positiveCallback: (() -> Unit)? = null
    var negativeCallback: (() -> Unit)? = null
}
