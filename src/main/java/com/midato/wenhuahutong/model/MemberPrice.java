/*
 * One membership purchase option: an id, the text shown for it and its price as a long.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class MemberPrice {

    @SerializedName("id")
    public String id;

    /**
     * 在客户端以文字形式显示的一种会员的信息
     */
    @SerializedName("purchase_description")
    public String description;

    @SerializedName("price")
    public long price;
}
