package im.db.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SmMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SystemMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.UnreadCountDao;

import im.db.entity.ChangePayload;
import im.db.entity.MessageVo;
import im.db.entity.SessionEntity;
import im.db.entity.SmMessageVo;
import im.db.entity.UnreadCount;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final DaoConfig contactsConfig;
    public final DaoConfig messageConfig;
    public final DaoConfig smMessageConfig;
    public final DaoConfig systemMessageConfig;
    public final DaoConfig unreadCountConfig;

    public final ContactsVoDao contactsVoDao;
    public final MessageVoDao messageVoDao;
    public final SmMessageVoDao smMessageVoDao;
    public final SystemMessageVoDao systemMessageVoDao;
    public final UnreadCountDao unreadCountDao;

    /**
     * Builds one DAO for each config registered in DaoMaster. Each lookup by DAO class must
     * succeed, or get(...).clone() throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is its own, and sessions never
        // share cached entities.
        contactsConfig = daoConfigMap.get(ContactsVoDao.class).clone();
        contactsConfig.initIdentityScope(type);

        messageConfig = daoConfigMap.get(MessageVoDao.class).clone();
        messageConfig.initIdentityScope(type);

        smMessageConfig = daoConfigMap.get(SmMessageVoDao.class).clone();
        smMessageConfig.initIdentityScope(type);

        systemMessageConfig = daoConfigMap.get(SystemMessageVoDao.class).clone();
        systemMessageConfig.initIdentityScope(type);

        unreadCountConfig = daoConfigMap.get(UnreadCountDao.class).clone();
        unreadCountConfig.initIdentityScope(type);

        contactsVoDao = new ContactsVoDao(contactsConfig, this);
        messageVoDao = new MessageVoDao(messageConfig, this);
        smMessageVoDao = new SmMessageVoDao(smMessageConfig, this);
        systemMessageVoDao = new SystemMessageVoDao(systemMessageConfig, this);
        unreadCountDao = new UnreadCountDao(unreadCountConfig, this);

        // Maps entity classes to DAOs for the generic insert and load calls of AbstractDaoSession.
        // Message2 rows are read as MessageVo; ChangePayload goes to SystemMessageVoDao and SessionEntity to ContactsVoDao.
        registerDao(SessionEntity.class, contactsVoDao);
        registerDao(MessageVo.class, messageVoDao);
        registerDao(SmMessageVo.class, smMessageVoDao);
        registerDao(ChangePayload.class, systemMessageVoDao);
        registerDao(UnreadCount.class, unreadCountDao);
    }

    /**
     * Empties the identity scope of every DAO. No rows are deleted; later loads read from the
     * database again.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contactsConfig.clearIdentityScope();
        messageConfig.clearIdentityScope();
        smMessageConfig.clearIdentityScope();
        systemMessageConfig.clearIdentityScope();
        unreadCountConfig.clearIdentityScope();
    }

}
