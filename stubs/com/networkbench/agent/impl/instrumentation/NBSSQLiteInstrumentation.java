// Stand-in for the NBS (tingyun) APM agent (not served by any registry): timed SQLite wrapper.
// execSQL runs the statement through db.execSQL unchanged.
package com.networkbench.agent.impl.instrumentation;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class NBSSQLiteInstrumentation {
    private NBSSQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) throws SQLException {
        db.execSQL(sql);
    }
}
