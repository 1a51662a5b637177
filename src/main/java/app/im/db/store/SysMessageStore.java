/*
 * Writes system-message payloads and checks for them by id through DbManager's systemMessageDao,
 * skipping both when that DAO is absent.
 */
package app.im.db.store;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.sdk.db.greendao.SystemMessageVoDao;

import app.log.Logger;
import im.db.core.DbManager;
import im.db.entity.ChangePayload;

/** System messages of the IM database (SYSTEM_MESSAGE_VO), keyed by msgId. */
public class SysMessageStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SysMessageStore INSTANCE = new SysMessageStore();

    public static SysMessageStore getInstance() {
        return INSTANCE;
    }

    public boolean isDbAvailable() {
        return DbManager.getInstance().systemMessageDao != null;
    }

    /**
     * A null id or a missing DAO answers false without a query; a count above zero means at least
     * one row has the id.
     */
    public boolean exists(Long msgId) {
        if (msgId == null || !isDbAvailable()) {
            return false;
        }
        return DbManager.getInstance().systemMessageDao.queryBuilder()
                .where(SystemMessageVoDao.Properties.MsgId.eq(msgId)).count() > 0;
    }

    public void insertOrReplace(ChangePayload message) {
        if (message == null || !isDbAvailable()) {
            return;
        }
        try {
            // insertOrReplace overwrites a row that has the same key; exceptions are logged as
            // warnings and dropped, so the caller cannot tell the write failed.
            DbManager.getInstance().systemMessageDao.insertOrReplace(message);
        } catch (Exception e) {
            Logger.appenderError(Logger.WARN, "sysmsg insertOrReplace error", e);
        }
    }
}
