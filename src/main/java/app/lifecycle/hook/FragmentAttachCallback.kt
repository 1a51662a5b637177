/*
 * A function object holding a fragment and a context; calling it with any FragmentEvent does
 * nothing.
 */
package app.lifecycle.hook

import android.content.Context
import androidx.fragment.app.Fragment

internal class FragmentAttachCallback(
    private val fragment: Fragment,
    private val context: Context
) : (FragmentEvent) -> Unit {
    // Fragment attach 事件默认无额外处理
    override fun invoke(it: FragmentEvent) {
    }
}
