/*
 * Holds a seller's ids, portrait, name and description as Gson reads them.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class SellerInfo {
    @SerializedName("seller_id")
    public String sellerId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("portrait")
    public String sellerPortrait;

    @SerializedName("seller_name")
    public String sellerName;

    @SerializedName("seller_desc")
    public String sellerDesc;

    /**
     * Bound to the JSON key freight even though the field is named expressFreePrice.
     */
    @SerializedName("freight")
    public long expressFreePrice;
}
