/*
 * Fills PersonVerifyFragment's name and ID-card fields from the user card info reply. Errors and
 * failures write a message into the placeholder data and show its error state, from which
 * PlaceHolderRetryListener can reload. On success, for the "challenge" auth type, the name and
 * card number are shown masked, the real values are kept as the views' tags and both fields are
 * disabled; other auth types show the values as they are. Content is shown after every success
 * that no patch intercepts, including one with a null body.
 */
package app.auth.flow;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.takephoto.person.PersonVerifyFragment;
import com.ralsavex.module.takephoto.vo.UserCardInfoVo;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

import app.service.StringUtil;
import app.service.ServiceLocator;

public class UserCardInfoCallback extends ZZCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PersonVerifyFragment fragment;

    public UserCardInfoCallback(PersonVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable error) {
        if (PatchProxy.proxy(new Object[]{error},
                this, changeQuickRedirect, false, 10411, new Class[]{Throwable.class},
                Void.TYPE).isSupported) {
            return;
        }
        // When the placeholder data or layout is missing, nothing is updated and the error is not
        // shown.
        if (fragment.placeholderVo == null || fragment.placeholderLayout == null) {
            return;
        }
        // The text is written into the placeholder data before the error state is set.
        fragment.placeholderVo.errorText = "网络错误，请稍后重试";
        fragment.placeholderLayout.setState(IPlaceHolderLayout.PlaceHolderState.ERROR);
        fragment.placeholderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(int code, String message) {
        Object[] object = new Object[]{code, message};
        if (PatchProxy.proxy(object,
                this, changeQuickRedirect, false, 10410, new Class[]{Integer.TYPE, String.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (fragment.placeholderVo == null
                || fragment.placeholderLayout == null) {
            return;
        }
        // A null or empty message falls back to a generic server-error text.
        if (message == null || message.isEmpty()) {
            message = "服务端错误，请稍后重试";
        }
        fragment.placeholderVo.errorText = message;
        fragment.placeholderLayout.setState(IPlaceHolderLayout.PlaceHolderState.ERROR);
        fragment.placeholderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data},
                this, changeQuickRedirect, false, 10412, new Class[]{Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        UserCardInfoVo vo = (UserCardInfoVo)data;
        if (PatchProxy.proxy(new Object[]{vo},
                this, changeQuickRedirect, false, 10409, new Class[]{UserCardInfoVo.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (vo != null) {
            if ("challenge".equals(PersonVerifyFragment.getAuthType(fragment))) {
                String userName = vo.getUserName();
                String maskedName;
                // Each mask first tries a patch on the fragment's static accessor and then one on
                // its instance masking method. The masking below runs only when neither is
                // patched.
                PatchProxyResult nameAccessorResult = PatchProxy.proxy(new Object[]{fragment, userName}, null,
                        PersonVerifyFragment.changeQuickRedirect, true, 10399,
                        new Class[]{PersonVerifyFragment.class, String.class}, String.class);
                if (nameAccessorResult.isSupported) {
                    maskedName = (String) nameAccessorResult.result;
                } else {
                    PatchProxyResult nameMaskResult = PatchProxy.proxy(new Object[]{userName}, fragment,
                            PersonVerifyFragment.changeQuickRedirect, false, 10385, new Class[]{String.class},
                            String.class);
                    if (nameMaskResult.isSupported) {
                        maskedName = (String) nameMaskResult.result;
                    } else if (((StringUtil) ServiceLocator.stringUtil).isEmpty(userName, true)) {
                        maskedName = "";
                    } else {
                        // only the last character stays visible
                        StringBuilder builder = new StringBuilder();
                        for (int index = 0; index < userName.length() - 1; index++) {
                            builder.append('*');
                        }
                        maskedName = builder.append(userName.charAt(userName.length() - 1)).toString();
                    }
                }
                fragment.inputName.setText(maskedName);

                String cardNo = vo.getUserCardNo();
                // Stays empty when the card number is empty or shorter than six characters, so the
                // field is blank.
                String maskedCardNo = "";
                PatchProxyResult cardAccessorResult = PatchProxy.proxy(new Object[]{fragment, cardNo}, null,
                        PersonVerifyFragment.changeQuickRedirect, true, 10400,
                        new Class[]{PersonVerifyFragment.class, String.class}, String.class);
                if (cardAccessorResult.isSupported) {
                    maskedCardNo = (String) cardAccessorResult.result;
                } else {
                    PatchProxyResult cardMaskResult = PatchProxy.proxy(new Object[]{cardNo}, fragment,
                            PersonVerifyFragment.changeQuickRedirect, false, 10386, new Class[]{String.class},
                            String.class);
                    if (cardMaskResult.isSupported) {
                        maskedCardNo = (String) cardMaskResult.result;
                    } else if (!((StringUtil) ServiceLocator.stringUtil).isEmpty(cardNo, true) && cardNo.length() >= 6) {
                        // the first and last three characters stay visible
                        StringBuilder builder = new StringBuilder(cardNo.substring(0, 3));
                        for (int index = 0; index < cardNo.length() - 6; index++) {
                            builder.append('*');
                        }
                        maskedCardNo = builder.append(cardNo.substring(cardNo.length() - 3)).toString();
                    }
                }
                fragment.inputCode.setText(maskedCardNo);
                // The tags hold the unmasked values, since the visible text now contains stars.
                fragment.inputName.setTag(vo.getUserName());
                fragment.inputCode.setTag(vo.getUserCardNo());
                // Disabled so the masked prefill cannot be edited.
                fragment.inputName.setEnabled(false);
                fragment.inputCode.setEnabled(false);
            } else {
                // Other auth types prefill the raw values and leave the fields editable.
                fragment.inputName.setText(vo.getUserName());
                fragment.inputCode.setText(vo.getUserCardNo());
            }
        }
        // A patch on the fragment's static accessor can take over showing content.
        if (!PatchProxy.proxy(new Object[]{fragment}, null, PersonVerifyFragment.changeQuickRedirect, true, 10401,
                new Class[]{PersonVerifyFragment.class}, Void.TYPE).isSupported) {
            fragment.showContent();
        }
    }
}
