/*
 * Holds a fragment as a FragmentEvent handler whose invoke does nothing.
 */
package app.lifecycle.hook

import androidx.fragment.app.Fragment

internal class FragmentReadyCallback(
    private val fragment: Fragment
) : (FragmentEvent) -> Unit {
    // Fragment 就绪事件默认无额外处理
    override fun invoke(it: FragmentEvent) {
    }
}
