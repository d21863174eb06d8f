/*
 * Static helpers that read, save and delete Deadline rows through the ORMLite DAO that
 * DatabaseHelper provides. Each method creates its own DatabaseHelper from the Context, so no
 * state is shared between calls. Exceptions are caught and logged rather than rethrown, so callers
 * see null or nothing happen.
 */
package com.bralator.audiservice.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.bralator.audiservice.model.Deadline;
import com.bralator.audiservice.util.Logger;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Define CRUD operation on Deadline class
 */
public class DeadlineManager {

    public static List<Deadline> queryAll(Context context) {
        try {
            // On failure this returns null rather than an empty list.
            return new DatabaseHelper(context).getDeadlineDao().queryForAll();
        } catch (Exception e) {
            Logger.e("Error while LOADING Dealine LIST");
            return null;
        }
    }


    public static void create(Context context, Deadline model) {
        try {
            // createOrUpdate inserts the row when its id is not yet stored, and updates it
            // otherwise.
            new DatabaseHelper(context).getDeadlineDao().createOrUpdate(model);
        } catch (Exception e) {
            Logger.e("Error while CREATING Dealine");
        }
    }


    public static void delete(Context context, Deadline deadline) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            DeleteBuilder<Deadline, Integer> deleteBuilder =  helper.getDeadlineDao().deleteBuilder();
            // Removes only rows whose id column equals this deadline's id; if nothing matches,
            // nothing is deleted.
            deleteBuilder.where().eq("id", deadline.getId());
            deleteBuilder.delete();
        } catch (Exception e) {
            Logger.e("Error while DELETING Dealine");
        }
    }

    public static void addDeadline(final Context context, final List<Deadline> list) {
        final DatabaseHelper helper = new DatabaseHelper(context);
        try {
            // All writes run inside one batch call; an exception stops the remaining writes and is
            // logged below.
            helper.getDeadlineDao().callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    Dao<Deadline, Integer> deadlineDao = helper.getDeadlineDao();
                    for (Deadline model : list) {
                        deadlineDao.createOrUpdate(model);
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            Log.d("DeadlineManager" , "updateListOfObjects. Exception " + e.toString());
        }
    }

    public static Deadline getDeadlineById(Context context, int id){
        Deadline deadline = null;
        final DatabaseHelper helper = new DatabaseHelper(context);
        try {
            QueryBuilder<Deadline, Integer> queryBuilder =  helper.getDeadlineDao().queryBuilder();
            queryBuilder.where().eq("id", id);
            // next() throws when no row matches, so null is returned for a missing id as well as
            // for errors.
            deadline =  queryBuilder.query().iterator().next();
        } catch (Exception e) {
            Log.d("DeadlineManager" , "getDeadlineById " + e.toString());
        }
        return deadline;
    }
}
