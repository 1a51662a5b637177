/*
 * Maps CateInfo entities to the twelve-column CATE_INFO table for greenDAO, keyed by a
 * caller-supplied text cateId. createTable lays out the columns, the two bindValues methods copy
 * fields into statement parameters, and the readEntity methods fill entities back from cursor
 * rows. All of them follow the Properties ordinals 0 to 11. The table declares no index or
 * constraint beyond the primary key, and its four integer columns are kept as nullable Integer
 * fields.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.CateInfo;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CATE_INFO".
*/
public class CateInfoDao extends AbstractDao<CateInfo, String> {

    public static final String TABLENAME = "CATE_INFO";

    /**
     * Properties of entity CateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix the column order. The bind index is ordinal plus one and the cursor column
         * is offset plus ordinal, so isUse at ordinal 11 binds at 12 and reads from offset+11.
         */
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property CateName = new Property(1, String.class, "cateName", false, "CATE_NAME");
        public final static Property CateUrl = new Property(2, String.class, "cateUrl", false, "CATE_URL");
        public final static Property CateParentId = new Property(3, String.class, "cateParentId", false, "CATE_PARENT_ID");
        public final static Property CateGrandId = new Property(4, String.class, "cateGrandId", false, "CATE_GRAND_ID");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        public final static Property CateLogo = new Property(6, String.class, "cateLogo", false, "CATE_LOGO");
        public final static Property CateDesc = new Property(7, String.class, "cateDesc", false, "CATE_DESC");
        /**
         * The four Integer properties from ordinal 8 on are stored as INTEGER columns and bound
         * with bindLong.
         */
        public final static Property CateOrder = new Property(8, Integer.class, "cateOrder", false, "CATE_ORDER");
        public final static Property Hierarchy = new Property(9, Integer.class, "hierarchy", false, "HIERARCHY");
        public final static Property SubCount = new Property(10, Integer.class, "subCount", false, "SUB_COUNT");
        public final static Property IsUse = new Property(11, Integer.class, "isUse", false, "IS_USE");
    }


    public CateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so a repeat call on an existing table is a no-op rather
        // than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATE_ID as TEXT PRIMARY KEY is unique but is not the row id. Its value comes from the
        // entity, and a duplicate insert fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_INFO\" (" + //
                "\"CATE_ID\" TEXT PRIMARY KEY ," + // 0: cateId
                "\"CATE_NAME\" TEXT," + // 1: cateName
                "\"CATE_URL\" TEXT," + // 2: cateUrl
                "\"CATE_PARENT_ID\" TEXT," + // 3: cateParentId
                "\"CATE_GRAND_ID\" TEXT," + // 4: cateGrandId
                "\"LABEL\" TEXT," + // 5: label
                "\"CATE_LOGO\" TEXT," + // 6: cateLogo
                "\"CATE_DESC\" TEXT," + // 7: cateDesc
                "\"CATE_ORDER\" INTEGER," + // 8: cateOrder
                "\"HIERARCHY\" INTEGER," + // 9: hierarchy
                "\"SUB_COUNT\" INTEGER," + // 10: subCount
                "\"IS_USE\" INTEGER);"); // 11: isUse
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CateInfo entity) {
        // Clearing all twelve parameters first means any null field below reaches the database as
        // NULL, not as whatever the reused statement held for the prior entity.
        stmt.clearBindings();
 
        String cateId = entity.cateId;
        if (cateId != null) {
            // Parameter 1 is the key. If cateId is null it stays unbound, which binds NULL.
            stmt.bindString(1, cateId);
        }
 
        String cateName = entity.cateName;
        if (cateName != null) {
            stmt.bindString(2, cateName);
        }
 
        String cateUrl = entity.cateUrl;
        if (cateUrl != null) {
            stmt.bindString(3, cateUrl);
        }
 
        String cateParentId = entity.cateParentId;
        if (cateParentId != null) {
            stmt.bindString(4, cateParentId);
        }
 
        String cateGrandId = entity.cateGrandId;
        if (cateGrandId != null) {
            stmt.bindString(5, cateGrandId);
        }
 
        String label = entity.label;
        if (label != null) {
            stmt.bindString(6, label);
        }
 
        String cateLogo = entity.cateLogo;
        if (cateLogo != null) {
            stmt.bindString(7, cateLogo);
        }
 
        String cateDesc = entity.cateDesc;
        if (cateDesc != null) {
            stmt.bindString(8, cateDesc);
        }
 
        Integer cateOrder = entity.cateOrder;
        if (cateOrder != null) {
            // Integer values are widened to long. Reading them back with getInt returns them
            // unchanged, because any value written from an Integer fits in an int.
            stmt.bindLong(9, cateOrder);
        }
 
        Integer hierarchy = entity.hierarchy;
        if (hierarchy != null) {
            stmt.bindLong(10, hierarchy);
        }
 
        Integer subCount = entity.subCount;
        if (subCount != null) {
            stmt.bindLong(11, subCount);
        }
 
        Integer isUse = entity.isUse;
        if (isUse != null) {
            stmt.bindLong(12, isUse);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CateInfo entity) {
        // Same twelve bindings for the platform SQLiteStatement type. An index change here must
        // also be made in the other overload.
        stmt.clearBindings();
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(1, cateId);
        }
 
        String cateName = entity.cateName;
        if (cateName != null) {
            stmt.bindString(2, cateName);
        }
 
        String cateUrl = entity.cateUrl;
        if (cateUrl != null) {
            stmt.bindString(3, cateUrl);
        }
 
        String cateParentId = entity.cateParentId;
        if (cateParentId != null) {
            stmt.bindString(4, cateParentId);
        }
 
        String cateGrandId = entity.cateGrandId;
        if (cateGrandId != null) {
            stmt.bindString(5, cateGrandId);
        }
 
        String label = entity.label;
        if (label != null) {
            stmt.bindString(6, label);
        }
 
        String cateLogo = entity.cateLogo;
        if (cateLogo != null) {
            stmt.bindString(7, cateLogo);
        }
 
        String cateDesc = entity.cateDesc;
        if (cateDesc != null) {
            stmt.bindString(8, cateDesc);
        }
 
        Integer cateOrder = entity.cateOrder;
        if (cateOrder != null) {
            stmt.bindLong(9, cateOrder);
        }
 
        Integer hierarchy = entity.hierarchy;
        if (hierarchy != null) {
            stmt.bindLong(10, hierarchy);
        }
 
        Integer subCount = entity.subCount;
        if (subCount != null) {
            stmt.bindLong(11, subCount);
        }
 
        Integer isUse = entity.isUse;
        if (isUse != null) {
            stmt.bindLong(12, isUse);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the text key from offset+0, or null when that cell is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CateInfo readEntity(Cursor cursor, int offset) {
        // Every column is null-checked before reading, so NULL integer cells stay null instead of
        // being read as numbers. With offset 0, for example, hierarchy comes from column 9 and
        // subCount from column 10.
        CateInfo entity = new CateInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // cateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cateUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cateParentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cateGrandId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // label
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cateLogo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cateDesc
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // cateOrder
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // hierarchy
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // subCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // isUse
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CateInfo entity, int offset) {
        // Rewrites all twelve fields of an existing entity from the row in the same ordinal order,
        // replacing any values it held.
        entity.cateId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.cateName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cateUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.cateParentId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.cateGrandId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.label = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.cateLogo = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.cateDesc = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.cateOrder = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.hierarchy = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.subCount = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.isUse = cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11);
     }

    @Override
    protected final String updateKeyAfterInsert(CateInfo entity, long rowId) {
        // The row id from the insert is not used. The key is the entity's own cateId.
        return entity.cateId;
    }

    @Override
    public String getKey(CateInfo entity) {
        if(entity != null) {
            // Returns null for a null entity instead of throwing.
            return entity.cateId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CateInfo entity) {
        // Tests only that cateId is set. The entity must be non-null, since it is dereferenced
        // without a check.
        return entity.cateId != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates and refreshes against these entities.
        return true;
    }
    
}
