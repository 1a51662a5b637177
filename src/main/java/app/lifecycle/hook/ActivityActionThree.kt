/*
 * Holds one activity and, when invoked with an observer, reports that activity to it as paused.
 */
package app.lifecycle.hook

import android.app.Activity

import kotlin.jvm.internal.Lambda

internal class ActivityActionThree(
  private val activity: Activity
) : Lambda<Unit>(1), Function1<ActivityObserver, Unit> {

  override fun invoke(activityObserver: ActivityObserver) {
    activityObserver.onActivityPaused(activity)
  }
}
