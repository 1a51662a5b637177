/*
 * Callbacks for a chat session that was added or updated.
 */
package app.im.dispatch.listener;

import im.db.entity.SessionEntity;

public interface ChatListener {
    void onChatAdded(SessionEntity session);
    void onChatUpdated(SessionEntity session);
}
