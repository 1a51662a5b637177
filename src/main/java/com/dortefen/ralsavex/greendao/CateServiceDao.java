/*
 * Maps CateService objects to the three TEXT columns of CATE_SERVICE for greenDAO's AbstractDao.
 * The table has no primary key, so every key method reports none: readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false. As a result, rows cannot be looked up
 * or cached by key through this DAO. Writes go through the two bindValues overloads, which use
 * parameter n+1 for Properties ordinal n. Reads go through the two readEntity methods, which use
 * cursor column offset+n.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.ralsavex.dao.CateService;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class CateServiceDao extends AbstractDao {

    public static final String TABLENAME = "CATE_SERVICE";

    /**
     * Properties of entity CateService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * All three properties pass false in the primary-key position, matching the key-less
         * schema built in createTable.
         */
        public final static Property CateId = new Property(0, String.class, "cateId", false, "CATE_ID");
        public final static Property ServiceId = new Property(1, String.class, "serviceId", false, "SERVICE_ID");
        public final static Property ServiceName = new Property(2, String.class, "serviceName", false, "SERVICE_NAME");
    }


    public CateServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing CATE_SERVICE table makes this statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared unique or primary, so an identical row can be inserted more than
        // once.
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_SERVICE\" (" + //
                "\"CATE_ID\" TEXT," + // 0: cateId
                "\"SERVICE_ID\" TEXT," + // 1: serviceId
                "\"SERVICE_NAME\" TEXT);"); // 2: serviceName
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        CateService entity = (CateService) o;
        // Clearing first keeps a reused statement from carrying over the last entity's values, so
        // a null field is stored as SQL NULL.
        stmt.clearBindings();
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }
 
        String serviceId = entity.serviceId;
        if (serviceId != null) {
            stmt.bindString(2, serviceId);
        }
 
        String serviceName = entity.serviceName;
        if (serviceName != null) {
            stmt.bindString(3, serviceName);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the parameter
     * numbers must match in both.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        CateService entity = (CateService) o;
        stmt.clearBindings();
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }
 
        String serviceId = entity.serviceId;
        if (serviceId != null) {
            stmt.bindString(2, serviceId);
        }
 
        String serviceName = entity.serviceName;
        if (serviceName != null) {
            stmt.bindString(3, serviceName);
        }
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read at offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // The CateService constructor takes serviceId, serviceName, serviceIcon; cateId is set
        // after it and there is no icon column.
        CateService entity = new CateService( //
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceName
            null // serviceIcon
        );
        // cateId comes from column offset+0 and is assigned last; because bindValues never writes
        // an icon, a serviceIcon set before saving comes back null.
        entity.cateId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        // Updates cateId, serviceId and serviceName in place; any other field of the entity, such
        // as the icon, is left as it was.
        CateService entity = (CateService) o;
        entity.cateId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.serviceId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.serviceName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object o) {
        // Null even for a non-null entity, since no column serves as a key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object o) {
        // False for every entity, consistent with getKey never returning a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
