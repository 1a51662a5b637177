/*
 * Maps CateBrand entities to the CATE_BRAND table for greenDAO, with a text cateId as primary key
 * instead of a numeric row id. createTable, the two bindValues methods and the read methods all
 * use the Properties ordinal order: cateId, brandTitle, brandStatus. Because the key is text, the
 * caller must set cateId before inserting; the database does not assign it.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.CateBrand;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CATE_BRAND".
*/
public class CateBrandDao extends AbstractDao<CateBrand, String> {

    public static final String TABLENAME = "CATE_BRAND";

    /**
     * Properties of entity CateBrand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property BrandTitle = new Property(1, String.class, "brandTitle", false, "BRAND_TITLE");
        public final static Property BrandStatus = new Property(2, Integer.class, "brandStatus", false, "BRAND_STATUS");
    }


    public CateBrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY makes CATE_ID unique but is not a row id alias. Inserting a second row
        // with the same cateId fails with a constraint error unless an insert-or-replace is used.
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_BRAND\" (" + //
                "\"CATE_ID\" TEXT PRIMARY KEY ," + // 0: cateId
                "\"BRAND_TITLE\" TEXT," + // 1: brandTitle
                "\"BRAND_STATUS\" INTEGER);"); // 2: brandStatus
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CateBrand entity) {
        // Reset first so an unset brandTitle or brandStatus is written as NULL, not as a value
        // bound for an earlier entity.
        stmt.clearBindings();
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }
 
        String brandTitle = entity.brandTitle;
        if (brandTitle != null) {
            stmt.bindString(2, brandTitle);
        }
 
        Integer brandStatus = entity.brandStatus;
        if (brandStatus != null) {
            stmt.bindLong(3, brandStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CateBrand entity) {
        stmt.clearBindings();
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }
 
        String brandTitle = entity.brandTitle;
        if (brandTitle != null) {
            stmt.bindString(2, brandTitle);
        }
 
        Integer brandStatus = entity.brandStatus;
        if (brandStatus != null) {
            stmt.bindLong(3, brandStatus);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CateBrand readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so the column
        // reading lives in one place.
        CateBrand entity = new CateBrand();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CateBrand entity, int offset) {
        entity.cateId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.brandTitle = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // brandStatus is checked with isNull first, because getInt alone would not yield null for
        // a NULL cell.
        entity.brandStatus = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
     }

    @Override
    protected final String updateKeyAfterInsert(CateBrand entity, long rowId) {
        // The SQLite row id is ignored. The key is the cateId the entity already carries.
        return entity.cateId;
    }

    @Override
    public String getKey(CateBrand entity) {
        if(entity != null) {
            return entity.cateId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CateBrand entity) {
        // Only a non-null cateId counts as a key, and the entity itself must not be null.
        return entity.cateId != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
