/*
 * Maps SessionEntity objects to rows of the CONTACTS_VO table for greenDAO, which drives every
 * method here. On insert or update, bindValues puts the five mapped fields into statement slots 1
 * to 5 in Properties order; on query, readEntity reads them back from cursor columns offset to
 * offset plus 4. The key uid is stored in _id, and after an insert updateKeyAfterInsert copies the
 * new row id into the entity, which hasKey and getKey then see.
 */
package com.ralsavex.im.sdk.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;

import im.db.entity.SessionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the CONTACTS_VO table (entity SessionEntity, key uid).
 */
public class ContactsVoDao extends AbstractDao<SessionEntity, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "CONTACTS_VO";

    /** Columns mapped to entity fields; read by DaoConfig. */
    public static class Properties {
        /**
         * The first number is the column position: it is cursor column offset plus n in readEntity
         * and statement slot n plus 1 in bindValues, so Time at 3 is read from offset plus 3 and
         * bound to slot 4.
         */
        public static final Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public static final Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public static final Property UnreadCount = new Property(2, Integer.class, "unreadCount", false, "UNREAD_COUNT");
        public static final Property Time = new Property(3, Long.class, "time", false, "TIME");
        public static final Property Draft = new Property(4, String.class, "draft", false, "DRAFT");
    }

    public ContactsVoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; ifNotExists adds IF NOT EXISTS. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, so SQLite fills it with a new row id when an insert
        // leaves it null; with ifNotExists false, calling this on an existing table fails.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_VO\" (\"_id\" INTEGER PRIMARY KEY,\"TYPE\" INTEGER,\"UNREAD_COUNT\" INTEGER,\"TIME\" INTEGER,\"DRAFT\" TEXT,\"STICKY_TOP_OPERATION_TIME\" INTEGER,\"STICKY_TOP_MARK\" TEXT,\"SM_MSG_CLIENT_ID\" INTEGER);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionEntity entity) {
        // Clearing first leaves each skipped null field bound as NULL instead of a value bound
        // earlier on the same statement.
        stmt.clearBindings();
        Long v0 = entity.uid;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.type;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Integer v2 = entity.unreadCount;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Long v3 = entity.time;
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        String v4 = entity.draft;
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionEntity entity) {
        // Same bindings as the DatabaseStatement overload, for a plain SQLiteStatement; the two
        // must be changed together.
        stmt.clearBindings();
        Long v0 = entity.uid;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.type;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Integer v2 = entity.unreadCount;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Long v3 = entity.time;
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        String v4 = entity.draft;
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SessionEntity readEntity(Cursor cursor, int offset) {
        SessionEntity entity = new SessionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SessionEntity entity, int offset) {
        // A NULL column gives a null field rather than 0, so an unset unread count stays distinct
        // from zero.
        entity.uid = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.type = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.unreadCount = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.time = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.draft = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(SessionEntity entity, long rowId) {
        entity.uid = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SessionEntity entity) {
        return entity != null ? entity.uid : null;
    }

    @Override
    public boolean hasKey(SessionEntity entity) {
        // A null uid means the entity has not been inserted yet.
        return entity.uid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into existing entity instances, as
        // updateKeyAfterInsert does with uid.
        return true;
    }
}
