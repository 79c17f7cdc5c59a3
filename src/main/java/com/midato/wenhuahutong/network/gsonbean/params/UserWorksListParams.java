/*
 * Request fields for the "Zuopin/lists" call. User and session ids come from the app at
 * construction, and the caller fills paging, cursor, teacher, gallery and sale filters.
 * setOrderType turns an ordering code from WorksListCommonParams into the order text sent to the
 * server.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UserWorksListParams extends ApiRequest {
    public UserWorksListParams(String baseUrl) {
        super(baseUrl, "Zuopin/lists");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("cursor")
    public int cursor;
    @Expose
    @SerializedName("limit")
    public int limit;

    @Expose
    @SerializedName("teacher_id")
    public String teacherId;
    @Expose
    @SerializedName("gather_id")
    public String worksGalleryId;

    @Expose
    @SerializedName("is_sell")
    public int isSell;


    @Expose
    @SerializedName("order")
    public String order;

    /**
     * Maps the four WorksListCommonParams.WorksListOrderType codes to order strings, e.g. 1 gives
     * "like_num desc" and 2 gives "price asc"; latest (0) sends an empty string, and any other
     * code leaves order as it was, which is null on a fresh object.
     */
    public void setOrderType(int orderType){
        if (orderType == WorksListCommonParams.WorksListOrderType.WorksListOrderTypeLastest){
            order = "";
        }else if (orderType == WorksListCommonParams.WorksListOrderType.WorksListOrderTypeHot){
            order = "like_num desc";
        }else if (orderType == WorksListCommonParams.WorksListOrderType.WorksListOrderTypePriceAsc){
            order = "price asc";
        }else if (orderType == WorksListCommonParams.WorksListOrderType.WorksListOrderTypePriceDesc){
            order = "price desc";
        }

    }




}
