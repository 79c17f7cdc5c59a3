/*
 * Maps one playback entry from JSON with capitalised keys: definition, format, size as a string,
 * and the play URL.
 */
package com.midato.wenhuahutong.model.temp;

import com.google.gson.annotations.SerializedName;

public class AliyunVideoInfo {
    @SerializedName("Definition")
    public String definition;
    @SerializedName("Format")
    public String format;
    @SerializedName("Size")
    public String size;
    @SerializedName("PlayURL")
    public String url;
}
