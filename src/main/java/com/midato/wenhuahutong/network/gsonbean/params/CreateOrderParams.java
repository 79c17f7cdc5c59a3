/*
 * Request body for Goods/createOrder: the constructor fills the user and session ids from App, and
 * the caller supplies the goods id, quantity, specification and a nested shipping address.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CreateOrderParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("goods_id")
    public String goodsId;
    /**
     * The quantity is held as a String, not a number, and is sent under the key number.
     */
    @Expose
    @SerializedName("number")
    public String count;
    /**
     * Serialized as a nested JSON object built from ShippingAddress's own fields.
     */
    @Expose
    @SerializedName("address")
    public ShippingAddress address;
    /**
     * The chosen specification, sent under the key format.
     */
    @Expose
    @SerializedName("format")
    public String specification;

    public CreateOrderParams(String baseUrl) {
        super(baseUrl, "Goods/createOrder");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
