/*
 * Request body that updates an existing cart entry through Goods/goodsCartSave, identified by
 * cart_id rather than by goods_id as in the add request.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShoppingCartSaveParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("cart_id")
    public String cartId;

    @Expose
    @SerializedName("format")
    public String specification;

    /**
     * A primitive int, so an unset count is sent as 0, not omitted.
     */
    @Expose
    @SerializedName("number")
    public int count;

    public ShoppingCartSaveParams(String host) {
        super(host, "Goods/goodsCartSave");
    }
}
