/*
 * Request body that adds a goods item to the cart through the Goods/goodsCartAdd action; the
 * caller fills goods, format and quantity after construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShoppingCartAddParams extends ApiRequest {

    /**
     * Field initializers run after the ApiRequest constructor returns, so user and session are
     * captured once per instance.
     */
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("goods_id")
    public String goodsId;

    @Expose
    @SerializedName("format")
    public String specification;

    @Expose
    @SerializedName("number")
    public int count;

    public ShoppingCartAddParams(String host) {
        super(host, "Goods/goodsCartAdd");
    }
}
