/*
 * Request body that records a courier name and tracking number for an order; the action starts as
 * Pay/updateExpress, and setOrderType can switch it to match the order's kind.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SubmitOrderExpressParams extends ApiRequest {

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * user_id is not prefilled here.
     */
    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("express_name")
    public String expressName;

    @Expose
    @SerializedName("courier_number")
    public String expressSN;

    @Expose
    @SerializedName("order_id")
    public String orderId;


    public SubmitOrderExpressParams(String host) {
        super(host, "Pay/updateExpress");
    }

    // Picks the update action that matches the order type
    public void setOrderType(int orderType) {

        // Only 1, 2 and 4 are handled; any other value, such as 3, keeps whatever action was set
        // before, initially Pay/updateExpress.
        if (orderType == 1) {

            setUrlAction("Pay/updateExpress", true);
        } else if (orderType == 4) {

            setUrlAction("Zuopin/updateExpress", true);
        } else if (orderType == 2) {

            setUrlAction("Goods/updateExpress", true);
        }
    }
}
