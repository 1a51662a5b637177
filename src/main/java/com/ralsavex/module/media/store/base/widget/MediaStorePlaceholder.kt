/*
 * A layout that covers content with a loading spinner and text, or with an error message, and
 * hides itself when idle. The binding is inflated once in init as children of this layout, and
 * setState is the only method that changes them. Each call reads the given ViewState and sets the
 * visibility of the whole layout, the progress bar and the text.
 */
package com.ralsavex.module.media.store.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RestrictTo
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.base.databinding.MediaStoreViewPlaceholderBinding

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaStorePlaceholder @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: MediaStoreViewPlaceholderBinding

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated views become direct children of this
        // ConstraintLayout.
        binding = MediaStoreViewPlaceholderBinding.inflate(inflater, this, true)
    }

    /**
     * IdleState only hides the outer layout and leaves the child views as they were. Each Loading
     * or Failed call sets the children again, so no leftover state shows.
     */
    fun setState(state: ViewState) {
        if (PatchProxy.proxy(
                arrayOf(state),
                this,
                changeQuickRedirect,
                false,
                7604,
                arrayOf(ViewState::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The two singleton states are matched with ==. Failed is matched by type because each
        // instance carries its own message.
        if (state == ViewState.LoadingState) {
            visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = "加载中..."
        } else if (state == ViewState.IdleState) {
            visibility = View.GONE
        } else if (state is ViewState.Failed) {
            visibility = View.VISIBLE
            // In the failed state the spinner is hidden and only the text remains. For example,
            // Failed("timeout") shows "timeout" with no progress bar.
            binding.progressBar.visibility = View.GONE
            binding.textView.visibility = View.VISIBLE
            binding.textView.text = state.message
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    sealed class ViewState {
        object LoadingState : ViewState()
        object IdleState : ViewState()
        /**
         * As a data class, two Failed values with the same message are equal.
         */
        data class Failed(val message: String) : ViewState() {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }
        }
    }

}
