/*
 * Holds a fragment and its user-visible flag, as given at construction, and passes both unchanged
 * to an observer's visibility-changed callback.
 */
package app.lifecycle.hook

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

internal class FragmentFlagActionTwo(
  private val fragment: Fragment,
  private val isVisible: Boolean
) : Lambda<Unit>(1), Function1<FragmentEvent, Unit> {

  override fun invoke(fragmentObserver: FragmentEvent) {
    fragmentObserver.onFragmentUserVisibleChanged(fragment, isVisible)
  }
}
