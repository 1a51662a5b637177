/*
 * A Runnable that finishes the given MobPushActivity, unless the activity class's static redirect
 * handles the call first.
 */
package app.push.mob

import com.meituan.robust.PatchProxy
import com.ralsavex.module.push.mob.MobPushActivity

class ActivityFinisher(val activity: MobPushActivity):Runnable {
    override fun run() {
        if (!PatchProxy.proxy(arrayOf(activity), null , MobPushActivity.changeQuickRedirect, true, 9581, arrayOf(MobPushActivity::class.java), Void.TYPE).isSupported) {
            activity.finish()
        }
    }
}
