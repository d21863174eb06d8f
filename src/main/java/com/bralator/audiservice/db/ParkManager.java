/*
 * Stores and reads Park rows through the Park DAO of a DatabaseHelper that each method creates
 * anew from the given context. Any exception is caught and logged, so callers get no error signal:
 * reads fall back to an empty list and writes simply do nothing. The multi-row writes run inside
 * the DAO's callBatchTasks, which groups the statements into one batch.
 */
package com.bralator.audiservice.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.bralator.audiservice.model.Park;
import com.bralator.audiservice.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Define CRUD operation on Park class
 */
public class ParkManager {

    /**
     * Returns every stored Park, or an empty list (never null) if opening the helper or the query
     * fails.
     */
    public static List<Park> getAll(Context context) {
        List<Park> models = new ArrayList<>();
        try {
            models.addAll(new DatabaseHelper(context).getParkDao().queryForAll());
        } catch (Exception e) {
            Logger.e("Error while getting all PARK");
        }

        return models;
    }

    public static void remove(Context context, Park model) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            // Deletes the row matching the model's id; a model that is not stored leaves the table
            // unchanged.
            helper.getParkDao().delete(model);
        } catch (Exception e) {
            Logger.e("Error while deleting PARK");
        }
    }

    public static void removeAll(final Context context) {
        try {
            final DatabaseHelper helper = new DatabaseHelper(context);
            helper.getParkDao().callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Loads all rows first, then deletes that whole collection in one call; an
                    // empty table deletes nothing.
                    helper.getParkDao().delete(helper.getParkDao().queryForAll());
                    return null;
                }
            });

        } catch (Exception e) {
            Log.d("ParkManger" , "updateListOfObjects. Exception " + e.toString());
        }
    }

    public static void addParkList(Context context, final List<Park> list) {
        final DatabaseHelper helper = new DatabaseHelper(context);
        try {
            final Dao<Park, Integer> parkDao = helper.getParkDao();
            helper.getParkDao().callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // createOrUpdate inserts a Park whose id is not stored yet and updates it
                    // otherwise, so two list entries with the same id leave the later one's
                    // values.
                    for (Park model : list) {
                        parkDao.createOrUpdate(model);
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            Log.d("ParkManger" , "updateListOfObjects. Exception " + e.toString());
        }
    }

    public static void addPark(Context context, final Park model) {
        final DatabaseHelper helper = new DatabaseHelper(context);
        try {
            final Dao<Park, Integer> parkDao = helper.getParkDao();
            helper.getParkDao().callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    // Same insert-or-update rule as addParkList, for a single Park.
                    parkDao.createOrUpdate(model);
                    return null;
                }
            });

        } catch (Exception e) {
            Log.d("ParkManger" , "updateListOfObjects. Exception " + e.toString());
        }
    }



}
