/*
 * Holds a fragment as a FragmentEvent handler; invoke ignores its event entirely.
 */
package app.lifecycle.hook

import androidx.fragment.app.Fragment

internal class FragmentResumeCallback(
    private val fragment: Fragment
) : (FragmentEvent) -> Unit {
    // Fragment resume 事件默认无额外处理
    override fun invoke(it: FragmentEvent) {
    }
}
