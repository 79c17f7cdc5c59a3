/*
 * Request fields for the "Zuopin/lists010300" call, a filtered and paged works list. User and
 * session ids are read from the app when the object is built, and the caller sets paging,
 * category, author, price and sale filters directly. setTimeType and setOrderType turn the int
 * codes of the two inner classes into the text the server receives.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WorksListCommonParams extends ApiRequest {
    public WorksListCommonParams(String baseUrl) {
        super(baseUrl, "Zuopin/lists010300");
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
    @SerializedName("category1")
    public String category;

    @Expose
    @SerializedName("time")
    public String time;

    @Expose
    @SerializedName("order")
    public String order;

    @Expose
    @SerializedName("author_id")
    public String authorId;

    /**
     * Both price bounds are strings and stay null until assigned.
     */
    @Expose
    @SerializedName("min_price")
    public String minPrice;
    @Expose
    @SerializedName("max_price")
    public String maxPrice;

    @Expose
    @SerializedName("is_sell")
    public int isJustSell;

    @Expose
    @SerializedName("user_type")
    public String userType;


    /**
     * Writes a single letter into time: day (1) gives "D", week (2) gives "W" and month (3) gives
     * "M". All (0) and unknown codes leave time as it was, so switching to all after another range
     * keeps the earlier letter; on a fresh object time is null.
     */
    public void setTimeType(int timeType){
        if (timeType == WorksListTimeType.WorksListTimeTypeAll){
            // 不限时间，time 保持不变
        }else if (timeType == WorksListTimeType.WorksListTimeTypeDay){
            time = "D";
        }else if (timeType == WorksListTimeType.WorksListTimeTypeWeekend){
            time = "W";
        }else if (timeType == WorksListTimeType.WorksListTimeTypeMonth){
            time = "M";
        }

    }

    /**
     * Latest (0) gives "", hot (1) gives "like_num desc", price ascending (2) gives "price asc"
     * and descending (3) gives "price desc"; other codes leave order untouched.
     */
    public void setOrderType(int orderType){
        if (orderType == WorksListOrderType.WorksListOrderTypeLastest){
            order = "";
        }else if (orderType == WorksListOrderType.WorksListOrderTypeHot){
            order = "like_num desc";
        }else if (orderType == WorksListOrderType.WorksListOrderTypePriceAsc){
            order = "price asc";
        }else if (orderType == WorksListOrderType.WorksListOrderTypePriceDesc){
            order = "price desc";
        }

    }





    /**
     * Codes accepted by setTimeType; setOrderType takes the codes in WorksListOrderType below,
     * which UserWorksListParams also uses.
     */
    public class WorksListTimeType{
        public static final int  WorksListTimeTypeAll = 0;
        public static final int  WorksListTimeTypeDay = 1; // 一天
        public static final int  WorksListTimeTypeWeekend = 2; // 一周
        public static final int  WorksListTimeTypeMonth = 3; // 一月
    }

    public class WorksListOrderType{
        public static final int WorksListOrderTypeLastest = 0;
        public static final int WorksListOrderTypeHot = 1;
        public static final int WorksListOrderTypePriceAsc = 2;
        public static final int WorksListOrderTypePriceDesc = 3;
    }


}
