/*
 * Holds an activity and its outgoing state bundle, which may be null, and passes both unchanged to
 * an observer's save-instance-state callback.
 */
package app.lifecycle.hook

import android.app.Activity
import android.os.Bundle

import kotlin.jvm.internal.Lambda

internal class ActivityBundleActionTwo(
  private val activity: Activity,
  private val outState: Bundle?
) : Lambda<Unit>(1), Function1<ActivityObserver, Unit> {

  override fun invoke(activityObserver: ActivityObserver) {
    activityObserver.onActivitySaveInstanceState(activity, outState)
  }
}
