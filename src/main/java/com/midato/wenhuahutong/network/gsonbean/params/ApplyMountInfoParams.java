/*
 * Request for "Mounting/apply" carrying contact details, a licence code, two picture lists,
 * address parts, coordinates and opening times. Only the user and session ids are set at
 * construction, and the caller fills the rest before sending.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.List;

public class ApplyMountInfoParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("license_code")
    @Expose
    public String licenseCode;
    /**
     * Both picture lists use the raw List type, so Gson serializes each element by its runtime
     * class and the caller decides what the elements are.
     */
    @SerializedName("license_pic_list")
    @Expose
    public List licenseList;
    @SerializedName("store_pic_list")
    @Expose
    public List storePicList;
    /**
     * Several Java names differ from their JSON keys: province is "provinces", region is "regions"
     * and detailAddress is "detailed". To change the wire format, edit the annotations rather than
     * the field names.
     */
    @SerializedName("provinces")
    @Expose
    public String province;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("regions")
    @Expose
    public String region;
    @SerializedName("detailed")
    @Expose
    public String detailAddress;
    /**
     * These doubles default to 0.0, so a request sent without setting them reports coordinates of
     * 0, 0.
     */
    @SerializedName("latitude")
    @Expose
    public double latitude;
    @SerializedName("longitude")
    @Expose
    public double longitude;
    @SerializedName("start_time")
    @Expose
    public String startTime;
    @SerializedName("end_time")
    @Expose
    public String endTime;
    @SerializedName("open_day")
    @Expose
    public String openDay;

    public ApplyMountInfoParams(String baseUrl){
        super(baseUrl, "Mounting/apply");
        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
