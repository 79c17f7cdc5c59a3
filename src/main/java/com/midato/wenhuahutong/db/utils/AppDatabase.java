/*
 * Room database holding the User table and handing out one shared instance, whose userDao() gives
 * the query object. A schema version change wipes and rebuilds the data instead of migrating it.
 */
package com.midato.wenhuahutong.db.utils;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.midato.wenhuahutong.db.dao.UserDao;
import com.midato.wenhuahutong.db.entity.User;

@Database(entities = User.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    public abstract UserDao userDao();

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            // Built on the first call only; later calls return the same object and ignore the
            // context passed in.
            INSTANCE = Room.databaseBuilder(context, AppDatabase.class, "user_db_encrypted").fallbackToDestructiveMigration().build();
        }
        return INSTANCE;
    }
}
