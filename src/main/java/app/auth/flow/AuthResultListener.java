/*
 * Ends real-person verification for a PersonVerifyFragment. When the signed-result request returns
 * a body, it routes to the jump URL in that body and closes the hosting activity. A null body, and
 * every login failure, leaves the screen as it is, because the callbacks have already shown their
 * toasts by the time they call in.
 */
package app.auth.flow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.takephoto.person.PersonVerifyFragment;
import com.ralsavex.module.takephoto.vo.UserAuthCallbackVo;
import com.ralsavex.module.takephoto.vo.UserAuthErrorToastVo;

import app.router.RouteBusFactory;
import face.verify.sdk.core.auth.model.result.AuthLoginResult;
import face.verify.sdk.core.auth.model.result.AuthRecognitionResult;

public class AuthResultListener implements RealPersonAuthFlow.ResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PersonVerifyFragment fragment;

    public AuthResultListener(PersonVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthCallback(AuthRecognitionResult authResult, final UserAuthCallbackVo vo, String tag) {
        if (PatchProxy.proxy(new Object[] { authResult, vo, tag }, this, changeQuickRedirect, false, 10413, new Class[] { AuthRecognitionResult.class, UserAuthCallbackVo.class, String.class }, Void.TYPE).isSupported) {
            return;
        }
        // AuthSignCallback's error and fail paths pass null after showing a toast, so there is
        // nowhere to navigate.
        if (vo == null) {
            return;
        }
        // Navigation is started from the activity before it is finished. The finish step is
        // skipped when the fragment no longer has an activity.
        RouteBusFactory.parse(vo.getJumpUrl()).navigate(fragment.getActivity());
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onAuthFailed(AuthLoginResult loginResult, UserAuthErrorToastVo vo, String tag) {
        // do nothing
    }
}
