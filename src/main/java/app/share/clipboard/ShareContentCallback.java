/*
 * Listens to share panel events on behalf of the dialog it was created for; it keeps only that
 * dialog and declares no handler methods of its own.
 */
package app.share.clipboard;

import com.meituan.robust.ChangeQuickRedirect;

import app.share.panel.SharePanel;

public class ShareContentCallback implements SharePanel.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BaseShareDialog content;

    public ShareContentCallback(BaseShareDialog baseShareDialog) {
        this.content = baseShareDialog;
    }
}
