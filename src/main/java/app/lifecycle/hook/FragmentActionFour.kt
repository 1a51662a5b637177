/*
 * Holds one fragment and, when invoked with a fragment observer, reports that fragment to it as
 * paused.
 */
package app.lifecycle.hook

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class FragmentActionFour(private val fragment: Fragment) : Lambda<Unit>(1), Function1<FragmentEvent, Unit> {

	override fun invoke(fragmentObserver: FragmentEvent) {
		fragmentObserver.onFragmentPaused(fragment)
	}
}
