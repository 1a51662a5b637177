/*
 * Maps MassProperties objects to rows of the MASS_PROPERTIES table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and deletes. createTable builds the
 * five-column schema. bindValues copies entity fields into statement parameters in column order,
 * and readKey and the two readEntity methods copy a cursor row back. KEY is a text primary key
 * that the caller supplies, so it is read without a null check and left unchanged after insert.
 * Property ordinal n is bind parameter n+1 and cursor column offset+n, so these three must stay
 * aligned.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.MassProperties;

import app.text.StringBuilders;
import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MASS_PROPERTIES".
*/
@NBSInstrumented
public class MassPropertiesDao extends AbstractDao<MassProperties, String> {

    public static final String TABLENAME = "MASS_PROPERTIES";

    /**
     * Properties of entity MassProperties.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag. Each ordinal is also the column's position in
         * the CREATE TABLE list and in cursor reads, so UpdateTime at 4 is read from offset+4.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        public final static Property ExtValue = new Property(2, String.class, "extValue", false, "EXT_VALUE");
        public final static Property KeyVer = new Property(3, String.class, "keyVer", false, "KEY_VER");
        public final static Property UpdateTime = new Property(4, Long.class, "updateTime", false, "UPDATE_TIME");
    }


    public MassPropertiesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts with CREATE TABLE IF NOT EXISTS, so a repeat
        // call on an existing table does nothing; with false, a second call fails with a SQL
        // error.
        String sql = StringBuilders.concat(new StringBuilder("CREATE TABLE "), ifNotExists ? "IF NOT EXISTS " : "",
                "\"MASS_PROPERTIES\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"VALUE\" TEXT," + // 1: value
                "\"EXT_VALUE\" TEXT," + // 2: extValue
                "\"KEY_VER\" TEXT," + // 3: keyVer
                "\"UPDATE_TIME\" INTEGER);"); // 4: updateTime
        // A raw SQLiteDatabase is routed through the NBS instrumentation
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, MassProperties entity) {
        // Null fields below are skipped instead of bound, so clearing first stores them as SQL
        // NULL. It also keeps a reused statement from writing the previous entity's values.
        stmt.clearBindings();
 
        // The key is bound on every call and must be non-null, because the KEY column is declared
        // NOT NULL.
        stmt.bindString(1, entity.key);
 
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        String extValue = entity.extValue;
        if (extValue != null) {
            stmt.bindString(3, extValue);
        }
 
        String keyVer = entity.keyVer;
        if (keyVer != null) {
            stmt.bindString(4, keyVer);
        }
 
        Long updateTime = entity.updateTime;
        if (updateTime != null) {
            // updateTime is unboxed for bindLong, so the null check above is what keeps an unset
            // time from throwing.
            stmt.bindLong(5, updateTime);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, MassProperties entity) {
        stmt.clearBindings();
 
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for null, so an
        // entity without a key fails here before any SQL runs.
        stmt.bindString(1, entity.key);
 
        String value = entity.value;
        if (value != null) {
            stmt.bindString(2, value);
        }
 
        String extValue = entity.extValue;
        if (extValue != null) {
            stmt.bindString(3, extValue);
        }
 
        String keyVer = entity.keyVer;
        if (keyVer != null) {
            stmt.bindString(4, keyVer);
        }
 
        Long updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindLong(5, updateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. KEY is the first of them,
        // and because it is NOT NULL it is read without an isNull check.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MassProperties readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because the primitive getters cannot
        // return null. A row whose UPDATE_TIME is NULL therefore gives updateTime null, not 0.
        MassProperties entity = new MassProperties( //
            cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // extValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keyVer
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // updateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MassProperties entity, int offset) {
        // Refreshes an existing instance in place, the key included, from the same columns the
        // constructor path reads.
        entity.key = cursor.getString(offset + 0);
        entity.value = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.extValue = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.keyVer = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.updateTime = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(MassProperties entity, long rowId) {
        // rowId is ignored because the key is the caller's string, not SQLite's row id, so the
        // entity's own key is returned unchanged.
        return entity.key;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MassProperties entity) {
        // A null entity gives null instead of throwing.
        if(entity != null) {
            return entity.key;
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
    public boolean hasKey(MassProperties entity) {
        // Every call throws, so hasKey must not be used with MassProperties.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
}
