/*
 * Maps content_url to url and name to name for one news source.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class NewsSourceInfo {

    @SerializedName("content_url")
    public String url;
    @SerializedName("name")
    public String name;
}
