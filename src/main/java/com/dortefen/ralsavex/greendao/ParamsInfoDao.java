package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.ralsavex.dao.ParamsInfo;

import app.storage.db.session.DaoSession;

import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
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
         * V is the primary key (the true flag) at ordinal 0. Ordinals equal cursor offsets and are
         * one less than bind indexes, so ParamProperty (10) binds at 11.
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
     * Same session that is passed to the base constructor, also kept as a public field.
     */
    public DaoSession daoSession;


    public ParamsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    public void bindValues(DatabaseStatement stmt, ParamsInfo entity) {
        // Clearing drops the previous entity's values, so any null field below stays NULL instead
        // of reusing old data.
        stmt.clearBindings();
 
        // The primary key is always bound. Only the non-key fields are skipped when null.
        stmt.bindString(1, entity.v);
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramId = entity.paramId;
        if (paramId != null) {
            stmt.bindString(3, paramId);
        }
 
        String paramName = entity.paramName;
        if (paramName != null) {
            stmt.bindString(4, paramName);
        }
 
        Boolean necessary = entity.necessary;
        if (necessary != null) {
            // Boolean is stored as INTEGER 1 or 0, and null stays unbound. All three states (true,
            // false, null) survive a round trip.
            stmt.bindLong(5, necessary ? 1L: 0L);
        }
 
        String paramParentId = entity.paramParentId;
        if (paramParentId != null) {
            stmt.bindString(6, paramParentId);
        }
 
        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        Integer multiSelect = entity.multiSelect;
        if (multiSelect != null) {
            // Integer fields are widened to long for binding, and every int value fits.
            stmt.bindLong(8, multiSelect);
        }
 
        Integer isSearchable = entity.isSearchable;
        if (isSearchable != null) {
            stmt.bindLong(9, isSearchable);
        }
 
        Integer maxSelectNum = entity.maxSelectNum;
        if (maxSelectNum != null) {
            stmt.bindLong(10, maxSelectNum);
        }
 
        Integer paramProperty = entity.paramProperty;
        if (paramProperty != null) {
            stmt.bindLong(11, paramProperty);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, ParamsInfo entity) {
        // Same bindings as the DatabaseStatement overload. Both must follow the Properties
        // ordinals.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.v);
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramId = entity.paramId;
        if (paramId != null) {
            stmt.bindString(3, paramId);
        }
 
        String paramName = entity.paramName;
        if (paramName != null) {
            stmt.bindString(4, paramName);
        }
 
        Boolean necessary = entity.necessary;
        if (necessary != null) {
            stmt.bindLong(5, necessary ? 1L: 0L);
        }
 
        String paramParentId = entity.paramParentId;
        if (paramParentId != null) {
            stmt.bindString(6, paramParentId);
        }
 
        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(7, groupId);
        }
 
        Integer multiSelect = entity.multiSelect;
        if (multiSelect != null) {
            stmt.bindLong(8, multiSelect);
        }
 
        Integer isSearchable = entity.isSearchable;
        if (isSearchable != null) {
            stmt.bindLong(9, isSearchable);
        }
 
        Integer maxSelectNum = entity.maxSelectNum;
        if (maxSelectNum != null) {
            stmt.bindLong(10, maxSelectNum);
        }
 
        Integer paramProperty = entity.paramProperty;
        if (paramProperty != null) {
            stmt.bindLong(11, paramProperty);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the V column at offset + 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ParamsInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order. necessary reads true for any nonzero stored
        // value, so 2 becomes true, and NULL becomes null.
        ParamsInfo entity = new ParamsInfo( //
            cursor.getString(offset + 0), // v
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paramId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paramName
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // necessary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // paramParentId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // multiSelect
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isSearchable
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // maxSelectNum
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // paramProperty
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ParamsInfo entity, int offset) {
        // Assigns every field, so an existing instance can be refilled from a cursor row.
        entity.v = cursor.getString(offset + 0);
        entity.cateId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.paramId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.paramName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Any nonzero stored value reads as true. NULL stays null rather than false.
        entity.necessary = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.paramParentId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.groupId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.multiSelect = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.isSearchable = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.maxSelectNum = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
        entity.paramProperty = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
    }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(ParamsInfo entity, long rowId) {
        // The key is the caller-set v, so the SQLite rowId is not used.
        return entity.v;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ParamsInfo entity) {
        if(entity != null) {
            return entity.v;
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
        // Keys here are not expected to be null, so this check is rejected.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    @Override
    public void attachEntity(ParamsInfo entity) {
        // A null entity ends in NullPointerException here unless the base call throws first.
        super.attachEntity(entity);
        Objects.requireNonNull(entity);
    }
    
}
