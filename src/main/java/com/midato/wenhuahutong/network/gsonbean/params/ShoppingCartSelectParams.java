/*
 * Request body for Goods/goodsCartChoose, sending one status value together with a list of cart
 * ids, with user and session filled from the App singleton.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class ShoppingCartSelectParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("cart_id_arr")
    public ArrayList<String> cartIdList;

    /**
     * Primitive, so it is sent as 0 when the caller does not set it.
     */
    @Expose
    @SerializedName("status")
    public int status;

    public ShoppingCartSelectParams(String host) {
        super(host, "Goods/goodsCartChoose");
    }
}
