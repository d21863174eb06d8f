package com.bralator.audiservice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.bralator.audiservice.R;
import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.model.Park;

import java.sql.SQLException;

/**
 * This class extends from OrmLiteSqliteOpenHelper with custom onCreate and onUpgrade.
 * Use ORM Lite library to make db easier and more readable. ORM Lite
 * uses custom annotations to map object to the db. Add annotation to one field of your
 * model class.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file for your application -- change to something appropriate for your app
    public static final String DATABASE_NAME = "audi_service.db";
    // any time you make changes to your database objects, you may have to increase the database version
    public static final int DATABASE_VERSION = 1;

    // the DAO objects we use to access the Deadline and Park tables
    public Dao<Deadline, Integer> deadlineDao;
    public Dao<Park, Integer> parkDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * This is called when the database is first created
     *
     * @param database SQLiteDatabase
     * @param connectionSource ConnectionSource
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // creating tables
            TableUtils.createTableIfNotExists(connectionSource, Deadline.class);
            TableUtils.createTable(connectionSource, Park.class);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to create databases", e);
        }
    }

    /**
     * Create a user defined onUpgrade method. It is called when the database needs to be upgraded.
     * In the method has to specify the logic on how to upgrade (alter, update) the tables and even
     * objects of what's currently in the database or drop the table and recreate it with onCreate.
     *
     * @param database SQLiteDatabase
     * @param connectionSource ConnectionSource
     * @param oldVersion int
     * @param newVersion int
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            //drop all tables and re-create them (drop table and recreate is easy but not good practice
            // way to go in the wild is try update logic, drop table when absolutely necessary)
            TableUtils.dropTable(connectionSource, Deadline.class, true);
            TableUtils.dropTable(connectionSource, Park.class, true);
            onCreate(database, connectionSource);

        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new "
                    + newVersion, e);
        }
    }

    /**
     * Function to access Deadline DAO Object.
     *
     * @return Dao<Deadline, Integer>
     * @throws SQLException
     */
    public Dao<Deadline, Integer> getDeadlineDao() throws SQLException {
        if (deadlineDao == null) {
            deadlineDao = getDao(Deadline.class);
        }

        return deadlineDao;
    }

    /**
     * Function to access Park DAO Object.
     *
     * @return Dao<Park, Integer>
     * @throws SQLException
     */
    public Dao<Park, Integer> getParkDao() throws SQLException {
        if (parkDao == null) {
            parkDao = getDao(Park.class);
        }

        return parkDao;
    }
}
