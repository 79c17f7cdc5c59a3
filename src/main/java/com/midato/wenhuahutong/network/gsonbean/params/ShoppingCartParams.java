/*
 * Request body for listing the current user's cart through Goods/goodsCartList; it carries only
 * the user and session identifiers, both read from the App singleton when the instance is created.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShoppingCartParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public ShoppingCartParams(String host) {
        super(host, "Goods/goodsCartList");
    }
}
