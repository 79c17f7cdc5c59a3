/*
 * One goods specification: its name, a picture URL bound to cover, and a stock count read from the
 * value key.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class SingleGoodsSpec {
    @SerializedName("name")
    public String name;

    @SerializedName("pic")
    public String cover;

    @SerializedName("value")
    public int stock;
}
