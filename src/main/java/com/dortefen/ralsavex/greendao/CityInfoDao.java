/*
 * Maps CityInfo objects to rows of the seven-column CITY_INFO table through greenDAO's
 * AbstractDao. The bindValues overloads write the fields to statement parameters 1 to 7, and the
 * readEntity methods read them back from cursor columns offset+0 to offset+6. Each position
 * carries the same field in both directions; e.g. cityName goes to parameter 2 and is read back
 * from column offset+1. The key is cityId in the _id column: a null cityId is bound as NULL, and
 * updateKeyAfterInsert writes the insert's rowId back into it.
 */
package com.dortefen.ralsavex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dortefen.ralsavex.dao.CityInfo;

import app.cate.importer.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@NBSInstrumented
public class CityInfoDao extends AbstractDao {

    public static final String TABLENAME = "CITY_INFO";

    /**
     * Properties of entity CityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the key with true; it is a Long so that an unset key can be null, which is
         * what hasKey tests.
         */
        public final static Property Code = new Property(0, Long.class, "code", true, "_id");
        public final static Property Pinyin = new Property(1, String.class, "pinyin", false, "PINYIN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ParentCode = new Property(3, Long.class, "parentCode", false, "PARENT_CODE");
        /**
         * The three Integer properties are written with bindLong, which widens each value, and
         * read back with getInt.
         */
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Municipality = new Property(5, Integer.class, "municipality", false, "MUNICIPALITY");
        public final static Property CityOrder = new Property(6, Integer.class, "cityOrder", false, "CITY_ORDER");
    }


    public CityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        CityInfo entity = (CityInfo) o;
        // The statement is reused, so clearing first means an unbound slot stands for NULL rather
        // than the previous entity's value.
        stmt.clearBindings();
 
        // cityId fills parameter 1, the _id key column; when it is null, the slot stays NULL.
        Long code = entity.cityId;
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        // Field and column names differ here: parameter 2 (PINYIN) takes cityName and parameter 3
        // (NAME) takes cityPinyin. Both readEntity methods read them from the same columns, so
        // saving and then loading returns each field unchanged.
        String pinyin = entity.cityName;
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }
 
        String name = entity.cityPinyin;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long parentCode = entity.parentId;
        if (parentCode != null) {
            stmt.bindLong(4, parentCode);
        }
 
        // cityLevel, sortOrder and isHot go to TYPE, MUNICIPALITY and CITY_ORDER in that order; an
        // Integer such as 3 is widened to the long 3.
        Integer type = entity.cityLevel;
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        Integer municipality = entity.sortOrder;
        if (municipality != null) {
            stmt.bindLong(6, municipality);
        }
 
        Integer cityOrder = entity.isHot;
        if (cityOrder != null) {
            stmt.bindLong(7, cityOrder);
        }
    }

    /**
     * Same field-to-parameter mapping as the overload above, for Android's SQLiteStatement; a
     * change to one must be made to both.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        CityInfo entity = (CityInfo) o;
        stmt.clearBindings();
 
        Long code = entity.cityId;
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        String pinyin = entity.cityName;
        if (pinyin != null) {
            stmt.bindString(2, pinyin);
        }
 
        String name = entity.cityPinyin;
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long parentCode = entity.parentId;
        if (parentCode != null) {
            stmt.bindLong(4, parentCode);
        }
 
        Integer type = entity.cityLevel;
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        Integer municipality = entity.sortOrder;
        if (municipality != null) {
            stmt.bindLong(6, municipality);
        }
 
        Integer cityOrder = entity.isHot;
        if (cityOrder != null) {
            stmt.bindLong(7, cityOrder);
        }
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The key is at offset+0; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Columns are passed positionally, so their order must match the CityInfo constructor's
        // parameter order.
        CityInfo entity = new CityInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pinyin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parentCode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // municipality
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // cityOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        // Overwrites all seven fields in place, including cityId, using the same column-to-field
        // mapping as bindValues.
        CityInfo entity = (CityInfo) o;
        entity.cityId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cityName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cityPinyin = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.parentId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.cityLevel = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.sortOrder = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.isHot = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
     }
    
    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object o, long rowId) {
        CityInfo entity = (CityInfo) o;
        // Stores the insert's rowId as the key; e.g. rowId 42 makes cityId 42, and 42 is returned.
        entity.cityId = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Object getKey(Object o) {
        CityInfo entity = (CityInfo) o;
        // A null entity yields a null key.
        if(entity != null) {
            return entity.cityId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object o) {
        // Throws NullPointerException for a null entity, unlike getKey.
        return ((CityInfo) o).cityId != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
