/*
 * Request body for "Apply/sendApplyPmzuopin" carrying an item's images, descriptive text,
 * category, size, prices and a mounting flag. The constructor fills only the user and session ids.
 * Every other field must be set by the caller before sending: unset object fields remain null and
 * unset numbers stay 0.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class ApplyAuctionParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("cover")
    @Expose
    public String cover;
    /**
     * picUrlList and description are separate lists under their own keys. Nothing here keeps them
     * the same length or in matching order.
     */
    @SerializedName("pic_url")
    @Expose
    public ArrayList<String> picUrlList;
    @SerializedName("description")
    @Expose
    public ArrayList<String> description;
    @SerializedName("category1")
    @Expose
    public int category;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("introduction")
    @Expose
    public String introduction;
    @SerializedName("creative_experience")
    @Expose
    public String creationExperience;
    @SerializedName("creative_time")
    @Expose
    public String creationTime;
    @SerializedName("pmzp_size")
    @Expose
    public String sizeStr;
    /**
     * The JSON key "valuing" maps to marketPrice, which is sent as a raw long with no unit
     * conversion.
     */
    @SerializedName("valuing")
    @Expose
    public long marketPrice;
    /**
     * Sent as an int under "mounting". This class defines no allowed values, so any number the
     * caller stores is sent.
     */
    @SerializedName("mounting")
    @Expose
    public int isMount;
    @SerializedName("identify_url")
    @Expose
    public String identifyUrl;
    @SerializedName("start_price")
    @Expose
    public long startPrice;
    @SerializedName("add_price")
    @Expose
    public long increment;

    public ApplyAuctionParams(String baseUrl){
        super(baseUrl, "Apply/sendApplyPmzuopin");

        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
