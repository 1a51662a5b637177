/*
 * Callbacks for a conversation added or removed, each with its change payload.
 */
package app.im.dispatch.listener;

import im.db.entity.ChangePayload;

public interface ConversationListener {
    void onConversationAdded(ChangePayload payload);
    void onConversationRemoved(ChangePayload payload);
}
