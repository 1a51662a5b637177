/*
 * Holds a dialog's content and callbacks as mutable public fields, filled in directly or through
 * chained setters that return the same builder. Each factory and setter first asks PatchProxy
 * whether the shared changeQuickRedirect handles the call; if so, it returns that redirect's
 * result and leaves this builder untouched. The builder shows nothing itself: other code reads its
 * fields, as DialogItemClickListener does with itemListener when a row is tapped.
 */
package app.webview.container.ui

import android.content.DialogInterface
import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DialogBuilder<T> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Returns a new empty builder, or the redirect's result cast unchecked to
         * DialogBuilder<T>.
         */
        fun <T> create(): DialogBuilder<T> {
            val patchProxyResult = PatchProxy
                    .proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                            11809, arrayOf<Class<*>?>(), DialogBuilder::class.java)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as DialogBuilder<T>
            } else {
                DialogBuilder<T>()
            }
        }
    }

    @JvmField
    var title: CharSequence? = null
    @JvmField
    var message: CharSequence? = null
    @JvmField
    var buttonTexts: List<String>? = null
    /**
     * Caller-defined payload typed by T, carried alongside the dialog content.
     */
    @JvmField
    var extra: T? = null
    @JvmField
    var positiveListener: ButtonListener? = null
    @JvmField
    var negativeListener: ButtonListener? = null
    /**
     * Called with the tapped row position by DialogItemClickListener before it dismisses the
     * dialog.
     */
    @JvmField
    var itemListener: ItemSelectListener? = null
    @JvmField
    var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Unlike the other setters, this returns DialogBuilder<*>, so a chain that continues from it
     * loses T; the list reference is stored as given.
     */
    fun setButtonTexts(btnText: List<String>): DialogBuilder<*> {
        val patchProxyResult = PatchProxy
                .proxy(arrayOf<Any?>(btnText), this, changeQuickRedirect, false,
                        11804, arrayOf<Class<*>?>(List::class.java), DialogBuilder::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as DialogBuilder<*>
        } else {
            this.buttonTexts = btnText
            return this
        }
    }

    /**
     * Replaces any listener set earlier; the same holds for the negative setter below.
     */
    fun setPositiveListener(listener: ButtonListener): DialogBuilder<T> {
        val patchProxyResult = PatchProxy
                .proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false,
                        11805, arrayOf<Class<*>?>(ButtonListener::class.java), DialogBuilder::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as DialogBuilder<T>
        } else {
            this.positiveListener = listener
            return this
        }
    }

    fun setNegativeListener(listener: ButtonListener): DialogBuilder<T> {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(listener),
                this, changeQuickRedirect, false, 11806,
                arrayOf<Class<*>?>(ButtonListener::class.java), DialogBuilder::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as DialogBuilder<T>
        } else {
            this.negativeListener = listener
            return this
        }
    }
}
