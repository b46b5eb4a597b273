/*
 * greenDAO schema entry point for three tables. Constructing a DaoMaster registers the three DAO
 * classes, which fills the config map that newSession passes to each DaoSession. createAllTables
 * and dropAllTables each apply to all three tables. newDevSession opens or creates the named
 * database through DevOpenHelper, which drops and recreates every table whenever the schema
 * version changes, so stored rows are lost.
 */
package com.cydevex.popcorn.db;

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
     * Raising this value makes an existing database go through onUpgrade on the next open. With
     * DevOpenHelper, that wipes all three tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is true, tables that already exist are skipped instead of causing an
        // SQL error.
        MTopInfoDao.createTable(db, ifNotExists);
        MockBusinessInfoDao.createTable(db, ifNotExists);
        MockCaseInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MTopInfoDao.dropTable(db, ifExists);
        MockBusinessInfoDao.dropTable(db, ifExists);
        MockCaseInfoDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new helper and master on the named database file and returns a session
     * with the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MTopInfoDao.class);
        registerDaoClass(MockBusinessInfoDao.class);
        registerDaoClass(MockCaseInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope means entities loaded through this session are cached and reused by
        // key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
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
            // Uses plain CREATE TABLE. That is enough here because onCreate runs only for a new
            // database, or after onUpgrade has dropped every table.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(
                    "greenDAO",
                    "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table is missing. onCreate then
            // rebuilds all three tables at the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
