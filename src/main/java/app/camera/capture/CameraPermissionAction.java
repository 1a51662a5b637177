/*
 * Requests the camera permission for the fragment and hands the answer to
 * CameraPermissionResultListener, which continues to the capture. The usage scene comes from the
 * fragment, with a default as fallback, and it decides which description text goes with the
 * permission item.
 */
package app.camera.capture;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.privacy.permission.UsageScene;
import com.ralsavex.takephoto.selectPic.fragment.CameraFragment;

import app.permission.request.PermissionHelper;
import app.permission.request.PermissionItem;
import app.permission.request.PermissionRequest2;
import app.permission.scene.PermissionDescriptionBuilder;
import app.privacy.permission.config.PermissionDetails.PermissionGroup;
import app.privacy.permission.config.PermissionDetails.PermissionTextKeys;

public class CameraPermissionAction implements rx.functions.Action1<Void> {
   public static ChangeQuickRedirect changeQuickRedirect;
   public final CameraFragment fragment;

   public CameraPermissionAction(CameraFragment f) {
      this.fragment = f;
   }

   @Override
   public void call(Void o) {
      // Two proxy checks run in turn, first with the Object signature and then with the Void one;
      // if either reports supported, no request is made.
      if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 13851, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      }
      if (!PatchProxy.proxy(new Object[]{(Void)o}, this, changeQuickRedirect, false, 13850, new Class[]{Void.class}, Void.TYPE
        ).isSupported) {
         UsageScene scene = this.fragment.permissionScene;
         if (scene == null) {
            scene = PermissionGroup.defaultScene;
         }

         // The usage text is added to the description only when the fragment set its own scene;
         // with the default scene the plain description is used, and both take the name of the
         // resolved scene.
         PermissionRequest2 request = PermissionRequest2.obtain().setUsageScene(scene)
               .addPermission(new PermissionItem("android.permission.CAMERA",
               this.fragment.permissionScene != null
               ? PermissionDescriptionBuilder.INSTANCE.generateDescriptionWithUsage(PermissionTextKeys.cameraTextKey, scene.sceneName, "拍摄照片")
               : PermissionDescriptionBuilder.INSTANCE.generateDescription(PermissionTextKeys.cameraTextKey, scene.sceneName)));
         PermissionHelper.INSTANCE.requestPermissions(this.fragment.requireActivity(), request, new CameraPermissionResultListener(this));
      }
   }
}
