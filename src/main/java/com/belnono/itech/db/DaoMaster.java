/*
 * Holds the schema version and the list of entity DAOs, and builds DaoSession objects from them.
 * createAllTables and dropAllTables call each DAO's static DDL method, and the constructor
 * registers the same DAO classes so that AbstractDaoMaster fills daoConfigMap, which newSession
 * hands to DaoSession. OpenHelper creates the tables for a new database file, and DevOpenHelper
 * handles any version change by dropping and recreating all of them.
 */
package com.belnono.itech.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and the open helpers; raising it makes Android call
     * onUpgrade on existing databases, and with DevOpenHelper that deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call only runs the CREATE TABLE for its own table, so adding a DAO means adding it
        // here, in dropAllTables and in the constructor.
        ClockModelDao.createTable(db, ifNotExists);
        DBModelDao.createTable(db, ifNotExists);
        DisturbanceModelDao.createTable(db, ifNotExists);
        RunModelDao.createTable(db, ifNotExists);
        SedentarinessModelDao.createTable(db, ifNotExists);
        SportDataModelDao.createTable(db, ifNotExists);
        StepAndSleepModelDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        WaterModelDao.createTable(db, ifNotExists);
        WeightModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ClockModelDao.dropTable(db, ifExists);
        DBModelDao.dropTable(db, ifExists);
        DisturbanceModelDao.dropTable(db, ifExists);
        RunModelDao.dropTable(db, ifExists);
        SedentarinessModelDao.dropTable(db, ifExists);
        SportDataModelDao.dropTable(db, ifExists);
        StepAndSleepModelDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        WaterModelDao.dropTable(db, ifExists);
        WeightModelDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database through DevOpenHelper, so an older schema version on disk is
        // wiped before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass builds a DaoConfig for that DAO in daoConfigMap; DaoSession looks
        // up each DAO class there and clones the result, so a DAO left out here fails when a
        // session is created.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ClockModelDao.class);
        registerDaoClass(DBModelDao.class);
        registerDaoClass(DisturbanceModelDao.class);
        registerDaoClass(RunModelDao.class);
        registerDaoClass(SedentarinessModelDao.class);
        registerDaoClass(SportDataModelDao.class);
        registerDaoClass(StepAndSleepModelDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(WaterModelDao.class);
        registerDaoClass(WeightModelDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities by key, so loading the same row twice
        // within one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} and logs.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because onCreate runs only on a freshly created database file, where none of
            // the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion only go into the log; any change leads to the same full
            // drop.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS, then onCreate rebuilds the empty tables, so all user data is
            // lost on upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
