/*
 * Falls back to copying the dialog's share text onto the system clipboard when the share-link
 * content request fails. The request layer calls onError, and the handler reads the text from the
 * dialog it was built with before writing it through the clipboard service. Robust patch hooks on
 * the dialog class can take over reading the text, the whole copy, or the inner copy step.
 */
package app.share.clipboard;

import android.text.ClipboardManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.share.vo.ShareLinkContentVo;

import app.net.error.RequestError;
import app.net.request.RequestCallback;
import app.net.request.RequestHandle;
import app.service.ServiceRegistry;

import java.util.Objects;

public class ClipboardShareHandler implements RequestCallback<ShareLinkContentVo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog whose share text is copied; fixed at construction.
     */
    public final BaseShareDialog content;

    public ClipboardShareHandler(BaseShareDialog baseShareDialog) {
        this.content = baseShareDialog;
    }

    // Copies the dialog's share text to the clipboard
    @Override
    public void onError(RequestError error, RequestHandle handle) {
        if (PatchProxy.proxy(new Object[]{error, handle}, this, changeQuickRedirect, false, 2477, new Class[]{RequestError.class, RequestHandle.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseShareDialog baseShareDialog = this.content;
        // Patch index 2471 on the dialog class may supply the text; otherwise the dialog's own
        // getShareText provides it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseShareDialog}, null, BaseShareDialog.changeQuickRedirect, true, 2471, new Class[]{BaseShareDialog.class}, String.class);
        String shareText;
        if (proxy.isSupported) {
            shareText = (String) proxy.result;
        } else {
            shareText = baseShareDialog.getShareText();
        }
        // When patch 2472 handles the copy, nothing below runs; otherwise a null dialog throws
        // NullPointerException.
        if (!PatchProxy.proxy(new Object[]{baseShareDialog, shareText}, null, BaseShareDialog.changeQuickRedirect, true, 2472, new Class[]{BaseShareDialog.class, String.class}, Void.TYPE).isSupported) {
            Objects.requireNonNull(baseShareDialog);
            // Copies only when patch 2469 declines and the JSON helper reports the text as not
            // empty, so blank text leaves the clipboard as it was.
            if (!PatchProxy.proxy(new Object[]{shareText}, baseShareDialog, BaseShareDialog.changeQuickRedirect, false, 2469, new Class[]{String.class}, Void.TYPE).isSupported && !ServiceRegistry.getJsonHelper().isEmpty(shareText, false)) {
                ClipboardManager clipboardManager = (ClipboardManager) ServiceRegistry.getResourceProvider().getContext().getSystemService("clipboard");
                // getSystemService can return null, in which case the copy is skipped without any
                // error.
                if (clipboardManager != null) {
                    clipboardManager.setText(shareText);
                }
            }
        }
    }
}
