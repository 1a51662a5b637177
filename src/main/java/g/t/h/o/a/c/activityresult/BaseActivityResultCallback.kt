/*
 * Receives a Boolean activity result and passes it, with the activity's pendingPermission, to
 * onRequestPermissionResult, unless PatchProxy reports the call as supported first.
 */
package g.t.h.o.a.c.activityresult

import androidx.activity.result.ActivityResultCallback
import com.meituan.robust.PatchProxy
import com.ralsavex.module.image.editor.ui.base.BaseActivity

class BaseActivityResultCallback(val activity:BaseActivity):ActivityResultCallback<Boolean>{
    override fun onActivityResult(result: Boolean) {
        if(PatchProxy.proxy(arrayOf(activity,result), null, BaseActivity.changeQuickRedirect,
                true,6936, arrayOf(BaseActivity::class.java, Boolean::class.javaObjectType),Void.TYPE).isSupported){
            return
        }
        // pendingPermission is read when the result arrives, not when this callback is built.
        activity.onRequestPermissionResult(result, activity.pendingPermission)
    }

}
