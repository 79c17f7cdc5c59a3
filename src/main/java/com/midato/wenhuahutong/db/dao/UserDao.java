package com.midato.wenhuahutong.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.midato.wenhuahutong.db.entity.User;

import io.reactivex.Single;

import java.util.List;

/**
 * The users cache. Saving a user whose id is cached replaces the row. The finds run when
 * subscribed; findById ends in an error when the id is not cached.
 */
@Dao
public abstract class UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(User user);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract List<Long> insertAll(List<User> users);

    @Query("SELECT * FROM User WHERE id = :id")
    abstract User queryById(String id);

    @Query("SELECT * FROM User WHERE id IN (:ids)")
    abstract List<User> queryByIds(String[] ids);

    // A missing row makes the callable return null, which Single delivers as an error.
    public Single<User> findById(String id) {
        return Single.fromCallable(() -> queryById(id));
    }

    public Single<List<User>> findByIds(String[] ids) {
        return Single.fromCallable(() -> queryByIds(ids));
    }
}
