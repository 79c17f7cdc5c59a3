package com.midato.wenhuahutong.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A cached IM user (or group): id, display name, portrait url, user type and the time the row
 * was fetched from the server, in milliseconds.
 */
@Entity
public class User {
    @PrimaryKey
    @NonNull
    private final String id;
    private final String name;
    private final String portrait;
    private final int type;
    private final long updateTime;

    public User(@NonNull String id, String name, String portrait, int type, long updateTime) {
        this.id = id;
        this.name = name;
        this.portrait = portrait;
        this.type = type;
        this.updateTime = updateTime;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
