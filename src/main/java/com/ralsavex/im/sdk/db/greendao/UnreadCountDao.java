/*
 * Maps UnreadCount objects to rows of the UNREAD_COUNT table and back for greenDAO's AbstractDao:
 * id goes in column _id, count in COUNT and serverMsgId in SERVER_MSG_ID. The bindValues overloads
 * fill statement slots 1 to 3 in that order. readEntity reads the same three columns from offset
 * onward, and the row id of an inserted row is stored back as id.
 */
package com.ralsavex.im.sdk.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;

import im.db.entity.UnreadCount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the UNREAD_COUNT table (entity UnreadCount, key id).
 */
public class UnreadCountDao extends AbstractDao<UnreadCount, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "UNREAD_COUNT";

    /** Columns mapped to entity fields; read by DaoConfig. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; ordinals 0 to 2 give the column order used by bindValues
         * and readEntity.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Count = new Property(1, Integer.class, "count", false, "COUNT");
        public static final Property ServerMsgId = new Property(2, Long.class, "serverMsgId", false, "SERVER_MSG_ID");
    }

    public UnreadCountDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnreadCount entity) {
        // Cleared first so that a null field, whose bind is skipped, leaves NULL in its slot and
        // not a value bound for an earlier entity.
        stmt.clearBindings();
        Long v0 = entity.id;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.count;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.serverMsgId;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
    }

    /**
     * Mirror of the overload above for a platform SQLiteStatement; both must bind the same slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UnreadCount entity) {
        stmt.clearBindings();
        Long v0 = entity.id;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.count;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.serverMsgId;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UnreadCount readEntity(Cursor cursor, int offset) {
        UnreadCount entity = new UnreadCount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UnreadCount entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.count = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.serverMsgId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(UnreadCount entity, long rowId) {
        // The _id key column holds the SQLite row id, so the inserted row's id becomes the
        // entity's key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UnreadCount entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UnreadCount entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
