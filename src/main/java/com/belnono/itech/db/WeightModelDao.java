/*
 * Maps WeightModel objects to rows of the SQLite table WEIGHT_MODEL through greenDAO's
 * AbstractDao, with a Long _id as the key. The six columns keep one fixed order everywhere:
 * Properties ordinals 0 to 5, the CREATE TABLE columns, the 1-based bind indexes in both
 * bindValues methods, and the offset + n cursor reads. Nullable columns are bound only when
 * non-null, so they stay NULL, while the primitive time and weight are always bound to match their
 * NOT NULL columns. After an insert, greenDAO passes the new row id to updateKeyAfterInsert, which
 * writes it back into the entity.
 */
package com.belnono.itech.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.itech.model.WeightModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEIGHT_MODEL".
*/
public class WeightModelDao extends AbstractDao<WeightModel, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WEIGHT_MODEL";

    /**
     * Properties of entity WeightModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset in readEntity and is one less than the bind index
         * in bindValues; only _id is flagged as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property TimeInMillis = new Property(3, long.class, "timeInMillis", false, "TIME_IN_MILLIS");
        public final static Property MeasureTime = new Property(4, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Weight = new Property(5, int.class, "weight", false, "WEIGHT");
    }


    public WeightModelDao(DaoConfig config) {
        super(config);
    }
    
    public WeightModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 3: timeInMillis
                "\"MEASURE_TIME\" TEXT," + // 4: measureTime
                "\"WEIGHT\" INTEGER NOT NULL );"); // 5: weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightModel entity) {
        // Cleared first because one statement can be bound for several entities; without this, a
        // value left from the previous entity would fill a column that should be NULL for this
        // one.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null id leaves parameter 1 unbound, so it inserts as NULL and AUTOINCREMENT assigns
        // the next id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        // Primitive fields are bound with no null check, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(5, measureTime);
        }
        stmt.bindLong(6, entity.getWeight());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightModel entity) {
        // Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; a
        // column change must be made in both.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(5, measureTime);
        }
        stmt.bindLong(6, entity.getWeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in the cursor row, so the key is
        // read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeightModel readEntity(Cursor cursor, int offset) {
        // Argument order must follow the WeightModel constructor and the column order; NOT NULL
        // columns are read without an isNull check.
        WeightModel entity = new WeightModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getLong(offset + 3), // timeInMillis
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // measureTime
            cursor.getInt(offset + 5) // weight
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeightModel entity, int offset) {
        // Refills an existing instance in place, with the same per-column null handling as the
        // constructor path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeInMillis(cursor.getLong(offset + 3));
        entity.setMeasureTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeight(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeightModel entity, long rowId) {
        // In SQLite, an INTEGER PRIMARY KEY column is an alias of rowid, so the insert's row id is
        // the new _id.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeightModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WeightModel entity) {
        // An entity whose _id is still null, such as one never inserted, reports no key.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can be updated in place by key.
        return true;
    }
    
}
