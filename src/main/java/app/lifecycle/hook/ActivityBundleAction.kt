/*
 * Holds an activity and its saved-state bundle, which may be null, and passes both unchanged to an
 * observer's creation callback.
 */
package app.lifecycle.hook

import android.app.Activity
import android.os.Bundle

import kotlin.jvm.internal.Lambda

internal class ActivityBundleAction(
  private val activity: Activity,
  private val bundle: Bundle?
) : Lambda<Unit>(1), Function1<ActivityObserver, Unit> {

  override fun invoke(activityObserver: ActivityObserver) {
    activityObserver.onActivityCreated(activity, bundle)
  }
}
