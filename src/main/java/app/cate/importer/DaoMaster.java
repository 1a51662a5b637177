/*
 * Sets up greenDAO for the eight category tables at schema version 1. The constructor registers
 * each DAO class with AbstractDaoMaster, which builds one DaoConfig per class into daoConfigMap;
 * newSession passes that map to DaoSession, which clones each config. createAllTables is static
 * and separate, so the caller must run it on a fresh database before any query. Passing
 * ifNotExists true lets it run again without failing on tables that already exist.
 */
package app.cate.importer;

import android.database.sqlite.SQLiteDatabase;

import com.dortefen.ralsavex.greendao.BrandInfoDao;
import com.dortefen.ralsavex.greendao.CateBrandDao;
import com.dortefen.ralsavex.greendao.CateExtDao;
import com.dortefen.ralsavex.greendao.CateInfoDao;
import com.dortefen.ralsavex.greendao.CatePropertyDao;
import com.dortefen.ralsavex.greendao.CateServiceDao;
import com.dortefen.ralsavex.greendao.ParamsInfoDao;
import com.dortefen.ralsavex.greendao.ValuesInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the category DAOs (schema version 1): registers the DAO classes, creates their tables
 * and hands out sessions.
 */
@SuppressWarnings("unchecked")
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of every registered DAO. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CateInfoDao.createTable(db, ifNotExists);
        ParamsInfoDao.createTable(db, ifNotExists);
        ValuesInfoDao.createTable(db, ifNotExists);
        CateServiceDao.createTable(db, ifNotExists);
        CatePropertyDao.createTable(db, ifNotExists);
        CateBrandDao.createTable(db, ifNotExists);
        BrandInfoDao.createTable(db, ifNotExists);
        CateExtDao.createTable(db, ifNotExists);
    }

    /**
     * Wraps a plain Android SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CateInfoDao.class);
        registerDaoClass(ParamsInfoDao.class);
        registerDaoClass(ValuesInfoDao.class);
        registerDaoClass((Class) CateServiceDao.class); // raw AbstractDao subclass
        registerDaoClass((Class) CatePropertyDao.class); // raw AbstractDao subclass
        registerDaoClass(CateBrandDao.class);
        registerDaoClass(BrandInfoDao.class);
        registerDaoClass(CateExtDao.class);
    }

    /**
     * The default session uses a session-wide identity scope, so an entity loaded twice by key
     * comes back as the same instance within that session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
