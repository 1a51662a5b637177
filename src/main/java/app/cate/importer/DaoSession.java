/*
 * Creates one DAO for each of the eight category entities and registers each under its entity
 * class, so the session's generic entity methods find the right DAO. Every DAO gets its own clone
 * of the master's DaoConfig with an identity scope of the requested type. Sessions built from the
 * same master therefore share table metadata but not cached entities.
 */
package app.cate.importer;

import com.dortefen.ralsavex.dao.BrandInfo;
import com.dortefen.ralsavex.dao.CateBrand;
import com.dortefen.ralsavex.dao.CateExt;
import com.dortefen.ralsavex.dao.CateInfo;
import com.dortefen.ralsavex.dao.CateProperty;
import com.dortefen.ralsavex.dao.CateService;
import com.dortefen.ralsavex.dao.ParamsInfo;
import com.dortefen.ralsavex.dao.ValuesInfo;
import com.dortefen.ralsavex.greendao.BrandInfoDao;
import com.dortefen.ralsavex.greendao.CateBrandDao;
import com.dortefen.ralsavex.greendao.CateExtDao;
import com.dortefen.ralsavex.greendao.CateInfoDao;
import com.dortefen.ralsavex.greendao.CatePropertyDao;
import com.dortefen.ralsavex.greendao.CateServiceDao;
import com.dortefen.ralsavex.greendao.ParamsInfoDao;
import com.dortefen.ralsavex.greendao.ValuesInfoDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the category tables: one DAO per entity, each with its own clone of the master's
 * config (and so its own identity scope).
 */
public class DaoSession extends AbstractDaoSession {

    public final CateInfoDao cateInfoDao;
    public final ParamsInfoDao paramsInfoDao;
    public final ValuesInfoDao valuesInfoDao;
    public final CateServiceDao cateServiceDao;
    public final CatePropertyDao catePropertyDao;
    public final CateBrandDao cateBrandDao;
    public final BrandInfoDao brandInfoDao;
    public final CateExtDao cateExtDao;

    /**
     * daoConfigMap must hold a config for every DAO class created below; the map from
     * DaoMaster.newSession has all eight because the DaoMaster constructor registered them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        cateInfoDao = new CateInfoDao(config(daoConfigMap, CateInfoDao.class, type), this);
        paramsInfoDao = new ParamsInfoDao(config(daoConfigMap, ParamsInfoDao.class, type), this);
        valuesInfoDao = new ValuesInfoDao(config(daoConfigMap, ValuesInfoDao.class, type), this);
        cateServiceDao = new CateServiceDao(config(daoConfigMap, CateServiceDao.class, type), this);
        catePropertyDao = new CatePropertyDao(config(daoConfigMap, CatePropertyDao.class, type), this);
        cateBrandDao = new CateBrandDao(config(daoConfigMap, CateBrandDao.class, type), this);
        brandInfoDao = new BrandInfoDao(config(daoConfigMap, BrandInfoDao.class, type), this);
        cateExtDao = new CateExtDao(config(daoConfigMap, CateExtDao.class, type), this);

        // Each entity class maps to its DAO here; without a registration, the session's generic
        // insert, load and delete calls would fail for that entity.
        registerDao(CateInfo.class, cateInfoDao);
        registerDao(ParamsInfo.class, paramsInfoDao);
        registerDao(ValuesInfo.class, valuesInfoDao);
        registerDao(CateService.class, cateServiceDao);
        registerDao(CateProperty.class, catePropertyDao);
        registerDao(CateBrand.class, cateBrandDao);
        registerDao(BrandInfo.class, brandInfoDao);
        registerDao(CateExt.class, cateExtDao);
    }

    /**
     * Cloning leaves the master's config untouched; calling initIdentityScope on the shared config
     * would give every session the same cache. A class missing from the map makes get return null,
     * and the clone call then throws NullPointerException.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<?> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }
}
