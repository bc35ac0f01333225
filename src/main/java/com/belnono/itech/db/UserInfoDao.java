/*
 * Maps UserInfo objects to rows of the USER_INFO table through greenDAO. The table has an
 * autoincrement _id, a nullable SEX text column and six NOT NULL integer columns. Writes go
 * through bindValues and reads through readEntity. Both use the same column order as the
 * Properties ordinals, and updateKeyAfterInsert gives a newly inserted object its generated id.
 */
package com.belnono.itech.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belnono.itech.model.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 7 fix column positions: weight, ordinal 4, is bound at index 5 and
         * read at offset + 4.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * sex is the only nullable field besides _id.
         */
        public final static Property Sex = new Property(1, String.class, "sex", false, "SEX");
        public final static Property Age = new Property(2, int.class, "age", false, "AGE");
        public final static Property Height = new Property(3, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(4, int.class, "weight", false, "WEIGHT");
        public final static Property Year = new Property(5, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(6, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(7, int.class, "day", false, "DAY");
    }


    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS form lets this run on every open without failing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because reads use positions,
        // not names.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"SEX\" TEXT," + // 1: sex
                "\"AGE\" INTEGER NOT NULL ," + // 2: age
                "\"HEIGHT\" INTEGER NOT NULL ," + // 3: height
                "\"WEIGHT\" INTEGER NOT NULL ," + // 4: weight
                "\"YEAR\" INTEGER NOT NULL ," + // 5: year
                "\"MONTH\" INTEGER NOT NULL ," + // 6: month
                "\"DAY\" INTEGER NOT NULL );"); // 7: day
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping an absent table raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Reset so that an unbound _id or sex is stored as NULL, not as a leftover value.
        stmt.clearBindings();
 
        // A null _id is left unbound, which lets SQLite pick the next id on insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(2, sex);
        }
        // Ints are widened to long by bindLong; indices 3 to 8 are age through day in ordinal
        // order.
        stmt.bindLong(3, entity.getAge());
        stmt.bindLong(4, entity.getHeight());
        stmt.bindLong(5, entity.getWeight());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
    }

    /**
     * Must bind exactly the same positions as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(2, sex);
        }
        stmt.bindLong(3, entity.getAge());
        stmt.bindLong(4, entity.getHeight());
        stmt.bindLong(5, entity.getWeight());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read, so the key can be fetched without building the whole
        // object.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, day is read from column 7 and sex is null when its column is NULL.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sex
            cursor.getInt(offset + 2), // age
            cursor.getInt(offset + 3), // height
            cursor.getInt(offset + 4), // weight
            cursor.getInt(offset + 5), // year
            cursor.getInt(offset + 6), // month
            cursor.getInt(offset + 7) // day
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refreshes an existing object in place from the row, in the same column order as the
        // constructor call.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSex(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAge(cursor.getInt(offset + 2));
        entity.setHeight(cursor.getInt(offset + 3));
        entity.setWeight(cursor.getInt(offset + 4));
        entity.setYear(cursor.getInt(offset + 5));
        entity.setMonth(cursor.getInt(offset + 6));
        entity.setDay(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Gives the inserted object the id SQLite assigned.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // Null-safe: a null entity returns a null key.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfo entity) {
        // The entity must not be null here; an unsaved object has no id and returns false.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
