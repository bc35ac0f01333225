/*
 * Stores DBModel readings in the DBMODEL table: an optional MAC address string, a millisecond
 * timestamp, a separate measure-time string, and max, min and average integer values. Like the
 * other DAOs it extends greenDAO's AbstractDao. The column order in Properties, the statement in
 * createTable, the parameters 1 to 7 in bindValues and the cursor offsets in readEntity must all
 * agree. Of the columns, only _id, MAC_ADDRESS and MEASURE_TIME may be NULL, and every read and
 * write path checks for null on exactly those three.
 */
package com.belnono.itech.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.itech.model.DBModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMODEL".
*/
public class DBModelDao extends AbstractDao<DBModel, Long> {

    public static final String TABLENAME = "DBMODEL";

    /**
     * Properties of entity DBModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at index 0; a null value means that the entity has not been inserted yet.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Nullable TEXT column; a null String is written as SQL NULL by leaving its parameter
         * unbound.
         */
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property TimeInMillis = new Property(2, long.class, "timeInMillis", false, "TIME_IN_MILLIS");
        /**
         * Stored as TEXT, separately from the numeric TIME_IN_MILLIS, and nullable, whereas
         * TIME_IN_MILLIS is NOT NULL.
         */
        public final static Property MeasureTime = new Property(3, String.class, "measureTime", false, "MEASURE_TIME");
        public final static Property Max_hr = new Property(4, int.class, "max_hr", false, "MAX_HR");
        public final static Property Min_hr = new Property(5, int.class, "min_hr", false, "MIN_HR");
        public final static Property Avg_hr = new Property(6, int.class, "avg_hr", false, "AVG_HR");
    }


    public DBModelDao(DaoConfig config) {
        super(config);
    }
    
    public DBModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAC_ADDRESS and MEASURE_TIME have no NOT NULL constraint, which matches their String
        // fields; the int and long fields map to NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"TIME_IN_MILLIS\" INTEGER NOT NULL ," + // 2: timeInMillis
                "\"MEASURE_TIME\" TEXT," + // 3: measureTime
                "\"MAX_HR\" INTEGER NOT NULL ," + // 4: max_hr
                "\"MIN_HR\" INTEGER NOT NULL ," + // 5: min_hr
                "\"AVG_HR\" INTEGER NOT NULL );"); // 6: avg_hr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBModel entity) {
        // Resets every parameter, because a skipped bind below would otherwise keep the previous
        // entity's value in a reused statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL on insert, so SQLite chooses the row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String macAddress = entity.getMacAddress();
        // Skipping the bind stores NULL for a missing MAC address.
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        // Skipping the bind stores NULL for a missing measure time.
        if (measureTime != null) {
            stmt.bindString(4, measureTime);
        }
        stmt.bindLong(5, entity.getMax_hr());
        stmt.bindLong(6, entity.getMin_hr());
        stmt.bindLong(7, entity.getAvg_hr());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBModel entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getTimeInMillis());
 
        String measureTime = entity.getMeasureTime();
        if (measureTime != null) {
            stmt.bindString(4, measureTime);
        }
        stmt.bindLong(5, entity.getMax_hr());
        stmt.bindLong(6, entity.getMin_hr());
        stmt.bindLong(7, entity.getAvg_hr());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for a NULL id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBModel readEntity(Cursor cursor, int offset) {
        // Arguments follow DBModel's constructor order and match column offsets 0 to 6; the
        // nullable TEXT columns are checked with isNull before they are read.
        DBModel entity = new DBModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getLong(offset + 2), // timeInMillis
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // measureTime
            cursor.getInt(offset + 4), // max_hr
            cursor.getInt(offset + 5), // min_hr
            cursor.getInt(offset + 6) // avg_hr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBModel entity, int offset) {
        // Overwrites all seven fields of an existing instance from the cursor row, in the same
        // order as the constructor path.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeInMillis(cursor.getLong(offset + 2));
        entity.setMeasureTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMax_hr(cursor.getInt(offset + 4));
        entity.setMin_hr(cursor.getInt(offset + 5));
        entity.setAvg_hr(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBModel entity, long rowId) {
        // Writes the new row id back into the entity so that it now has a key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBModel entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBModel entity) {
        // Calls get_id on the argument, so the entity must not be null.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true allows updates of existing DBMODEL rows.
        return true;
    }
    
}
