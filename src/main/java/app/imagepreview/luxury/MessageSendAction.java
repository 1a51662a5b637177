/*
 * Rx error action that answers a failure by sending a message whose what is -1 to the view's main
 * handler. The Throwable itself is never inspected, only its arrival matters, and the handler
 * processes the message on its own thread.
 */
package app.imagepreview.luxury;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

/**
 * 消息发送动作
 */
public class MessageSendAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final LuxuryLocalMediaView view;

    public MessageSendAction(LuxuryLocalMediaView view) {
        this.view = view;
    }

    @Override
    public void call(Object obj) {
            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 671, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
        Throwable throwable = (Throwable) obj;
                if (!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 670, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        // obtainMessage takes a message from the shared pool already targeted at
                        // this handler, so only what needs setting before sending.
                        Message message = view.getMainHandler().obtainMessage();
                        message.what = -1;
                        view.getMainHandler().sendMessage(message);
                    }
    }
}
