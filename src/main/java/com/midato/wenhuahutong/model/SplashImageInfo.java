/*
 * Describes a splash image that Gson reads, plus a local file name and a download flag; two
 * instances are equal when their ids match.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class SplashImageInfo {
    @SerializedName("splash_id")
    public int id;

    @SerializedName("splash_url")
    public String url;

    public String fileName;

    @SerializedName("splash_start_time")
    public long startTime;

    @SerializedName("splash_end_time")
    public long endTime;

    @SerializedName("splash_version")
    public int version;

    public boolean downloadFinish;

    public SplashImageInfo() {
        downloadFinish = false;
    }

    /**
     * Only id decides equality, so two entries with the same id are equal even if their URLs or
     * times differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        try {
            SplashImageInfo other = (SplashImageInfo) obj;
            return id == other.id;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    /**
     * Uses id alone to stay consistent with equals; for example, id 5 gives 17 * 31 + 5 = 532.
     */
    @Override
    public int hashCode() {
        return 17 * 31 + Integer.valueOf(id).hashCode();
    }

    @Override
    public String toString() {
        return "SplashImageInfo{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", version=" + version +
                ", downloadFinish=" + downloadFinish +
                '}';
    }
}
