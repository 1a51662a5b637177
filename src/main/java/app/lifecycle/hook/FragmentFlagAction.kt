/*
 * Holds a fragment and its hidden flag, as given at construction, and passes both to an observer's
 * hidden-changed callback.
 */
package app.lifecycle.hook

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

internal class FragmentFlagAction(
  private val fragment: Fragment,
  private val isHidden: Boolean
) : Lambda<Unit>(1), Function1<FragmentEvent, Unit> {

  override fun invoke(fragmentObserver: FragmentEvent) {
    fragmentObserver.onFragmentHiddenChanged(fragment, isHidden)
  }
}
