/*
 * Maps MessageVo objects to rows of the MESSAGE_VO table for greenDAO. bindValues writes the
 * eleven mapped fields into statement slots 1 to 11 in Properties order and skips nulls;
 * readEntity reads them back from cursor columns offset to offset plus 10 and turns NULL columns
 * into null fields. clientId is the key, stored in _id and filled from the row id after an insert,
 * and booleans are stored as the integers 1 and 0.
 */
package com.ralsavex.im.sdk.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;

import im.db.entity.MessageVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of the MESSAGE_VO table (entity MessageVo, key clientId).
 */
public class MessageVoDao extends AbstractDao<MessageVo, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "MESSAGE_VO";

    /** Columns mapped to entity fields; read by DaoConfig. */
    public static class Properties {
        public static final Property ClientId = new Property(0, Long.class, "clientId", true, "_id");
        /**
         * Field and column names differ here (msgId in SERVER_ID, and content in ORIGINAL_CONTENT
         * below), so raw SQL must use the column name while greenDAO queries use the Property.
         */
        public static final Property MsgId = new Property(1, Long.class, "msgId", false, "SERVER_ID");
        public static final Property TargetUid = new Property(2, Long.class, "targetUid", false, "TARGET_UID");
        public static final Property Time = new Property(3, Long.class, "time", false, "TIME");
        public static final Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        /**
         * Stored as an INTEGER: bindValues writes 1 or 0, and readEntity treats any nonzero value
         * as true.
         */
        public static final Property IsReceived = new Property(5, Boolean.class, "isReceived", false, "IS_RECEIVED");
        public static final Property SendStatus = new Property(6, Integer.class, "sendStatus", false, "SEND_STATUS");
        public static final Property ReadStatus = new Property(7, Integer.class, "readStatus", false, "READ_STATUS");
        public static final Property Content = new Property(8, String.class, "content", false, "ORIGINAL_CONTENT");
        public static final Property IsBackward = new Property(9, Boolean.class, "isBackward", false, "IS_BACKWARD");
        /**
         * Ordinal 10 means cursor column offset plus 10 and statement slot 11, the last one bound.
         */
        public static final Property TriggerMsgId = new Property(10, Long.class, "triggerMsgId", false, "TRIGGER_MSG_ID");
    }

    public MessageVoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageVo entity) {
        // Clearing first leaves every skipped null field bound as NULL, not holding a value from
        // an earlier bind of this statement.
        stmt.clearBindings();
        Long v0 = entity.clientId;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.msgId;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.targetUid;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Long v3 = entity.time;
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        Integer v4 = entity.type;
        if (v4 != null) {
            stmt.bindLong(5, v4);
        }
        Boolean v5 = entity.isReceived;
        if (v5 != null) {
            // The Boolean is widened to 1 or 0 because SQLite has no boolean type.
            stmt.bindLong(6, v5 ? 1L : 0L);
        }
        Integer v6 = entity.sendStatus;
        if (v6 != null) {
            stmt.bindLong(7, v6);
        }
        Integer v7 = entity.readStatus;
        if (v7 != null) {
            stmt.bindLong(8, v7);
        }
        String v8 = entity.content;
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        Boolean v9 = entity.isBackward;
        if (v9 != null) {
            stmt.bindLong(10, v9 ? 1L : 0L);
        }
        Long v10 = entity.triggerMsgId;
        if (v10 != null) {
            stmt.bindLong(11, v10);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageVo entity) {
        // Repeats the DatabaseStatement overload for a plain SQLiteStatement; slot numbers and
        // null handling must stay the same in both.
        stmt.clearBindings();
        Long v0 = entity.clientId;
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.msgId;
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.targetUid;
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Long v3 = entity.time;
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        Integer v4 = entity.type;
        if (v4 != null) {
            stmt.bindLong(5, v4);
        }
        Boolean v5 = entity.isReceived;
        if (v5 != null) {
            stmt.bindLong(6, v5 ? 1L : 0L);
        }
        Integer v6 = entity.sendStatus;
        if (v6 != null) {
            stmt.bindLong(7, v6);
        }
        Integer v7 = entity.readStatus;
        if (v7 != null) {
            stmt.bindLong(8, v7);
        }
        String v8 = entity.content;
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        Boolean v9 = entity.isBackward;
        if (v9 != null) {
            stmt.bindLong(10, v9 ? 1L : 0L);
        }
        Long v10 = entity.triggerMsgId;
        if (v10 != null) {
            stmt.bindLong(11, v10);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's range; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MessageVo readEntity(Cursor cursor, int offset) {
        // Fills a new entity through the three-argument readEntity, so both paths share one column
        // mapping.
        MessageVo entity = new MessageVo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageVo entity, int offset) {
        // Each column is checked for NULL first, so a missing value stays null instead of becoming
        // 0 or false; offset lets the entity start partway through a wider row.
        entity.clientId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.msgId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.targetUid = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.time = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.type = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        // Read as a short and compared with 0, so a stored 1 gives true, 0 gives false and NULL
        // gives null.
        entity.isReceived = cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0;
        entity.sendStatus = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.readStatus = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.content = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.isBackward = cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0;
        entity.triggerMsgId = cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageVo entity, long rowId) {
        // rowId is the SQLite row id, which equals _id because that column is the integer primary
        // key.
        entity.clientId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MessageVo entity) {
        return entity != null ? entity.clientId : null;
    }

    @Override
    public boolean hasKey(MessageVo entity) {
        // A null clientId means the message has no row yet.
        return entity.clientId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao change existing entity instances, as updateKeyAfterInsert does
        // with clientId.
        return true;
    }
}
