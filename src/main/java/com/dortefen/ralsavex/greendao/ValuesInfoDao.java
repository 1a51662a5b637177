/*
 * Maps ValuesInfo entities to the VALUES_INFO table for greenDAO, keyed by a numeric _id that
 * SQLite assigns when the entity has none. The bindValues pair writes the seven fields into
 * statement parameters, one-based in Properties order. The readEntity methods read them back from
 * cursor columns starting at a given offset, and updateKeyAfterInsert stores the new row id on the
 * entity. mutexItems is stored and loaded as plain text; nothing here parses it.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortefen.ralsavex.dao.ValuesInfo;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VALUES_INFO".
*/
public class ValuesInfoDao extends AbstractDao<ValuesInfo, Long> {

    public static final String TABLENAME = "VALUES_INFO";

    /**
     * Properties of entity ValuesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id key. The other six follow in the order that the table, the binds
         * and the cursor reads all assume.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property ParamId = new Property(2, String.class, "paramId", false, "PARAM_ID");
        public final static Property ValueId = new Property(3, String.class, "valueId", false, "VALUE_ID");
        public final static Property ValueName = new Property(4, String.class, "valueName", false, "VALUE_NAME");
        public final static Property ValueEnName = new Property(5, String.class, "valueEnName", false, "VALUE_EN_NAME");
        public final static Property MutexItems = new Property(6, String.class, "mutexItems", false, "MUTEX_ITEMS");
    }


    public ValuesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases the SQLite row id, so an insert that leaves it unbound
        // gets the next id. No other column is unique, so the same cateId, paramId and valueId may
        // appear on several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"VALUES_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATE_ID\" TEXT," + // 1: cateId
                "\"PARAM_ID\" TEXT," + // 2: paramId
                "\"VALUE_ID\" TEXT," + // 3: valueId
                "\"VALUE_NAME\" TEXT," + // 4: valueName
                "\"VALUE_EN_NAME\" TEXT," + // 5: valueEnName
                "\"MUTEX_ITEMS\" TEXT);"); // 6: mutexItems
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ValuesInfo entity) {
        // Clearing first makes a null field below bind as NULL rather than reuse an earlier
        // entity's value on a cached statement.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            // Bound only when set. An entity with a null id is inserted with a new id chosen by
            // SQLite.
            stmt.bindLong(1, id);
        }
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramId = entity.paramId;
        if (paramId != null) {
            stmt.bindString(3, paramId);
        }
 
        String valueId = entity.valueId;
        if (valueId != null) {
            stmt.bindString(4, valueId);
        }
 
        String valueName = entity.valueName;
        if (valueName != null) {
            stmt.bindString(5, valueName);
        }
 
        String valueEnName = entity.valueEnName;
        if (valueEnName != null) {
            stmt.bindString(6, valueEnName);
        }
 
        String mutexItems = entity.mutexItems;
        if (mutexItems != null) {
            // The JSON text is bound unchanged as a single TEXT value.
            stmt.bindString(7, mutexItems);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ValuesInfo entity) {
        // Same seven bindings for the platform SQLiteStatement. Keep the indexes identical to the
        // overload above.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramId = entity.paramId;
        if (paramId != null) {
            stmt.bindString(3, paramId);
        }
 
        String valueId = entity.valueId;
        if (valueId != null) {
            stmt.bindString(4, valueId);
        }
 
        String valueName = entity.valueName;
        if (valueName != null) {
            stmt.bindString(5, valueName);
        }
 
        String valueEnName = entity.valueEnName;
        if (valueEnName != null) {
            stmt.bindString(6, valueEnName);
        }
 
        String mutexItems = entity.mutexItems;
        if (mutexItems != null) {
            stmt.bindString(7, mutexItems);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset+0, returning null for a NULL cell instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ValuesInfo readEntity(Cursor cursor, int offset) {
        // Builds the entity through the seven-argument constructor in ordinal order. With offset
        // 2, for example, valueName comes from column 6 and mutexItems from column 8.
        ValuesInfo entity = new ValuesInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paramId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // valueId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // valueName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // valueEnName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // mutexItems
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ValuesInfo entity, int offset) {
        // Overwrites every field of an existing entity, including its id, from the same columns.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cateId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.paramId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.valueId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.valueName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.valueEnName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.mutexItems = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
     }

    @Override
    protected final Long updateKeyAfterInsert(ValuesInfo entity, long rowId) {
        // Writes the row id back so the entity carries the key SQLite assigned. For example, rowId
        // 42 sets id to 42 and returns 42.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ValuesInfo entity) {
        if(entity != null) {
            // A null entity gives a null key instead of an exception.
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ValuesInfo entity) {
        // A null id counts as having no key. The entity itself must be non-null.
        return entity.id != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
