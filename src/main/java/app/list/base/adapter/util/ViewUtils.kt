package app.list.base.adapter.util

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity

/** The activity this view's context wraps, or null. */
fun View.findActivity(): ComponentActivity? {
    var context: Context? = context
    while (context != null && context !is ComponentActivity) {
        context = (context as? ContextWrapper)?.baseContext
    }
    return context as? ComponentActivity
}

/** [color] with its alpha scaled by [alpha] (0-255). */
fun multiplyAlpha(color: Int, alpha: Int): Int =
    Color.argb(Color.alpha(color) * alpha.coerceIn(0, 255) / 255, Color.red(color), Color.green(color), Color.blue(color))
