/*
 * Holds the texts and click listeners for one placeholder display. All fields are optional and
 * mutable, type defaults to 0, and the class has no behaviour of its own.
 */
package app.placeholder

import android.view.View

import com.meituan.robust.ChangeQuickRedirect

class PlaceHolderModel(
    var type: Int = 0,
    var description: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var actionText: String? = null,
    var actionListener: View.OnClickListener? = null,
    var message: CharSequence? = null,
    var secondaryListener: View.OnClickListener? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? =
            null
    }
}
