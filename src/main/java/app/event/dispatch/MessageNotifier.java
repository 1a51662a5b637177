package app.event.dispatch;

import app.im.dispatch.listener.ChatListener;
import com.meituan.robust.ChangeQuickRedirect;
import im.db.entity.SessionEntity;

/**
 * Shared registry of ChatListener. notifyContact tells them on the calling thread that a contact
 * (session) was updated; NotifyInsertTask tells them one was added.
 */
public class MessageNotifier extends AbstractRegistry<ChatListener> {
    public static volatile MessageNotifier instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MessageNotifier getInstance() {
        if (instance == null) {
            synchronized (MessageNotifier.class) {
                if (instance == null) {
                    instance = new MessageNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyContact(SessionEntity session) {
        for (ChatListener listener : getListeners()) {
            listener.onChatUpdated(session);
        }
    }
}
