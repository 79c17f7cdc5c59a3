/*
 * Request body for Zuopin/search with keyword, sale flag, category and price filters plus offset
 * and limit paging. Unlike the recommend requests, it has no session id. setOrderType reuses the
 * sort codes from RecommendWorksListParams.RecommendWorksListOrderType, so the three works-list
 * requests sort the same way.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SearchWorksParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("order")
    @Expose
    public String order;

    @Expose
    public String keyword;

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

    public SearchWorksParams(String baseUrl) {
        super(baseUrl,"Zuopin/search");
    }

    /**
     * Uses the same mapping as the other works-list requests: 0 sends an empty order, 1 sends
     * "like_num desc", 2 "price asc", 3 "price desc" and 4 "rand". Any other code leaves order
     * unchanged.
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
