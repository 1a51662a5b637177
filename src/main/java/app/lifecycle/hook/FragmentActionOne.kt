/*
 * Holds one fragment and, when invoked with a fragment observer, reports to it that the fragment's
 * view was destroyed.
 */
package app.lifecycle.hook

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class FragmentActionOne(private val fragment: Fragment) : Lambda<Unit>(1), Function1<FragmentEvent, Unit> {

	override fun invoke(fragmentObserver: FragmentEvent) {
		fragmentObserver.onFragmentViewDestroyed(fragment)
	}
}
