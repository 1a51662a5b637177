/*
 * Holds a fragment, its newly created view and a saved-state bundle, which may be null, and passes
 * all three unchanged to an observer's view-created callback.
 */
package app.lifecycle.hook

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

internal class FragmentViewBundleAction(
  private val fragment: Fragment,
  private val view: View,
  private val bundle: Bundle?
) : Lambda<Unit>(1), Function1<FragmentEvent, Unit> {

  override fun invoke(fragmentObserver: FragmentEvent) {
    fragmentObserver.onFragmentViewCreated(fragment, view, bundle)
  }
}
