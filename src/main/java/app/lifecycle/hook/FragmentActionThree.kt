/*
 * Holds one fragment and, when invoked with a fragment observer, reports that fragment to it as
 * resumed.
 */
package app.lifecycle.hook

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class FragmentActionThree(private val fragment: Fragment) : Lambda<Unit>(1), Function1<FragmentEvent, Unit> {

	override fun invoke(fragmentObserver: FragmentEvent) {
		fragmentObserver.onFragmentResumed(fragment)
	}
}
