/*
 * Request body for Public/report. The caller fills every field, including user_id, which is not
 * preset here.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ReportParams extends ApiRequest {

    /**
     * Codes for the type field: 0 for works, 1 for post and 3 for auction.
     */
    public static final int TYPE_WORKS = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_AUCTION = 3;

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("be_reported_id")
    @Expose
    public String reportedId;

    @SerializedName("type")
    @Expose
    public int type;

    @SerializedName("reason")
    @Expose
    public String reason;

    @SerializedName("additional")
    @Expose
    public String detail;

    /**
     * zp_id is sent alongside be_reported_id, and both are plain strings set by the caller.
     */
    @SerializedName("zp_id")
    @Expose
    public String worksId;

    public ReportParams(String baseUrl) {
        super(baseUrl,"Public/report");
    }
}
