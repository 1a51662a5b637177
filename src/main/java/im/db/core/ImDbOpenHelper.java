/*
 * Creates and migrates the instant-messaging SQLite database through greenDAO's open-helper
 * callbacks. onCreate builds the version 19 schema in one pass. onUpgrade runs a fall-through
 * switch that applies each column and table change from the stored version onward, so each step
 * relies on the earlier ones having run. hasColumn reads table metadata so that several upgrade
 * steps can skip columns that are already present. Each method first passes its call to Robust's
 * PatchProxy and returns early when the proxy reports that it handled the call. Upgrade versions
 * and elapsed time are logged and tracked.
 */
package im.db.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SmMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SystemMessageVoDao;
import com.ralsavex.im.sdk.db.greendao.UnreadCountDao;

import im.db.session.DaoMaster;
import app.im.db.store.MessageStore;
import app.net.ImLogger;
import app.log.Logger;

import org.greenrobot.greendao.database.Database;

/**
 * the class to build db
 *
 */
public class ImDbOpenHelper extends DaoMaster.OpenHelper {
    public ImDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, null);
    }

    /**
     * Static redirect slot shared by all instances and checked by this class's own PatchProxy
     * calls, which use the ids 4893, 4894 and 4895.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Runs when the database is first created. It must produce the same columns that onUpgrade
     * gives a database upgraded from any older version.
     */
    @Override
    public void onCreate(Database db) {
        // When the proxy reports the call as handled, nothing below runs, including the closing
        // log line.
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 4893, new Class[]{Database.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates all tables of schema version 19; each step may be taken over by a hot patch
        if (!PatchProxy.proxy(new Object[]{db}, this, DaoMaster.OpenHelper.changeQuickRedirect, false, 5033, new Class[]{Database.class}, Void.TYPE).isSupported) {
            Log.i("greenDAO", "Creating tables for schema version 19");
            // The nested guards follow greenDAO's create-all-tables path: if an outer proxy
            // handles the call, none of the inner tables are created here. The Byte 0 argument
            // carries the ifNotExists flag as false, so each CREATE runs without IF NOT EXISTS and
            // fails if the table already exists.
            if (!PatchProxy.proxy(new Object[]{db, new Byte((byte) 0)}, null, DaoMaster.changeQuickRedirect, true, 5025, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                // CONTACTS_VO and SM_MESSAGE_VO are created through their DAO helpers, while the
                // other three tables use the literal SQL below. A column added to MESSAGE_VO here
                // also needs a matching onUpgrade step, or fresh and upgraded installs end up with
                // different columns.
                ContactsVoDao.createTable(db, false);
                if (!PatchProxy.proxy(new Object[]{db, new Byte((byte) 0)}, null, MessageVoDao.changeQuickRedirect, true, 5035, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    // Full version 19 column list. It includes ORDER_ID and FREIGHT, which older
                    // databases gain only in cases 17 and 18 of onUpgrade.
                    db.execSQL("CREATE TABLE \"MESSAGE_VO\" (\"_id\" INTEGER PRIMARY KEY ,\"SERVER_ID\" INTEGER,\"TARGET_UID\" INTEGER,\"FROM_NAME\" TEXT,\"TIME\" INTEGER,\"TYPE\" INTEGER,\"IS_RECEIVED\" INTEGER,\"SEND_STATUS\" INTEGER,\"READ_STATUS\" INTEGER,\"TEXT_CONTENT\" TEXT,\"SUPPORT_TEXT\" TEXT,\"IMG_MD5\" TEXT,\"IMG_URL\" TEXT,\"IMG_LOCAL_PATH\" TEXT,\"IMG_WIDTH\" INTEGER,\"IMG_HEIGHT\" INTEGER,\"IMG_ORIGINAL\" TEXT,\"IMG_SIZE\" TEXT,\"FACE_GID\" TEXT,\"FACE_SID\" TEXT,\"VIDEO_PIC_MD5\" TEXT,\"VIDEO_PIC_URL\" TEXT,\"VIDEO_LOCAL_PIC_PATH\" TEXT,\"VIDEO_MD5\" TEXT,\"VIDEO_URL\" TEXT,\"VIDEO_LOCAL_PATH\" TEXT,\"VIDEO_SIZE\" INTEGER,\"VIDEO_LENGTH\" INTEGER,\"RISK_TIP_JSON\" TEXT,\"INFO_ID\" TEXT,\"COTERIE_ID\" TEXT,\"ORIGINAL_CONTENT\" TEXT,\"EXTEND\" TEXT,\"UNKNOW_TYPE\" INTEGER,\"RESERVE1\" TEXT,\"RESERVE2\" TEXT,\"RESERVE3\" TEXT,\"RESERVE4\" TEXT,\"RESERVE5\" TEXT,\"MAP_IMG_URL\" TEXT,\"GOODS_TITLE\" TEXT,\"GOODS_PIC\" TEXT,\"GOODS_PRICE\" TEXT,\"GOODS_ID\" TEXT,\"FREIGHT\" TEXT,\"CAN_POKE\" INTEGER,\"TRIGGER_MSG_ID\" INTEGER,\"POKE_ID\" TEXT,\"POKE_TYPE\" INTEGER,\"POKE_TIME\" INTEGER,\"POKE_READ_STATUS\" INTEGER,\"POKE_TITLE\" TEXT,\"POKE_SCENE_TYPE\" TEXT,\"GOODS_PRICE_CENT\" TEXT,\"VOICE_FROM_STATUS_TEXT\" TEXT,\"VOICE_TO_STATUS_TEXT\" TEXT,\"VOICE_STATUS_TYPE\" TEXT,\"VOICE_EXTEND\" TEXT,\"IS_BACKWARD\" INTEGER,\"TRIGGER_MSG_CLIENT_ID\" INTEGER,\"PHASH\" TEXT,\"SHOW_STATUS\" INTEGER,\"METRIC\" TEXT,\"LONGITUDE\" TEXT,\"LATITUDE\" TEXT,\"ORDER_ID\" TEXT);");
                }
                SmMessageVoDao.createTable(db, false);
                if (!PatchProxy.proxy(new Object[]{db, new Byte((byte) 0)}, null, SystemMessageVoDao.changeQuickRedirect, true, 5071, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    db.execSQL("CREATE TABLE \"SYSTEM_MESSAGE_VO\" (\"_id\" INTEGER PRIMARY KEY ,\"TID\" TEXT,\"TYPE\" INTEGER,\"TIME\" INTEGER,\"READ_STATUS\" INTEGER,\"ORIGINAL_CONTENT\" TEXT,\"COVER_SRC\" TEXT,\"SHOW_COUNT\" INTEGER,\"JUMP_TYPE\" TEXT,\"JUMP_KEY\" TEXT,\"JUMP_VALUE\" TEXT,\"SUB_TITLE\" TEXT,\"SUB_CONTENT\" TEXT,\"SUB_IMAGE\" TEXT,\"SUB_IMAGE_WIDTH\" INTEGER,\"SUB_IMAGE_HEIGHT\" INTEGER,\"ROUTER_URL\" TEXT,\"GROUP_ID\" INTEGER,\"SUB_TYPE\" INTEGER,\"RESERVE1\" TEXT,\"RESERVE2\" TEXT,\"RESERVE3\" TEXT,\"RESERVE4\" TEXT,\"RESERVE5\" TEXT);");
                    // SYSTEM_MESSAGE_VO and its two indexes are built only here; onUpgrade makes
                    // no change to this table.
                    db.execSQL("CREATE INDEX IDX_SYSTEM_MESSAGE_VO_TID ON \"SYSTEM_MESSAGE_VO\" (\"TID\" ASC);");
                    db.execSQL("CREATE INDEX IDX_SYSTEM_MESSAGE_VO_GROUP_ID ON \"SYSTEM_MESSAGE_VO\" (\"GROUP_ID\" ASC);");
                }
                if (!PatchProxy.proxy(new Object[]{db, new Byte((byte) 0)}, null, UnreadCountDao.changeQuickRedirect, true, 5089, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    db.execSQL("CREATE TABLE \"UNREAD_COUNT\" (\"_id\" INTEGER PRIMARY KEY ,\"COUNT\" INTEGER,\"SERVER_MSG_ID\" INTEGER,\"RESERVE1\" TEXT,\"RESERVE2\" TEXT);");
                }
            }
        }
        // Logged after the nested creation, whether or not any inner step was handled by the
        // proxy.
        Logger.logInfo(20, "greenDAO Creating IM tables for schema version %d", new Object[]{19});
    }

    /**
     * oldVersion is the version stored in the file. The steps below bring MESSAGE_VO and
     * CONTACTS_VO to the layout that onCreate builds.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 4894, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tracked before any schema change, so the event is recorded even if a later statement
        // throws.
        ImLogger.track("imdb", "onUpgrade",
                "oldVersion", String.valueOf(oldVersion), "newVersion", String.valueOf(newVersion));

        Logger.logInfo(20, "greenDAO Upgrading IM schema from version %d to %d by dropping all tables", new Object[]{oldVersion, newVersion});
        long startTime = System.nanoTime();
        // The MessageStore singleton flag is raised before the schema steps run, so it stays set
        // even when an ALTER below fails.
        if (oldVersion != newVersion) {
            MessageStore.getInstance().needsResend = true;
        }
        // Cases fall through: starting at oldVersion n runs every step from n to 18 in order. For
        // example, oldVersion 15 adds METRIC, LONGITUDE and LATITUDE, creates SM_MESSAGE_VO, and
        // then adds ORDER_ID and FREIGHT. A value with no case, such as 0 or 19, runs no step, but
        // the timing and tracking below still happen.
        switch(oldVersion) {
            case 1:
                // Version 1 contacts are discarded: the table is dropped and then recreated with
                // ifNotExists true. That flag also prevents an error if the proxy handled the drop
                // instead.
                if (!PatchProxy.proxy(new Object[]{db, new Byte((byte) 1)}, null, ContactsVoDao.changeQuickRedirect, true, 5000, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    db.execSQL("DROP TABLE IF EXISTS \"CONTACTS_VO\"");
                }
                ContactsVoDao.createTable(db, true);
            case 2:
                // Unguarded ALTERs assume the column is absent. SQLite rejects adding a column
                // that already exists, and the exception propagates out of onUpgrade.
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN MAP_IMG_URL TEXT");
            case 3:
                Logger.logDebug(20, "greenDao alter IM table MESSAGE_VO oldVersion=3 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN IMG_ORIGINAL TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN IMG_SIZE TEXT");
                Logger.logDebug(20, "greenDao alter IM table MESSAGE_VO oldVersion=3 end");
            case 4:
                Logger.logDebug(20, "greenDao alter IM table MESSAGE_VO oldVersion=4 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN GOODS_TITLE TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN GOODS_PIC TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN GOODS_PRICE TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN GOODS_ID TEXT");
                Logger.logDebug(20, "greenDao alter IM table MESSAGE_VO oldVersion=4 end");
            case 5:
                Logger.logDebug(20, "greenDao alter IM table MESSAGE_VO oldVersion=5 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN CAN_POKE INTEGER");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN TRIGGER_MSG_ID INTEGER");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN POKE_ID TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN POKE_TYPE INTEGER");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN POKE_TIME INTEGER");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN POKE_READ_STATUS INTEGER");
                Logger.logDebug(20, "greenDao alter IM table MESSAGE_VO oldVersion=5 end");
            case 6:
                Logger.logDebug(20, "greenDao alter IM table MESSAGE_VO oldVersion=6 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN POKE_SCENE_TYPE TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN POKE_TITLE TEXT");
                Logger.logDebug(20, "greenDao alter IM table MESSAGE_VO oldVersion=6 end");
            case 7:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=7 start");
                // The 7 == oldVersion test limits these probes to databases that start at version
                // 7. When falling through from case 6 or earlier, both columns were just added.
                // Failures are logged and swallowed, so the upgrade still continues to case 8.
                if(7 == oldVersion && !hasColumn(db, "MESSAGE_VO", "POKE_SCENE_TYPE")) {
                    Logger.logDebug(30, "greenDao alter MessageVo add POKE_SCENE_TYPE");
                    try {
                        db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN POKE_SCENE_TYPE TEXT");
                    } catch (Exception e) {
                      Logger.logException("case7-1", e);
                    }
                }
                if(7 == oldVersion && !hasColumn(db, "MESSAGE_VO", "POKE_TITLE")) {
                    Logger.logDebug(30, "greenDao alter MessageVo add POKE_TITLE");
                    try {
                        db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN POKE_TITLE TEXT");
                    } catch (Exception e) {
                      Logger.logException("case7-2", e);
                    }
                }
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=7 end");
            case 8:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=8 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN GOODS_PRICE_CENT TEXT");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=8 end");
            case 9:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=9 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN VOICE_FROM_STATUS_TEXT TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN VOICE_TO_STATUS_TEXT TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN VOICE_STATUS_TYPE TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN VOICE_EXTEND TEXT");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=9 end");
            case 10:
                Logger.logDebug(30, "greenDao alter IM table CONTACTS_VO oldVersion=10 start");
                // These hasColumn guards apply for every starting version up to 10, so each ALTER
                // runs only when its column is missing.
                if (!hasColumn(db, "CONTACTS_VO", "STICKY_TOP_OPERATION_TIME")) {
                    db.execSQL("ALTER TABLE CONTACTS_VO ADD COLUMN STICKY_TOP_OPERATION_TIME INTEGER");
                }
                if (!hasColumn(db, "CONTACTS_VO", "STICKY_TOP_MARK")) {
                    db.execSQL("ALTER TABLE CONTACTS_VO ADD COLUMN STICKY_TOP_MARK TEXT");
                }
                Logger.logDebug(30, "greenDao alter IM table CONTACTS_VO oldVersion=10 end");
            case 11:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=11 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN IS_BACKWARD INTEGER");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=11 end");
            case 12:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=12 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN TRIGGER_MSG_CLIENT_ID INTEGER");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=12 end");
            case 13:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=13 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN PHASH TEXT");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=13 end");
            case 14:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=14 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN SHOW_STATUS INTEGER");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=14 end");
            case 15:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=15 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN METRIC TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN LONGITUDE TEXT");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN LATITUDE TEXT");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=15 end");
            case 16:
                Logger.logDebug(30, "greenDao create table SM_MESSAGE_VO oldVersion=16 start");
                // ifNotExists true lets this step run even if SM_MESSAGE_VO already exists.
                // CONTACTS_VO gains SM_MSG_CLIENT_ID in the same step, behind the same hasColumn
                // guard used in case 10.
                SmMessageVoDao.createTable(db, true);

                if (!hasColumn(db, "CONTACTS_VO", "SM_MSG_CLIENT_ID")) {
                    db.execSQL("ALTER TABLE CONTACTS_VO ADD COLUMN SM_MSG_CLIENT_ID INTEGER");
                }
                Logger.logDebug(30, "greenDao create table SM_MESSAGE_VO oldVersion=16 end");
            case 17:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=17 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN ORDER_ID TEXT");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=17 end");
            case 18:
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=18 start");
                db.execSQL("ALTER TABLE MESSAGE_VO ADD COLUMN FREIGHT TEXT");
                Logger.logDebug(30, "greenDao alter IM table MESSAGE_VO oldVersion=18 end");
                // Only the last case breaks. A later step goes in as a new case before this break,
                // together with the matching column in onCreate's CREATE statement.
                break;
        }
        long endTime = System.nanoTime();
        // Elapsed nanoseconds divided by 1,000,000 give milliseconds as a float; for example,
        // 2,500,000 ns becomes 2.5.
        float interval = (endTime - startTime) * 1.0f / 1000000.0f;
        final String intervalStr = String.valueOf(interval);
        ImLogger.track("imdb", "onUpgradeCost",
                "oldVersion", String.valueOf(oldVersion), "newVersion", String.valueOf(newVersion),
                "costTime", intervalStr);
        Logger.logInfo(30, "IMTest upgrade cost %s ms", intervalStr);
    }


    /**
     * 检测表中是否存在指定的列,存在:返回true;不存在:返回false
     */
    public final boolean hasColumn(Database db, String tableName, String columnName) {
        // The call goes through the proxy first; a handled call returns the proxy's boxed Boolean
        // without querying the table.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{db, tableName, columnName}, this, changeQuickRedirect, false, 4895, new Class[]{Database.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        Cursor cc = null;
        try {
            // LIMIT 0 returns no rows but still exposes the column names, so no table data is
            // read. The table name is concatenated into the SQL unquoted, so it must be a plain
            // table name.
            cc = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex returns -1 for a missing column, which yields false.
            return cc != null && -1 != cc.getColumnIndex(columnName);
        } catch (Exception e) {
            Logger.logError(30,"DBOpenHelper isColumnExist..." + tableName + " "
                    + columnName, e);
            // Any failure, such as a missing table, is logged and reported as false, so a guarded
            // caller in onUpgrade then attempts the ALTER.
            return false;
        } finally {
            // Closing in finally releases the cursor on both the return path and the exception
            // path.
            if (cc != null && !cc.isClosed()) {
                cc.close();
            }
        }
    }
}
