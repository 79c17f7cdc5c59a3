/*
 * Request for "Auction/lists", paged by offset and limit and filtered by specialId under the key
 * "special". It carries no session id and the constructor sets no fields, so every value comes
 * from the caller.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AuctionListStudentParams extends ApiRequest{

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("limit")
    @Expose
    public int limit;
    @SerializedName("offset")
    @Expose
    public int offset;
    @SerializedName("special")
    @Expose
    public String specialId;

    public AuctionListStudentParams(String baseUrl) {
        super(baseUrl, "Auction/lists");
    }

}
