/*
 * Maps SearchBrandInfo objects to rows of SEARCH_BRAND_INFO for greenDAO's AbstractDao, using a
 * Long key stored in the _id column. Unlike the caller-supplied string keys, id may be null before
 * insert. In that case bindValues leaves parameter 1 unbound, and updateKeyAfterInsert writes the
 * row id that SQLite returns back into the entity. bindValues, readKey and both readEntity methods
 * share the column order given by the Properties ordinals, and they treat every column, the key
 * included, as nullable.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.ralsavex.dao.SearchBrandInfo;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_BRAND_INFO".
*/
@NBSInstrumented
public class SearchBrandInfoDao extends AbstractDao<SearchBrandInfo, Long> {

    public static final String TABLENAME = "SEARCH_BRAND_INFO";

    /**
     * Properties of entity SearchBrandInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to the column named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property BrandId = new Property(2, String.class, "brandId", false, "BRAND_ID");
        public final static Property BrandName = new Property(3, String.class, "brandName", false, "BRAND_NAME");
        public final static Property BrandEnName = new Property(4, String.class, "brandEnName", false, "BRAND_EN_NAME");
        public final static Property BrandPic = new Property(5, String.class, "brandPic", false, "BRAND_PIC");
        public final static Property BrandOrder = new Property(6, Integer.class, "brandOrder", false, "BRAND_ORDER");
    }


    public SearchBrandInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, SearchBrandInfo entity) {
        // Every field here, id included, is skipped when null, so clearing first makes it SQL
        // NULL. It also keeps a reused statement from carrying the previous brand's values.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves parameter 1 as NULL. The id is then filled in by updateKeyAfterInsert
        // once the insert returns.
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
 
        Integer brandOrder = entity.brandOrder;
        if (brandOrder != null) {
            // brandOrder is an Integer widened to long for bindLong, and a null order leaves
            // BRAND_ORDER as NULL.
            stmt.bindLong(7, brandOrder);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, SearchBrandInfo entity) {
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
 
        Integer brandOrder = entity.brandOrder;
        if (brandOrder != null) {
            stmt.bindLong(7, brandOrder);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column may be NULL here, so it is checked before getLong, whose primitive return
        // value cannot express null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchBrandInfo readEntity(Cursor cursor, int offset) {
        // Columns are passed to the constructor in ordinal order, from id at offset+0 to
        // brandOrder at offset+6.
        SearchBrandInfo entity = new SearchBrandInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // brandId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // brandName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brandEnName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brandPic
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // brandOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchBrandInfo entity, int offset) {
        // Overwrites every field of an existing instance, id included, from the same seven
        // columns.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cateId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.brandId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.brandName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.brandEnName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.brandPic = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.brandOrder = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(SearchBrandInfo entity, long rowId) {
        // Stores the SQLite row id as the entity's key and returns it as the new key. For example,
        // an insert that returns row 42 leaves entity.id set to 42.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchBrandInfo entity) {
        if(entity != null) {
            // Returns the id as stored, which is null for an entity not yet inserted unless the
            // caller set it. A null entity also gives null.
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchBrandInfo entity) {
        // Reports whether id is set. Unlike the string-keyed DAOs, this can be false, for example
        // for a newly built entity before its first insert.
        return entity.id != null;
    }
    
}
