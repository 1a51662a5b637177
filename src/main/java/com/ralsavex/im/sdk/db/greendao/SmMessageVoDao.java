/*
 * Maps SmMessageVo objects to rows of the SM_MESSAGE_VO table for greenDAO. createTable makes the
 * five columns, bindValues writes the fields into statement slots 1 to 5 in Properties order, and
 * readEntity reads them from cursor columns offset to offset plus 4. clientId is the key: stored
 * in _id, it is null until an insert, after which updateKeyAfterInsert sets it from the new row
 * id.
 */
package com.ralsavex.im.sdk.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;

import im.db.entity.SmMessageVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the SM_MESSAGE_VO table (entity SmMessageVo, key clientId).
 */
public class SmMessageVoDao extends AbstractDao<SmMessageVo, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "SM_MESSAGE_VO";

    /** Columns mapped to entity fields; read by DaoConfig. */
    public static class Properties {
        public static final Property ClientId = new Property(0, Long.class, "clientId", true, "_id");
        /**
         * msgId lives in SERVER_ID, so raw SQL must use the column name rather than the field
         * name.
         */
        public static final Property MsgId = new Property(1, Long.class, "msgId", false, "SERVER_ID");
        public static final Property Uid = new Property(2, Long.class, "uid", false, "UID");
        public static final Property Time = new Property(3, Long.class, "time", false, "TIME");
        public static final Property Content = new Property(4, String.class, "content", false, "CONTENT");
    }

    public SmMessageVoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; ifNotExists adds IF NOT EXISTS. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With an INTEGER PRIMARY KEY _id, inserting an entity whose clientId is null lets SQLite
        // pick the row id; without ifNotExists a second call fails because the table already
        // exists.
        db.execSQL("CREATE TABLE " + constraint + "\"SM_MESSAGE_VO\" (\"_id\" INTEGER PRIMARY KEY,\"SERVER_ID\" INTEGER,\"UID\" INTEGER,\"TIME\" INTEGER,\"CONTENT\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmMessageVo entity) {
        // Clearing first leaves every skipped null field as NULL instead of a value bound earlier
        // on this statement.
        stmt.clearBindings();
        Long v0 = entity.clientId;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.msgId;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.uid;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Long v3 = entity.time;
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        String v4 = entity.content;
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmMessageVo entity) {
        // Same slot mapping as the DatabaseStatement overload; the two must be edited together.
        stmt.clearBindings();
        Long v0 = entity.clientId;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.msgId;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.uid;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Long v3 = entity.time;
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        String v4 = entity.content;
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SmMessageVo readEntity(Cursor cursor, int offset) {
        SmMessageVo entity = new SmMessageVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SmMessageVo entity, int offset) {
        // Column offset plus n matches Property ordinal n, so time at ordinal 3 is read from
        // offset plus 3; a NULL column gives a null field.
        entity.clientId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.msgId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.uid = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.time = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.content = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(SmMessageVo entity, long rowId) {
        // Writes the new row id back so the caller's instance now has its key and hasKey turns
        // true.
        entity.clientId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SmMessageVo entity) {
        return entity != null ? entity.clientId : null;
    }

    @Override
    public boolean hasKey(SmMessageVo entity) {
        return entity.clientId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao set fields on existing entity instances, such as the key after
        // insert.
        return true;
    }
}
