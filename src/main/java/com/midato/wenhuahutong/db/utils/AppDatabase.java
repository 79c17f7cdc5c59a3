package com.midato.wenhuahutong.db.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midato.wenhuahutong.db.dao.UserDao;

public class AppDatabase extends SQLiteOpenHelper {
    private static AppDatabase INSTANCE;

    private final UserDao userDao = new UserDao(this);

    private AppDatabase(Context context) {
        super(context, "user_db_encrypted", null, 1);
    }

    public UserDao userDao() {
        return userDao;
    }

    /**
     * Builds the database once and caches it, so later calls ignore their context. Schema version
     * changes that have no migration drop and recreate the tables.
     */
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AppDatabase(context);
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS users");
        onCreate(db);
    }
}
