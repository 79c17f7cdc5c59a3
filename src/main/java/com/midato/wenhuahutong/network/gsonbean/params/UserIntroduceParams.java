/*
 * Request body for User/PersonalIntroduction020508, sending the caller's user_id plus the target's
 * personal_id and art_id; none of the three fields is prefilled.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UserIntroduceParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("personal_id")
    public String targetUserId;

    @Expose
    @SerializedName("art_id")
    public String targetArtId;

    public UserIntroduceParams(String host) {
        super(host, "User/PersonalIntroduction020508");
    }
}
