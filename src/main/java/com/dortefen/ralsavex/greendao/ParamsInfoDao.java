/*
 * Maps ParamsInfo objects to the eleven-column PARAMS_INFO table for greenDAO's AbstractDao.
 * bindValues writes fields into columns whose names differ from the field names: V holds paramId,
 * PARAM_ID holds paramCode, PARAM_PARENT_ID holds paramHint, GROUP_ID holds paramRemark, and the
 * last four integer columns hold sortOrder, paramStatus, maxLength and minLength. The
 * three-argument readEntity uses the same field-to-column mapping, so a row written by bindValues
 * reads back into the same fields. The two-argument readEntity builds the entity through its
 * constructor instead. The text column V is the primary key, and the caller supplies it.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.ralsavex.dao.ParamsInfo;

import app.cate.importer.DaoSession;

import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PARAMS_INFO".
*/
@NBSInstrumented
public class ParamsInfoDao extends AbstractDao<ParamsInfo, String> {

    public static final String TABLENAME = "PARAMS_INFO";

    /**
     * Properties of entity ParamsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * V at ordinal 0 is the primary key. It stores the entity's paramId field, not a field
         * named v.
         */
        public final static Property V = new Property(0, String.class, "v", true, "V");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property ParamId = new Property(2, String.class, "paramId", false, "PARAM_ID");
        public final static Property ParamName = new Property(3, String.class, "paramName", false, "PARAM_NAME");
        public final static Property Necessary = new Property(4, Boolean.class, "necessary", false, "NECESSARY");
        public final static Property ParamParentId = new Property(5, String.class, "paramParentId", false, "PARAM_PARENT_ID");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
        public final static Property MultiSelect = new Property(7, Integer.class, "multiSelect", false, "MULTI_SELECT");
        public final static Property IsSearchable = new Property(8, Integer.class, "isSearchable", false, "IS_SEARCHABLE");
        public final static Property MaxSelectNum = new Property(9, Integer.class, "maxSelectNum", false, "MAX_SELECT_NUM");
        public final static Property ParamProperty = new Property(10, Integer.class, "paramProperty", false, "PARAM_PROPERTY");
    }

    /**
     * Holds the session passed to the constructor, which the superclass also receives.
     */
    public DaoSession daoSession;


    public ParamsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Decides whether the CREATE statement tolerates an existing table. With true, a repeat
        // call does nothing in SQLite; with false, it fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARAMS_INFO\" (" + //
                "\"V\" TEXT PRIMARY KEY NOT NULL ," + // 0: v
                "\"CATE_ID\" TEXT," + // 1: cateId
                "\"PARAM_ID\" TEXT," + // 2: paramId
                "\"PARAM_NAME\" TEXT," + // 3: paramName
                "\"NECESSARY\" INTEGER," + // 4: necessary
                "\"PARAM_PARENT_ID\" TEXT," + // 5: paramParentId
                "\"GROUP_ID\" TEXT," + // 6: groupId
                "\"MULTI_SELECT\" INTEGER," + // 7: multiSelect
                "\"IS_SEARCHABLE\" INTEGER," + // 8: isSearchable
                "\"MAX_SELECT_NUM\" INTEGER," + // 9: maxSelectNum
                "\"PARAM_PROPERTY\" INTEGER);"); // 10: paramProperty
    }

    @Override
    public void bindValues(DatabaseStatement stmt, ParamsInfo entity) {
        // Null fields below are skipped instead of bound, so clearing first leaves them as SQL
        // NULL. It also keeps a reused statement from carrying the previous entity's values.
        stmt.clearBindings();
 
        // paramId fills parameter 1, the V primary-key column. It is bound without a null check
        // because that column is NOT NULL.
        stmt.bindString(1, entity.paramId);
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        // The local names follow the column names, not the entity fields: paramCode is held in a
        // variable called paramId and bound to PARAM_ID.
        String paramId = entity.paramCode;
        if (paramId != null) {
            stmt.bindString(3, paramId);
        }
 
        String paramName = entity.paramName;
        if (paramName != null) {
            stmt.bindString(4, paramName);
        }
 
        Boolean necessary = entity.isRequired;
        if (necessary != null) {
            // The Boolean is stored as an integer: true becomes 1 and false becomes 0, and a null
            // flag leaves NECESSARY as NULL.
            stmt.bindLong(5, necessary ? 1L: 0L);
        }
 
        String paramParentId = entity.paramHint;
        if (paramParentId != null) {
            stmt.bindString(6, paramParentId);
        }
 
        String groupId = entity.paramRemark;
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        Integer multiSelect = entity.sortOrder;
        if (multiSelect != null) {
            // Integer values are widened to long for bindLong. Parameters 8 to 11 take sortOrder,
            // paramStatus, maxLength and minLength, in that order.
            stmt.bindLong(8, multiSelect);
        }
 
        Integer isSearchable = entity.paramStatus;
        if (isSearchable != null) {
            stmt.bindLong(9, isSearchable);
        }
 
        Integer maxSelectNum = entity.maxLength;
        if (maxSelectNum != null) {
            stmt.bindLong(10, maxSelectNum);
        }
 
        Integer paramProperty = entity.minLength;
        if (paramProperty != null) {
            stmt.bindLong(11, paramProperty);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, ParamsInfo entity) {
        stmt.clearBindings();
 
        // Uses the same mapping as the DatabaseStatement overload. Android's
        // SQLiteStatement.bindString throws on null, so a ParamsInfo with a null paramId fails
        // here.
        stmt.bindString(1, entity.paramId);
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramId = entity.paramCode;
        if (paramId != null) {
            stmt.bindString(3, paramId);
        }
 
        String paramName = entity.paramName;
        if (paramName != null) {
            stmt.bindString(4, paramName);
        }
 
        Boolean necessary = entity.isRequired;
        if (necessary != null) {
            stmt.bindLong(5, necessary ? 1L: 0L);
        }
 
        String paramParentId = entity.paramHint;
        if (paramParentId != null) {
            stmt.bindString(6, paramParentId);
        }
 
        String groupId = entity.paramRemark;
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        Integer multiSelect = entity.sortOrder;
        if (multiSelect != null) {
            stmt.bindLong(8, multiSelect);
        }
 
        Integer isSearchable = entity.paramStatus;
        if (isSearchable != null) {
            stmt.bindLong(9, isSearchable);
        }
 
        Integer maxSelectNum = entity.maxLength;
        if (maxSelectNum != null) {
            stmt.bindLong(10, maxSelectNum);
        }
 
        Integer paramProperty = entity.minLength;
        if (paramProperty != null) {
            stmt.bindLong(11, paramProperty);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column V comes first in this entity's block of the cursor row and is NOT NULL, so it is
        // read without an isNull check.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ParamsInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the ParamsInfo constructor (key, name, code, group, ...), not the column
        // order; cateId is set after it. necessary reads true for any nonzero stored value.
        ParamsInfo entity = new ParamsInfo( //
            cursor.getString(offset + 0), // v
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paramName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paramId
            null, // no column
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // necessary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // paramParentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // multiSelect
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isSearchable
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // maxSelectNum
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // paramProperty
        );
        // Column 1, CATE_ID, is not among the constructor arguments, so it is read here on its
        // own. It stays null when the cell is NULL.
        entity.cateId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ParamsInfo entity, int offset) {
        // Overwrites every field of an existing instance, the key included, using the same
        // column-to-field mapping as bindValues.
        entity.paramId = cursor.getString(offset + 0);
        entity.cateId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.paramCode = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.paramName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Reverses the 1/0 encoding used by bindValues: NULL gives null and 0 gives false.
        entity.isRequired = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.paramHint = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.paramRemark = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.sortOrder = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.paramStatus = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.maxLength = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.minLength = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
    }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(ParamsInfo entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied paramId, so the entity is left
        // as it is.
        return entity.paramId;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ParamsInfo entity) {
        if(entity != null) {
            // The key is paramId, the field bound to column V. A null entity gives null.
            return entity.paramId;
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
    public boolean hasKey(ParamsInfo entity) {
        // Always throws, so hasKey must not be used with ParamsInfo.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    @Override
    public void attachEntity(ParamsInfo entity) {
        super.attachEntity(entity);
        Objects.requireNonNull(entity);
    }
    
}
