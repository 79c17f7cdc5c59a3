/*
 * Request body for Zuopin/recommendZuopin020100, with the same filter, paging and sort fields as
 * RecommendSimpleWorksListParams. It also owns RecommendWorksListOrderType, the int sort codes 0–4
 * that this class, RecommendSimpleWorksListParams and SearchWorksParams pass to their
 * setOrderType. The user and session ids are captured from the app singletons at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class RecommendWorksListParams extends ApiRequest {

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
    @SerializedName("limit")
    public int limit;

    @Expose
    @SerializedName("order")
    public String order;

    /**
     * isJustSell is an int flag sent under the key is_sell, and it sends 0 when unset.
     */
    @Expose
    @SerializedName("is_sell")
    public int isJustSell;

    @Expose
    @SerializedName("category1")
    public String category;

    /**
     * The price bounds are strings, so an unset bound stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("min_price")
    public String minPrice;

    @Expose
    @SerializedName("max_price")
    public String maxPrice;

    @Expose
    @SerializedName("author_id")
    public String authorId;

    @Expose
    @SerializedName("cursor")
    public int cursor;

    @Expose
    @SerializedName("user_type")
    public String userType;

    public RecommendWorksListParams(String baseUrl) {
        super(baseUrl,"Zuopin/recommendZuopin020100");
    }

    /**
     * Picks the order string by comparing the code against the constants below: 3 gives "price
     * desc", 4 gives "rand" and 0 gives the empty string. A code that matches none of them keeps
     * the previous order.
     */
    public void setOrderType(int orderType) {
        if (orderType == RecommendWorksListOrderType.RecommendWorksListOrderTypeLastest) {
            order = "";
        }
        else if (orderType == RecommendWorksListOrderType.RecommendWorksListOrderTypeHot) {
            order = "like_num desc";
        }
        else if (orderType == RecommendWorksListOrderType.RecommendWorksListOrderTypePriceAsc) {
            order = "price asc";
        }
        else if (orderType == RecommendWorksListOrderType.RecommendWorksListOrderTypePriceDesc) {
            order = "price desc";
        }
        else if (orderType == RecommendWorksListOrderType.RecommendWorksListOrderTypeRandom) {
            order = "rand";
        }
    }

    /**
     * Sort codes read by the three setOrderType methods shown here. Each code must stay in step
     * with the string that each setOrderType picks for it.
     */
    public class RecommendWorksListOrderType {
        /**
         *排序方式
         * 最新 默认
         */
        public static final int RecommendWorksListOrderTypeLastest = 0;

        /**
         *排序方式
         * 热门
         */
        public static final int RecommendWorksListOrderTypeHot = 1;

        /**
         *排序方式
         * 价格升序
         */
        public static final int RecommendWorksListOrderTypePriceAsc = 2;

        /**
         *排序方式
         * 价格降序
         */
        public static final int RecommendWorksListOrderTypePriceDesc = 3;

        public static final int RecommendWorksListOrderTypeRandom = 4;
    }
}
