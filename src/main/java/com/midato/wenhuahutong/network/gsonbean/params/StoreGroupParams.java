/*
 * Request body for Goods/leaguerList, paged by offset and limit within a block_id; it sends
 * user_id from the App singleton but no session id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class StoreGroupParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("block_id")
    public String blockId;

    /**
     * Both paging ints are sent as 0 if unset.
     */
    @Expose
    @SerializedName("offset")
    public int offset;

    @Expose
    @SerializedName("limit")
    public int limit;

    public StoreGroupParams(String host) {
        super(host, "Goods/leaguerList");
    }
}
