/*
 * Stores CateHeader objects in the LAB_INFO table through greenDAO's AbstractDao, with cateId as a
 * text primary key in LABEL_SHOW_ID. createTable builds the table and then a unique index on that
 * key. It sends each statement through NBSSQLiteInstrumentation when the given Database is an
 * Android SQLiteDatabase, and through execSQL otherwise. The bindValues overloads write the seven
 * fields to parameters 1 to 7, and the readEntity methods read them back from columns offset+0 to
 * offset+6, pairing each field with the same column both ways. Because the key is text, the entity
 * must set it before insert, and the rowid never replaces it.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import app.cate.entity.CateHeader;
import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LAB_INFO".
*/
@NBSInstrumented
public class LabInfoDao extends AbstractDao {

    public static final String TABLENAME = "LAB_INFO";

    /**
     * Properties of entity CateHeader.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String, not an INTEGER rowid alias, so SQLite does not assign it and each
         * entity must supply it.
         */
        public final static Property LabelShowId = new Property(0, String.class, "labelShowId", true, "LABEL_SHOW_ID");
        public final static Property LabelUrl = new Property(1, String.class, "labelUrl", false, "LABEL_URL");
        /**
         * WIDTH, HEIGHT and IS_DELETE store cateUserType, cateLevel and cateOrder; LABEL_URL,
         * LABEL_NAME and LABEL_DESC store cateName, cateParentId and label.
         */
        public final static Property Width = new Property(2, Integer.class, "width", false, "WIDTH");
        public final static Property Height = new Property(3, Integer.class, "height", false, "HEIGHT");
        public final static Property IsDelete = new Property(4, Integer.class, "isDelete", false, "IS_DELETE");
        public final static Property LabelName = new Property(5, String.class, "labelName", false, "LABEL_NAME");
        public final static Property LabelDesc = new Property(6, String.class, "labelDesc", false, "LABEL_DESC");
    }


    public LabInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Used for both the table and the index, so with ifNotExists false either statement fails
        // if its object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"LAB_INFO\" (" +
                "\"LABEL_SHOW_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: labelShowId
                "\"LABEL_URL\" TEXT," + // 1: labelUrl
                "\"WIDTH\" INTEGER," + // 2: width
                "\"HEIGHT\" INTEGER," + // 3: height
                "\"IS_DELETE\" INTEGER," + // 4: isDelete
                "\"LABEL_NAME\" TEXT," + // 5: labelName
                "\"LABEL_DESC\" TEXT);"; // 6: labelDesc
        // SQLiteDatabase instances are routed through the NBS instrumentation
        boolean isSqliteDatabase = (Object) db instanceof SQLiteDatabase;
        // The (Object) casts let the instanceof test and the cast compile, since the Database
        // interface and the final SQLiteDatabase class are otherwise unrelated types.
        if (!isSqliteDatabase) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
        // Add Indexes
        sql = "CREATE UNIQUE INDEX " + constraint + "IDX_LAB_INFO_LABEL_SHOW_ID" +
                " ON \"LAB_INFO\"" +
                " (\"LABEL_SHOW_ID\" ASC);";
        // The index is created only after the table it refers to, reusing the same routing
        // decision.
        if (!isSqliteDatabase) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        CateHeader entity = (CateHeader) o;
        // Clears leftovers from the statement's previous use, so null fields below end up as SQL
        // NULL.
        stmt.clearBindings();
        // The key is bound without a null check, unlike the optional fields, so cateId must be set
        // before saving.
        stmt.bindString(1, entity.cateId);
 
        String labelUrl = entity.cateName;
        if (labelUrl != null) {
            stmt.bindString(2, labelUrl);
        }
 
        // Integer fields are widened to long by bindLong; a null leaves the slot NULL.
        Integer width = entity.cateUserType;
        if (width != null) {
            stmt.bindLong(3, width);
        }
 
        Integer height = entity.cateLevel;
        if (height != null) {
            stmt.bindLong(4, height);
        }
 
        Integer isDelete = entity.cateOrder;
        if (isDelete != null) {
            stmt.bindLong(5, isDelete);
        }
 
        String labelName = entity.cateParentId;
        if (labelName != null) {
            stmt.bindString(6, labelName);
        }
 
        String labelDesc = entity.label;
        if (labelDesc != null) {
            stmt.bindString(7, labelDesc);
        }
    }

    /**
     * Android SQLiteStatement counterpart of the overload above; both mappings must stay
     * identical.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        CateHeader entity = (CateHeader) o;
        stmt.clearBindings();
        // SQLiteStatement.bindString throws IllegalArgumentException when given null, so a missing
        // cateId fails here before any SQL runs.
        stmt.bindString(1, entity.cateId);
 
        String labelUrl = entity.cateName;
        if (labelUrl != null) {
            stmt.bindString(2, labelUrl);
        }
 
        Integer width = entity.cateUserType;
        if (width != null) {
            stmt.bindLong(3, width);
        }
 
        Integer height = entity.cateLevel;
        if (height != null) {
            stmt.bindLong(4, height);
        }
 
        Integer isDelete = entity.cateOrder;
        if (isDelete != null) {
            stmt.bindLong(5, isDelete);
        }
 
        String labelName = entity.cateParentId;
        if (labelName != null) {
            stmt.bindString(6, labelName);
        }
 
        String labelDesc = entity.label;
        if (labelDesc != null) {
            stmt.bindString(7, labelDesc);
        }
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // There is no isNull check because createTable declares the key column NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the CateHeader constructor's order; column
        // offset+0 is read unchecked for the same reason as readKey.
        CateHeader entity = new CateHeader( //
            cursor.getString(offset + 0), // labelShowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // labelUrl
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // width
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // height
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isDelete
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // labelName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // labelDesc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        // Overwrites all seven fields, including the key, so a refreshed entity matches the stored
        // row.
        CateHeader entity = (CateHeader) o;
        entity.cateId = cursor.getString(offset + 0);
        entity.cateName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cateUserType = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.cateLevel = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.cateOrder = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.cateParentId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.label = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
     }
    
    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        // rowId is ignored: the key is the text cateId already on the entity, and it is returned
        // unchanged.
        return ((CateHeader) o).cateId;
    }
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object o) {
        CateHeader entity = (CateHeader) o;
        // A null entity yields a null key.
        if(entity != null) {
            return entity.cateId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object o) {
        // Every call throws, so any code that asks whether a CateHeader has a key fails with this
        // exception instead of getting an answer.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows in-place refresh through the three-argument readEntity.
        return true;
    }
    
}
