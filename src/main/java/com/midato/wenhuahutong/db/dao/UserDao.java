package com.midato.wenhuahutong.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.midato.wenhuahutong.db.entity.User;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Reads and writes the users table. Inserting a user whose id exists replaces the row. The finds
 * run when subscribed; findById fails with NoSuchElementException when the id is not cached.
 */
public class UserDao {
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS users (id TEXT NOT NULL PRIMARY KEY,"
            + " name TEXT, portrait TEXT, type INTEGER NOT NULL, update_time INTEGER NOT NULL)";

    private final SQLiteOpenHelper helper;

    public UserDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public long insert(User user) {
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("name", user.getName());
        values.put("portrait", user.getPortrait());
        values.put("type", user.getType());
        values.put("update_time", user.getUpdateTime());
        return helper.getWritableDatabase().insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<Long> insertAll(List<User> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<Long> rowIds = new ArrayList<>();
        db.beginTransaction();
        try {
            for (User user : users) {
                rowIds.add(insert(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rowIds;
    }

    public Single<User> findById(String id) {
        return Single.fromCallable(() -> {
            List<User> users = query("id = ?", new String[]{id});
            if (users.isEmpty()) {
                throw new NoSuchElementException("no cached user " + id);
            }
            return users.get(0);
        });
    }

    public Single<List<User>> findByIds(String[] ids) {
        String placeholders = TextUtils.join(",", Collections.nCopies(ids.length, "?"));
        return Single.fromCallable(() -> query("id IN (" + placeholders + ")", ids));
    }

    private List<User> query(String selection, String[] args) {
        List<User> users = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("users",
                new String[]{"id", "name", "portrait", "type", "update_time"}, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                users.add(new User(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getLong(4)));
            }
        }
        return users;
    }
}
