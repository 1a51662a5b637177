/*
 * A function object holding a fragment and a nullable Bundle; any FragmentEvent passed to it is
 * ignored.
 */
package app.lifecycle.hook

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentBundleCallback(
    private val fragment: Fragment,
    private val bundle: Bundle?
) : (FragmentEvent) -> Unit {
    // 带 Bundle 的 Fragment 事件默认无额外处理
    override fun invoke(it: FragmentEvent) {
    }
}
