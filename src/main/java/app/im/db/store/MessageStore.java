/*
 * Reads and writes chat message rows through DbManager's message DAO. When that DAO is absent,
 * calls return null or do nothing. Lookups and single writes log database exceptions and drop
 * them, so callers see a missing row rather than an error; the batch update does not catch them.
 * saveMessage goes through insertOrReplace, which turns any other Message2 into a MessageVo row
 * before storing it.
 */
package app.im.db.store;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;

import app.log.Logger;
import app.net.ImLogger;
import im.db.core.DbManager;
import im.db.entity.Message2;
import im.db.entity.MessageVo;

import java.util.List;

/**
 * Chat messages of the IM database (MESSAGE_VO), keyed by clientId.
 */
public class MessageStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile MessageStore instance;

    /** Set when the database was upgraded: messages not yet acked by the server are sent again. */
    public volatile boolean needsResend;

    public static MessageStore getInstance() {
        if (instance == null) {
            synchronized (MessageStore.class) {
                if (instance == null) {
                    instance = new MessageStore();
                }
            }
        }
        return instance;
    }

    public boolean isDbAvailable() {
        return DbManager.getInstance().messageVoDao != null;
    }

    /**
     * A null id counts as absent without a query; otherwise existence means queryByClientId found
     * a row, so a failed query also reads as absent.
     */
    public boolean isMsgExist(Long clientId) {
        return clientId != null && queryByClientId(clientId) != null;
    }

    public MessageVo queryByClientId(long clientId) {
        if (!isDbAvailable()) {
            return null;
        }
        try {
            // Limiting to one row keeps unique() from failing when several rows share a clientId;
            // no match yields null.
            return DbManager.getInstance().messageVoDao.queryBuilder()
                    .where(MessageVoDao.Properties.ClientId.eq(clientId)).limit(1).unique();
        } catch (Exception e) {
            Logger.appenderError(Logger.WARN, "message queryByClientId error", e);
            return null;
        }
    }

    /** Stores a new or changed message; the flags tell whether it was pushed and is to be counted unread. */
    public void saveMessage(MessageVo message, boolean pushed, boolean countUnread) {
        insertOrReplace(message);
    }

    public void insertOrReplace(Message2 message) {
        if (message == null || !isDbAvailable()) {
            return;
        }
        try {
            // A MessageVo is stored as it is; any other Message2 is copied field by field first,
            // so fields that copy leaves out are not stored.
            MessageVo row = message instanceof MessageVo ? (MessageVo) message : copy(message);
            DbManager.getInstance().messageVoDao.insertOrReplace(row);
        } catch (Exception e) {
            Logger.appenderError(Logger.WARN, "message insertOrReplace error", e);
            ImLogger.trace("imdb", "insertOrReplace", "error", e.toString());
        }
    }

    public void updateMessages(List<MessageVo> list) {
        if (list == null || list.isEmpty() || !isDbAvailable()) {
            return;
        }
        // updateInTx writes the whole list in one transaction; unlike the other writes here, its
        // exceptions reach the caller.
        DbManager.getInstance().messageVoDao.updateInTx(list);
    }

    private static MessageVo copy(Message2 m) {
        MessageVo v = new MessageVo();
        v.clientId = m.clientId;
        v.msgId = m.msgId;
        v.targetUid = m.targetUid;
        v.time = m.time;
        v.type = m.type;
        v.isReceived = m.isReceived;
        v.sendStatus = m.sendStatus;
        v.readStatus = m.readStatus;
        v.content = m.content;
        v.isBackward = m.isBackward;
        v.triggerMsgId = m.triggerMsgId;
        return v;
    }
}
