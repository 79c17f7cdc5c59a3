/*
 * Gson maps the JSON "name" key to title and "value" to content.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class FaqInfo {

    @SerializedName("name")
    public String title;
    @SerializedName("value")
    public String content;
}
