package im.db.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SmMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SystemMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.UnreadCountDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 19): registers the DAO classes and creates DAO sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DaoMaster(SQLiteDatabase db) {
        // Schema version 19 must match the one passed in OpenHelper; the open helper compares it
        // with the stored version to decide on an upgrade.
        super(new StandardDatabase(db), 19);
        // Every DAO that DaoSession looks up must be registered here. A missing entry gives the
        // session constructor a null config.
        registerDaoClass(ContactsVoDao.class);
        registerDaoClass(MessageVoDao.class);
        registerDaoClass(SmMessageVoDao.class);
        registerDaoClass(SystemMessageVoDao.class);
        registerDaoClass(UnreadCountDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // When a redirect hook is installed and reports the call as supported, its result is
        // returned and the body is skipped. Every method in these files follows this pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5031, new Class[0], AbstractDaoSession.class);
        if (result.isSupported) {
            return (AbstractDaoSession) result.result;
        }
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5030, new Class[]{IdentityScopeType.class}, AbstractDaoSession.class);
        if (result.isSupported) {
            return (AbstractDaoSession) result.result;
        }
        // A second hook, typed to DaoSession, is consulted before the session is built.
        PatchProxyResult sessionResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5029, new Class[]{IdentityScopeType.class}, DaoSession.class);
        if (sessionResult.isSupported) {
            return (DaoSession) sessionResult.result;
        }
        return new DaoSession(db, type, daoConfigMap);
    }

    public DaoSession newDaoSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5028, new Class[0], DaoSession.class);
        if (result.isSupported) {
            return (DaoSession) result.result;
        }
        // Session scope: within one session, loading the same key yields the same cached entity
        // object until clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Open helper for schema version 19.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Keep this in step with the version in the DaoMaster constructor.
            super(context, name, factory, 19);
        }
    }
}
