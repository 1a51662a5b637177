/*
 * Callbacks for a saved message, a message updated by uid and client id, and a read-up-to-time
 * event.
 */
package app.im.dispatch.listener;

import androidx.annotation.NonNull;

import im.db.entity.MessageVo;

public interface MessageEventListener {
    void onMessageSaved(MessageVo message);
    void onMessageUpdated(long uid, long clientId, @NonNull MessageVo message);
    void onMessageRead(long uid, long time);
}
