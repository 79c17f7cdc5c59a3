/*
 * Pairs a title with a URL, both read by Gson from JSON.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class PublishMoreInfo {
    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;
}
