/*
 * Maps CateProperty objects to rows of the six-column CATE_PROPERTY table for greenDAO's
 * AbstractDao, which calls the methods here. createTable builds the schema, the two bindValues
 * overloads copy an entity's fields into a prepared statement, and readKey and the readEntity
 * methods turn a cursor row back into a key or an entity. Positions tie them together: Properties
 * ordinal n is cursor column offset+n and statement parameter n+1, so adding or reordering a
 * column means changing every one of these in step. The _id key is an SQLite INTEGER PRIMARY KEY,
 * so a null id lets the database choose one, which updateKeyAfterInsert then writes back.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.ralsavex.dao.CateProperty;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class CatePropertyDao extends AbstractDao {

    /**
     * The same name is written out again in createTable's SQL, and the two must match.
     */
    public static final String TABLENAME = "CATE_PROPERTY";

    /**
     * Properties of entity CateProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks this property as the primary key, and its column is named _id
         * rather than following the upper-case naming of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        public final static Property ParamGroupId = new Property(2, String.class, "paramGroupId", false, "PARAM_GROUP_ID");
        public final static Property ParamGroupName = new Property(3, String.class, "paramGroupName", false, "PARAM_GROUP_NAME");
        public final static Property ParamGroupIcon = new Property(4, String.class, "paramGroupIcon", false, "PARAM_GROUP_ICON");
        public final static Property ParamGroupHint = new Property(5, String.class, "paramGroupHint", false, "PARAM_GROUP_HINT");
    }


    public CatePropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table makes
        // execSQL fail instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATE_PROPERTY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATE_ID\" TEXT," + // 1: cateId
                "\"PARAM_GROUP_ID\" TEXT," + // 2: paramGroupId
                "\"PARAM_GROUP_NAME\" TEXT," + // 3: paramGroupName
                "\"PARAM_GROUP_ICON\" TEXT," + // 4: paramGroupIcon
                "\"PARAM_GROUP_HINT\" TEXT);"); // 5: paramGroupHint
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        CateProperty entity = (CateProperty) o;
        // The statement can be reused for many entities, so old parameters are cleared first;
        // otherwise a null field would leave its slot holding the previous entity's value instead
        // of NULL.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves parameter 1 as NULL, so SQLite assigns the rowid for the INTEGER
        // PRIMARY KEY; e.g. if the largest _id is 7, the new row normally gets 8.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramGroupId = entity.paramGroupId;
        if (paramGroupId != null) {
            stmt.bindString(3, paramGroupId);
        }
 
        String paramGroupName = entity.paramGroupName;
        if (paramGroupName != null) {
            stmt.bindString(4, paramGroupName);
        }
 
        String paramGroupIcon = entity.paramGroupIcon;
        if (paramGroupIcon != null) {
            stmt.bindString(5, paramGroupIcon);
        }
 
        String paramGroupHint = entity.paramGroupHint;
        if (paramGroupHint != null) {
            stmt.bindString(6, paramGroupHint);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; parameter
     * numbers must stay identical in both.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        CateProperty entity = (CateProperty) o;
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cateId = entity.cateId;
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
 
        String paramGroupId = entity.paramGroupId;
        if (paramGroupId != null) {
            stmt.bindString(3, paramGroupId);
        }
 
        String paramGroupName = entity.paramGroupName;
        if (paramGroupName != null) {
            stmt.bindString(4, paramGroupName);
        }
 
        String paramGroupIcon = entity.paramGroupIcon;
        if (paramGroupIcon != null) {
            stmt.bindString(5, paramGroupIcon);
        }
 
        String paramGroupHint = entity.paramGroupHint;
        if (paramGroupHint != null) {
            stmt.bindString(6, paramGroupHint);
        }
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The key is at offset+0; offset lets the entity's columns start partway through a wider
        // row, and a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first because getLong and getString would not give null for
        // a boxed field; arguments are positional, so their order must match the CateProperty
        // constructor.
        CateProperty entity = new CateProperty( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paramGroupId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paramGroupName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // paramGroupIcon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // paramGroupHint
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        // Refills an existing entity in place with the same column-to-field mapping as the
        // constructor-based readEntity.
        CateProperty entity = (CateProperty) o;
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cateId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.paramGroupId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.paramGroupName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.paramGroupIcon = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.paramGroupHint = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
     }
    
    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        CateProperty entity = (CateProperty) o;
        // Because _id is an INTEGER PRIMARY KEY it equals the rowid, so storing rowId gives the
        // entity its assigned key, e.g. 8 in the example above.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object o) {
        CateProperty entity = (CateProperty) o;
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object o) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return ((CateProperty) o).id != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets existing CateProperty objects be refreshed in place through the
        // three-argument readEntity.
        return true;
    }
    
}
