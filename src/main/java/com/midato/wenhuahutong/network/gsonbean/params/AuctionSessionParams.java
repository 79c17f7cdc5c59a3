/*
 * Request for "Auction/special" holding a user id and a special id, both set by the caller. No
 * session id is sent.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AuctionSessionParams extends ApiRequest{

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("special_id")
    @Expose
    public String specialId;

    public AuctionSessionParams(String baseUrl){
        super(baseUrl,"Auction/special");
    }

}
