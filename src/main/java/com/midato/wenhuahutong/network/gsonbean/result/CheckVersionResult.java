/*
 * Describes the version the server reports: file name, version text, download address, notes and
 * an upgrade type.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class CheckVersionResult extends CommonResult {

    @SerializedName("file_name")
    public String fileName;

    @SerializedName("version")
    public String version;

    @SerializedName("download_url")
    public String downloadUrl;

    @SerializedName("comments")
    public String comments;

    /**
     * The server's type key is the value stored in forceUpgrade.
     */
    @SerializedName("type")
    public int forceUpgrade;
}
