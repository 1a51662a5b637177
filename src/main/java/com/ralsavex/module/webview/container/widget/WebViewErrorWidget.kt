/*
 * Provides a half-transparent error overlay that starts GONE and inflates its content only on the
 * first show(). The close and reload buttons get listener objects built with this widget. A
 * message set before or after inflation ends up in the text view. hide() and detaching from the
 * window both cancel countdownDismissJob, which callers assign.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.web.resource.R
import kotlinx.coroutines.Job
import app.webview.container.ui.ErrorCloseClickListener
import app.webview.container.ui.ErrorRetryClickListener
import com.meituan.robust.ChangeQuickRedirect

class WebViewErrorWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Kept so that a message set before the first show() can be applied when init() inflates the
     * layout.
     */
    private var errorMessage: String? = null
    private var errorMessageView: TextView? = null
    var reloadButton: TextView? = null
        private set
    var listener: ErrorCallback? = null
        private set
    var countdownDismissJob: Job? = null

    init {
        // An alpha of 125 out of 255 gives a roughly half-transparent black backdrop.
        setBackgroundColor(Color.argb(125, 0, 0, 0))
        visibility = GONE
    }

    fun setErrorMessage(message: String) {
        this.errorMessage = message
        this.errorMessageView?.text = message
    }

    fun show() {
        // errorMessageView stays null until init() runs, so the first call inflates the layout and
        // later calls only make the widget visible.
        if (errorMessageView == null) {
            init()
        }
        visibility = VISIBLE
    }

    // 首次展示时才加载错误页布局
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.webcontainer_error_widget, this, true)

        errorMessageView = findViewById(R.id.error_message)
        errorMessage?.let {
            errorMessageView?.text = it
        }

        // The !! throws if the inflated layout has no error_close view.
        findViewById<View>(R.id.error_close)!!.setOnClickListener(ErrorCloseClickListener(this))
        reloadButton = findViewById<TextView>(R.id.error_reload)
        reloadButton?.setOnClickListener(ErrorRetryClickListener(this))
    }

    fun setCallback(callback: ErrorCallback) {
        this.listener = callback
    }

    fun hide() {
        visibility = GONE
        // Cancelling stops a pending countdown after the widget is hidden. The job reference is
        // kept, not cleared.
        countdownDismissJob?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownDismissJob?.cancel()
    }

    /**
     * The callback stored by setCallback, which is readable through listener.
     */
    public interface ErrorCallback {
        abstract fun onReload()
        abstract fun onClose()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
