package app.auth

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceVerifyActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Takes the face SDK's guide page that [host] opened: agrees and confirms, runs [beforeFacePage],
 * then opens the face page and grants it the camera. Answers the face page.
 */
fun passGuideWithCamera(host: Activity, beforeFacePage: () -> Unit = {}): FaceVerifyActivity {
    fun <T : Activity> next(from: Activity, type: Class<T>) =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()
    val guide = next(host, FaceGuideActivity::class.java)
    guide.j.isChecked = true
    guide.confirm.performClick()
    beforeFacePage()
    return next(guide, FaceVerifyActivity::class.java).apply {
        onRequestPermissionsResult(1024, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
    }
}
