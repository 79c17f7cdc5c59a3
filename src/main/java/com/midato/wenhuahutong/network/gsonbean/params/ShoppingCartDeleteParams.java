/*
 * Request body that removes cart entries through the Goods/goodsCartDel action, with user and
 * session taken from the App singleton when built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class ShoppingCartDeleteParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * Serialized as a JSON array under cart_id_arr; Gson by default omits it if it is left null.
     */
    @Expose
    @SerializedName("cart_id_arr")
    public ArrayList<String> cartIdList;

    public ShoppingCartDeleteParams(String host) {

        super(host, "Goods/goodsCartDel");
    }
}
