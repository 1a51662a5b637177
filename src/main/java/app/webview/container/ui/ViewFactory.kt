/*
 * Generic factory that builds a T from an Android Context.
 */
package app.webview.container.ui

import android.content.Context

/**
 * 抽象视图创建
 */
interface ViewFactory<T> {
    fun create(context: Context): T
}
