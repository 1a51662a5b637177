/*
 * Maps ChangePayload objects to rows of the SYSTEM_MESSAGE_VO table and back for greenDAO's
 * AbstractDao, which calls these hooks during insert, update, load and query. Properties gives
 * each field a column ordinal. The bindValues overloads write fields into 1-based statement slots
 * (ordinal plus one), and readEntity reads them from a cursor at offset plus ordinal, so all three
 * must keep the same column order. The row id SQLite assigns on insert becomes msgId.
 */
package com.ralsavex.im.sdk.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;

import im.db.entity.ChangePayload;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the SYSTEM_MESSAGE_VO table (entity ChangePayload, key msgId).
 */
public class SystemMessageVoDao extends AbstractDao<ChangePayload, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "SYSTEM_MESSAGE_VO";

    /** Columns mapped to entity fields; read by DaoConfig. */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key stored in the _id column; the ordinals are the column
         * positions that bindValues and readEntity rely on.
         */
        public static final Property MsgId = new Property(0, Long.class, "msgId", true, "_id");
        public static final Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public static final Property Time = new Property(2, Long.class, "time", false, "TIME");
        public static final Property ReadStatus = new Property(3, Integer.class, "readStatus", false, "READ_STATUS");
        /**
         * The content field is stored in the ORIGINAL_CONTENT column, not a CONTENT column.
         */
        public static final Property Content = new Property(4, String.class, "content", false, "ORIGINAL_CONTENT");
        public static final Property GroupId = new Property(5, Long.class, "groupId", false, "GROUP_ID");
    }

    public SystemMessageVoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChangePayload entity) {
        // Clearing first matters because greenDAO reuses its statements: a null field skips its
        // bind, and without the clear that slot would keep an earlier entity's value instead of
        // NULL.
        stmt.clearBindings();
        Long v0 = entity.msgId;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.type;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.time;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Integer v3 = entity.readStatus;
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        String v4 = entity.content;
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        Long v5 = entity.groupId;
        if (v5 != null) {
            stmt.bindLong(6, v5);
        }
    }

    /**
     * Same bindings for a platform SQLiteStatement; keep the slot order identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChangePayload entity) {
        stmt.clearBindings();
        Long v0 = entity.msgId;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.type;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.time;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Integer v3 = entity.readStatus;
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        String v4 = entity.content;
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        Long v5 = entity.groupId;
        if (v5 != null) {
            stmt.bindLong(6, v5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the row's first column, so it is read at offset itself; a NULL column gives a
        // null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChangePayload readEntity(Cursor cursor, int offset) {
        ChangePayload entity = new ChangePayload();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Offsets are relative to where this table's columns start in the cursor; with offset 0, for
     * example, cursor column 4 fills content, and a NULL column gives a null field rather than 0.
     */
    @Override
    public void readEntity(Cursor cursor, ChangePayload entity, int offset) {
        entity.msgId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.type = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.time = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.readStatus = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.content = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.groupId = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChangePayload entity, long rowId) {
        // Because msgId is the _id primary key, the new row's SQLite row id is the key, so it is
        // copied into the entity.
        entity.msgId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChangePayload entity) {
        return entity != null ? entity.msgId : null;
    }

    @Override
    public boolean hasKey(ChangePayload entity) {
        return entity.msgId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO write the new row id back through updateKeyAfterInsert after
        // an insert.
        return true;
    }
}
