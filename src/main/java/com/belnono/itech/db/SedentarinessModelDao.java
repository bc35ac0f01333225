/*
 * Maps SedentarinessModel entities to the SEDENTARINESS_MODEL table for greenDAO with seven
 * columns: the key, an on/off flag, a duration, and the start and end hour and minute. bindValues
 * writes them in column order for inserts and updates, readEntity and readKey read them back by
 * offset, and updateKeyAfterInsert stores the new row id in the entity. The Properties ordinals
 * fix each column's place, so changing one means changing the CREATE statement, the bind indices
 * and the cursor offsets together.
 */
package com.belnono.itech.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.itech.model.SedentarinessModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEDENTARINESS_MODEL".
*/
public class SedentarinessModelDao extends AbstractDao<SedentarinessModel, Long> {

    public static final String TABLENAME = "SEDENTARINESS_MODEL";

    /**
     * Properties of entity SedentarinessModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key at ordinal 0; each ordinal is the cursor offset and one less than the bind index.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * A boolean flag in an INTEGER column, 1 for true and 0 for false.
         */
        public final static Property IsOpenSedentariness = new Property(1, boolean.class, "isOpenSedentariness", false, "IS_OPEN_SEDENTARINESS");
        /**
         * duration is stored as the int given; its unit is not fixed here.
         */
        public final static Property Duration = new Property(2, int.class, "duration", false, "DURATION");
        public final static Property StartHour = new Property(3, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(4, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(5, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(6, int.class, "endMinute", false, "END_MINUTE");
    }


    public SedentarinessModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is NOT NULL, so each insert binds all of them.
        db.execSQL("CREATE TABLE " + constraint + "\"SEDENTARINESS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"IS_OPEN_SEDENTARINESS\" INTEGER NOT NULL ," + // 1: isOpenSedentariness
                "\"DURATION\" INTEGER NOT NULL ," + // 2: duration
                "\"START_HOUR\" INTEGER NOT NULL ," + // 3: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 4: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 5: endHour
                "\"END_MINUTE\" INTEGER NOT NULL );"); // 6: endMinute
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEDENTARINESS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SedentarinessModel entity) {
        // Clearing first means a null _id binds as NULL, so SQLite picks a new row id on insert
        // instead of reusing an earlier value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.isOpenSedentariness() ? 1L: 0L);
        // duration sits between the flag and the start time, at bind index 3.
        stmt.bindLong(3, entity.getDuration());
        stmt.bindLong(4, entity.getStartHour());
        stmt.bindLong(5, entity.getStartMinute());
        stmt.bindLong(6, entity.getEndHour());
        stmt.bindLong(7, entity.getEndMinute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SedentarinessModel entity) {
        // Same binding for Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.isOpenSedentariness() ? 1L: 0L);
        stmt.bindLong(3, entity.getDuration());
        stmt.bindLong(4, entity.getStartHour());
        stmt.bindLong(5, entity.getStartMinute());
        stmt.bindLong(6, entity.getEndHour());
        stmt.bindLong(7, entity.getEndMinute());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at this table's first column; NULL reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SedentarinessModel readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+0 through offset+6 in table order; offset is nonzero when the
        // row holds other columns first.
        SedentarinessModel entity = new SedentarinessModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getShort(offset + 1) != 0, // isOpenSedentariness
            cursor.getInt(offset + 2), // duration
            cursor.getInt(offset + 3), // startHour
            cursor.getInt(offset + 4), // startMinute
            cursor.getInt(offset + 5), // endHour
            cursor.getInt(offset + 6) // endMinute
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SedentarinessModel entity, int offset) {
        // Refills an existing entity with the same offsets used for a new one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Any nonzero value counts as on.
        entity.setOpenSedentariness(cursor.getShort(offset + 1) != 0);
        entity.setDuration(cursor.getInt(offset + 2));
        entity.setStartHour(cursor.getInt(offset + 3));
        entity.setStartMinute(cursor.getInt(offset + 4));
        entity.setEndHour(cursor.getInt(offset + 5));
        entity.setEndMinute(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SedentarinessModel entity, long rowId) {
        // The row id just assigned is copied into the entity.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SedentarinessModel entity) {
        if(entity != null) {
            // Returns the key, or null for a null entity.
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SedentarinessModel entity) {
        // A null _id marks an entity that has not been stored yet.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place.
        return true;
    }
    
}
