/*
 * Single-method interface that delivers one result of type T and can be written as a Kotlin
 * lambda.
 */
package app.permission.scene

/**
 * 结果回调接口
 */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
