package im.db.core;

import android.content.Context;

import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SmMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SystemMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.UnreadCountDao;

import im.db.session.DaoMaster;
import im.db.session.DaoSession;

/**
 * Holds the open IM database (one file per signed-in user) and its DAOs.
 */
public class DbManager {
    private static volatile DbManager instance;

    public DaoSession daoSession;
    public ContactsVoDao contactsDao;
    public MessageVoDao messageVoDao;
    /** The same DAO as messageVoDao; some callers name it so. */
    public MessageVoDao messageDao;
    public SmMessageVoDao smMessageDao;
    public SystemMessageVoDao systemMessageDao;
    public UnreadCountDao unreadCountDao;

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /** Opens (creating or upgrading) the IM database of the user uid and sets up the DAOs. */
    public synchronized void init(Context context, long uid) {
        close();
        ImDbOpenHelper helper = new ImDbOpenHelper(context.getApplicationContext(), "im_" + uid + ".db", null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newDaoSession();
        contactsDao = daoSession.contactsVoDao;
        messageVoDao = daoSession.messageVoDao;
        messageDao = daoSession.messageVoDao;
        smMessageDao = daoSession.smMessageVoDao;
        systemMessageDao = daoSession.systemMessageVoDao;
        unreadCountDao = daoSession.unreadCountDao;
    }

    public synchronized boolean isOpen() {
        return daoSession != null;
    }

    /** Closes the database (on logout); the DAOs are gone until the next init. */
    public synchronized void close() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession.getDatabase().close();
        }
        daoSession = null;
        contactsDao = null;
        messageVoDao = null;
        messageDao = null;
        smMessageDao = null;
        systemMessageDao = null;
        unreadCountDao = null;
    }
}
