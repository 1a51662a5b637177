/*
 * Maps ParamsRule objects to the four-column PARAMS_RULE table for greenDAO's AbstractDao.
 * bindValues writes ruleKey into the CATE_ID primary key, ruleName into PARAM_RULES, ruleType into
 * RULE_TYPE and ruleValue into RELATION. The three-argument readEntity reads the same columns back
 * into those fields. The caller supplies the string key, so inserts leave it untouched.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.dortefen.ralsavex.dao.ParamsRule;

import app.text.StringBuilders;
import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PARAMS_RULE".
*/
@NBSInstrumented
public class ParamsRuleDao extends AbstractDao<ParamsRule, String> {

    public static final String TABLENAME = "PARAMS_RULE";

    /**
     * Properties of entity ParamsRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CateId = new Property(0, String.class, "cateId", true, "CATE_ID");
        public final static Property ParamRules = new Property(1, String.class, "paramRules", false, "PARAM_RULES");
        /**
         * ruleType is a primitive int, which matches the NOT NULL constraint on RULE_TYPE. It is
         * bound on every call and read without an isNull check.
         */
        public final static Property RuleType = new Property(2, int.class, "ruleType", false, "RULE_TYPE");
        public final static Property Relation = new Property(3, String.class, "relation", false, "RELATION");
    }


    public ParamsRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement includes IF NOT EXISTS, so creating a table that
        // already exists does nothing instead of failing.
        String sql = StringBuilders.concat(new StringBuilder("CREATE TABLE "), ifNotExists ? "IF NOT EXISTS " : "",
                "\"PARAMS_RULE\" (" + //
                "\"CATE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: cateId
                "\"PARAM_RULES\" TEXT," + // 1: paramRules
                "\"RULE_TYPE\" INTEGER NOT NULL ," + // 2: ruleType
                "\"RELATION\" TEXT);"); // 3: relation
        // A raw SQLiteDatabase is routed through the NBS instrumentation
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, ParamsRule entity) {
        // Nullable fields are skipped when null, so clearing first makes them SQL NULL. It also
        // stops a reused statement from keeping the previous rule's values.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.ruleKey);
 
        String paramRules = entity.ruleName;
        if (paramRules != null) {
            stmt.bindString(2, paramRules);
        }
        // Bound on every call: a primitive int cannot be null, so a ruleType that was never set is
        // stored as 0.
        stmt.bindLong(3, entity.ruleType);
 
        String relation = entity.ruleValue;
        if (relation != null) {
            stmt.bindString(4, relation);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, ParamsRule entity) {
        stmt.clearBindings();
 
        // Android's SQLiteStatement.bindString throws on null, so ruleKey must be set before an
        // insert or update.
        stmt.bindString(1, entity.ruleKey);
 
        String paramRules = entity.ruleName;
        if (paramRules != null) {
            stmt.bindString(2, paramRules);
        }
        stmt.bindLong(3, entity.ruleType);
 
        String relation = entity.ruleValue;
        if (relation != null) {
            stmt.bindString(4, relation);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ParamsRule readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order: key, PARAM_RULES, RULE_TYPE, RELATION.
        // Only the two text columns that allow NULL are checked with isNull.
        ParamsRule entity = new ParamsRule( //
            cursor.getString(offset + 0), // cateId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paramRules
            cursor.getInt(offset + 2), // ruleType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // relation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ParamsRule entity, int offset) {
        // Refreshes an existing instance in place, the key included, using the same mapping as
        // bindValues.
        entity.ruleKey = cursor.getString(offset + 0);
        entity.ruleName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ruleType = cursor.getInt(offset + 2);
        entity.ruleValue = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(ParamsRule entity, long rowId) {
        // rowId is ignored, and the string key set by the caller is returned as it is.
        return entity.ruleKey;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ParamsRule entity) {
        if(entity != null) {
            return entity.ruleKey;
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
    public boolean hasKey(ParamsRule entity) {
        // Every call throws, so hasKey is not available for ParamsRule.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
}
