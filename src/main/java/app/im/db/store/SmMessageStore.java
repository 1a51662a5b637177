/*
 * Stores and queries SM message rows through DbManager's smMessageDao. Each lookup and write first
 * checks that the DAO exists, so without a database lookups answer false or null and writes are
 * skipped.
 */
package app.im.db.store;

import com.ralsavex.im.sdk.db.greendao.SmMessageVoDao;

import java.util.List;

import app.log.Logger;
import im.db.core.DbManager;
import im.db.entity.SmMessageVo;

/** Messages of the IM database's SM_MESSAGE_VO table, keyed by clientId. */
public class SmMessageStore {
    private static final SmMessageStore INSTANCE = new SmMessageStore();

    public static SmMessageStore getInstance() {
        return INSTANCE;
    }

    public boolean isDbAvailable() {
        return DbManager.getInstance().smMessageDao != null;
    }

    public boolean isMsgExist(Long msgId) {
        if (msgId == null || !isDbAvailable()) {
            return false;
        }
        // Matches on MsgId and counts rows, so duplicates still read as present; unlike
        // insertOrReplace, query exceptions reach the caller.
        return DbManager.getInstance().smMessageDao.queryBuilder()
                .where(SmMessageVoDao.Properties.MsgId.eq(msgId)).count() > 0;
    }

    public void insertOrReplace(SmMessageVo message) {
        if (message == null || !isDbAvailable()) {
            return;
        }
        try {
            DbManager.getInstance().smMessageDao.insertOrReplace(message);
        } catch (Exception e) {
            Logger.appenderError(Logger.WARN, "smmsg insertOrReplace error", e);
        }
    }

    /** The newest message with the given uid, or null. */
    public SmMessageVo getLatestMessage(Long uid) {
        if (uid == null || !isDbAvailable()) {
            return null;
        }
        // Sorting by Time in descending order and keeping one row gives the newest; when rows tie
        // on Time, the database picks which one comes back.
        List<SmMessageVo> list = DbManager.getInstance().smMessageDao.queryBuilder()
                .where(SmMessageVoDao.Properties.Uid.eq(uid)).orderDesc(SmMessageVoDao.Properties.Time).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
