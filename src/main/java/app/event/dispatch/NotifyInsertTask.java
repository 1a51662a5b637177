package app.event.dispatch;

import app.im.dispatch.listener.ChatListener;
import im.db.entity.SessionEntity;

/**
 * Tells every ChatListener of the notifier that a contact (session) was added.
 */
public class NotifyInsertTask implements Runnable {
    public final MessageNotifier notifier;
    public final SessionEntity session;

    public NotifyInsertTask(MessageNotifier notifier, SessionEntity session) {
        this.notifier = notifier;
        this.session = session;
    }

    @Override
    public void run() {
        for (ChatListener listener : this.notifier.getListeners()) {
            listener.onChatAdded(this.session);
        }
    }
}
