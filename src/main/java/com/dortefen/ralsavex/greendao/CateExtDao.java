/*
 * Maps CateExt entities to the CATE_EXT table for greenDAO, keyed by a caller-supplied text
 * cateExtId. Each row pairs a cateId with an extKey and an extValue, all stored as nullable text
 * columns. createTable, the bindValues pair and the readEntity methods share one column order from
 * Properties: bind index n carries ordinal n-1, and cursor column offset+n carries ordinal n.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.CateExt;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CATE_EXT".
*/
public class CateExtDao extends AbstractDao<CateExt, String> {

    public static final String TABLENAME = "CATE_EXT";

    /**
     * Properties of entity CateExt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column. Its position must match the first column in
         * createTable and the first bind and cursor slot.
         */
        public final static Property CateExtId = new Property(0, String.class, "cateExtId", true, "CATE_EXT_ID");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property ExtKey = new Property(2, String.class, "extKey", false, "EXT_KEY");
        public final static Property ExtValue = new Property(3, String.class, "extValue", false, "EXT_VALUE");
    }


    public CateExtDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No index or uniqueness is declared on CATE_ID, so several rows may share a cateId. Only
        // CATE_EXT_ID is unique.
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_EXT\" (" + //
                "\"CATE_EXT_ID\" TEXT PRIMARY KEY ," + // 0: cateExtId
                "\"CATE_ID\" TEXT," + // 1: cateId
                "\"EXT_KEY\" TEXT," + // 2: extKey
                "\"EXT_VALUE\" TEXT);"); // 3: extValue
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CateExt entity) {
        // Clearing first keeps a null field from inheriting the value bound for the previous
        // entity on a reused statement.
        stmt.clearBindings();
 
        String cateExtId = entity.cateExtId;
        if (cateExtId != null) {
            // A null cateExtId is left unbound, so the key column gets NULL.
            stmt.bindString(1, cateExtId);
        }
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String extKey = entity.extKey;
        if (extKey != null) {
            stmt.bindString(3, extKey);
        }
 
        String extValue = entity.extValue;
        if (extValue != null) {
            stmt.bindString(4, extValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CateExt entity) {
        // Mirror of the DatabaseStatement overload for the platform SQLiteStatement. Both need the
        // same indexes.
        stmt.clearBindings();
 
        String cateExtId = entity.cateExtId;
        if (cateExtId != null) {
            stmt.bindString(1, cateExtId);
        }
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String extKey = entity.extKey;
        if (extKey != null) {
            stmt.bindString(3, extKey);
        }
 
        String extValue = entity.extValue;
        if (extValue != null) {
            stmt.bindString(4, extValue);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CateExt readEntity(Cursor cursor, int offset) {
        // Reads the four columns in ordinal order. With offset 3, for example, extValue comes from
        // column 6.
        CateExt entity = new CateExt( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cateExtId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // extKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // extValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CateExt entity, int offset) {
        // Overwrites all four fields of the given entity, so no field keeps a value from before
        // the read.
        entity.cateExtId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.cateId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.extKey = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.extValue = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }

    @Override
    protected final String updateKeyAfterInsert(CateExt entity, long rowId) {
        // rowId is not used. The returned key is the cateExtId set before the insert.
        return entity.cateExtId;
    }

    @Override
    public String getKey(CateExt entity) {
        if(entity != null) {
            return entity.cateExtId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CateExt entity) {
        // True only for a non-null cateExtId. A null entity is not handled here.
        return entity.cateExtId != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
