/*
 * Callbacks for a received message, a deletion keyed by uid, message id and time, and an
 * acknowledgement that carries the message.
 */
package app.im.dispatch.listener;

import androidx.annotation.NonNull;

import im.db.entity.SmMessageVo;

public interface MessageStatusListener {
    void onMessageReceived(@NonNull SmMessageVo message);
    void onMessageDeleted(long uid, long msgId, long time);
    void onMessageAcked(long uid, long msgId, long time, @NonNull SmMessageVo message);
}
