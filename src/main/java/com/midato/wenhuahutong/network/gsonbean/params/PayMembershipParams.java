/*
 * Adds the chosen vipId, sent as vip_id, to the inherited BasePayOrderParams fields and binds the
 * request to Pay/BecomeAMember.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayMembershipParams extends BasePayOrderParams {

    @SerializedName("vip_id")
    @Expose
    public String vipId;

    /**
     * 构造器
     */
    public PayMembershipParams(String baseUrl) {
        super(baseUrl, "Pay/BecomeAMember");
    }
}
