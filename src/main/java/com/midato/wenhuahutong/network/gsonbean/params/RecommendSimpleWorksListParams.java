/*
 * Request body for Zuopin/recommendSimpleZuopin holding filter, paging and sort fields for a works
 * list. The user and session ids come from the app singletons when the object is created, and the
 * other fields are set by the caller. setOrderType turns one of the
 * RecommendWorksListParams.RecommendWorksListOrderType codes into the order string, so the sort
 * codes are shared with RecommendWorksListParams and SearchWorksParams.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class RecommendSimpleWorksListParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * offset and cursor are both serialized as ints and send 0 when the caller leaves them unset.
     */
    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("order")
    @Expose
    public String order;

    @SerializedName("is_sell")
    @Expose
    public int isJustSell;

    @SerializedName("category1")
    @Expose
    public String category;

    @SerializedName("min_price")
    @Expose
    public String minPrice;

    @SerializedName("max_price")
    @Expose
    public String maxPrice;

    @SerializedName("author_id")
    @Expose
    public String authorId;

    @SerializedName("cursor")
    @Expose
    public int cursor;

    @SerializedName("user_type")
    @Expose
    public String userType;

    public RecommendSimpleWorksListParams(String baseUrl) {
        super(baseUrl,"Zuopin/recommendSimpleZuopin");
    }

    /**
     * Maps a sort code to the order text: for example, 1 gives "like_num desc" and 2 gives "price
     * asc". A code outside 0–4 leaves order as it was, which is null if it was never set.
     */
    public void setOrderType(int orderType) {
        if (orderType == RecommendWorksListParams.RecommendWorksListOrderType.RecommendWorksListOrderTypeLastest) {
            order = "";
        }
        else if (orderType == RecommendWorksListParams.RecommendWorksListOrderType.RecommendWorksListOrderTypeHot) {
            order = "like_num desc";
        }
        else if (orderType == RecommendWorksListParams.RecommendWorksListOrderType.RecommendWorksListOrderTypePriceAsc) {
            order = "price asc";
        }
        else if (orderType == RecommendWorksListParams.RecommendWorksListOrderType.RecommendWorksListOrderTypePriceDesc) {
            order = "price desc";
        }
        else if (orderType == RecommendWorksListParams.RecommendWorksListOrderType.RecommendWorksListOrderTypeRandom) {
            order = "rand";
        }
    }

}
