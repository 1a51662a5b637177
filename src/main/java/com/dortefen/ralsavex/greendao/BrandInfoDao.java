/*
 * Maps BrandInfo entities to the BRAND_INFO SQLite table for greenDAO. createTable defines the
 * columns, the bindValues pair copies entity fields into statement parameters, and the readEntity
 * and readKey methods rebuild entities from cursor rows. All of them rely on one column order, the
 * ordinals in Properties: bind parameter n holds ordinal n-1, and a cursor column sits at offset
 * plus ordinal. The numeric _id key is filled from the SQLite row id after an insert.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.BrandInfo;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BRAND_INFO".
*/
public class BrandInfoDao extends AbstractDao<BrandInfo, Long> {

    public static final String TABLENAME = "BRAND_INFO";

    /**
     * Properties of entity BrandInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 give the column order shared by the table definition, the statement bind
         * indexes and the cursor offsets. Changing one requires changing all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property BrandId = new Property(2, String.class, "brandId", false, "BRAND_ID");
        public final static Property BrandName = new Property(3, String.class, "brandName", false, "BRAND_NAME");
        public final static Property BrandEnName = new Property(4, String.class, "brandEnName", false, "BRAND_EN_NAME");
        public final static Property BrandPic = new Property(5, String.class, "brandPic", false, "BRAND_PIC");
        public final static Property SortOrder = new Property(6, Integer.class, "sortOrder", false, "SORT_ORDER");
    }


    public BrandInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an insert
        // with no id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATE_ID\" TEXT," + // 1: cateId
                "\"BRAND_ID\" TEXT," + // 2: brandId
                "\"BRAND_NAME\" TEXT," + // 3: brandName
                "\"BRAND_EN_NAME\" TEXT," + // 4: brandEnName
                "\"BRAND_PIC\" TEXT," + // 5: brandPic
                "\"SORT_ORDER\" INTEGER);"); // 6: sortOrder
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrandInfo entity) {
        // Clears earlier bindings first. A null field is then bound as SQL NULL rather than
        // keeping the value left from a previous entity when the compiled statement is reused.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            // Bind indexes are one-based, ordinal plus one. A null id left unbound lets SQLite
            // pick the key on insert.
            stmt.bindLong(1, id);
        }
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String brandId = entity.brandId;
        if (brandId != null) {
            stmt.bindString(3, brandId);
        }
 
        String brandName = entity.brandName;
        if (brandName != null) {
            stmt.bindString(4, brandName);
        }
 
        String brandEnName = entity.brandEnName;
        if (brandEnName != null) {
            stmt.bindString(5, brandEnName);
        }
 
        String brandPic = entity.brandPic;
        if (brandPic != null) {
            stmt.bindString(6, brandPic);
        }
 
        Integer sortOrder = entity.sortOrder;
        if (sortOrder != null) {
            // The Integer is widened to long because bindLong is the statement's only whole-number
            // binder.
            stmt.bindLong(7, sortOrder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BrandInfo entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type. The two
        // must stay in step.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String brandId = entity.brandId;
        if (brandId != null) {
            stmt.bindString(3, brandId);
        }
 
        String brandName = entity.brandName;
        if (brandName != null) {
            stmt.bindString(4, brandName);
        }
 
        String brandEnName = entity.brandEnName;
        if (brandEnName != null) {
            stmt.bindString(5, brandEnName);
        }
 
        String brandPic = entity.brandPic;
        if (brandPic != null) {
            stmt.bindString(6, brandPic);
        }
 
        Integer sortOrder = entity.sortOrder;
        if (sortOrder != null) {
            stmt.bindLong(7, sortOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is read from
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BrandInfo readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first because getLong and getInt would not return null for a
        // NULL cell. For example, with offset 0, sortOrder is read from column 6 and stays null
        // when that cell is NULL.
        BrandInfo entity = new BrandInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brandId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brandEnName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brandPic
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // sortOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BrandInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, such as when it is refreshed from
        // the database.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cateId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.brandId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.brandName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.brandEnName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.brandPic = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.sortOrder = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
     }

    @Override
    protected final Long updateKeyAfterInsert(BrandInfo entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes address the same row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(BrandInfo entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrandInfo entity) {
        // Dereferences entity directly, so a non-null entity is required here, unlike getKey.
        return entity.id != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
