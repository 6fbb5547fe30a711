/*
 * Reference-counted access to one SQLiteDatabase. initializeInstance must run before getInstance,
 * and each openDatabase call must be paired with one closeDatabase call; the database is opened by
 * the first user and closed when the count returns to zero.
 */
package com.obravan.shenhangengineer.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One shared connection to the database of the DAO classes: openDatabase and closeDatabase count the users,
 * the connection closes when the last one closes it.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper databaseHelper;
    private int openCounter;
    private SQLiteDatabase database;

    /**
     * Only the first call stores a helper; later helpers are ignored.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            databaseHelper = helper;
        }
    }

    /**
     * Throws if initializeInstance has not run yet.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * The first opener gets a writable database from the helper; later openers share that same
     * handle.
     */
    public synchronized SQLiteDatabase openDatabase() {
        openCounter++;
        if (openCounter == 1) {
            database = databaseHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        openCounter--;
        // Two opens followed by one close leave the database open; the second close shuts it.
        if (openCounter == 0) {
            database.close();
        }
    }
}
