/*
 * Request fields for the "FontLibrary/lists" call: user and session ids come from the app at
 * construction, and the caller sets the person, paging and category. setOrderType converts a
 * WordListOrderType code into the order text.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WordListParams extends ApiRequest {
    public WordListParams(String baseUrl) {
        super(baseUrl, "FontLibrary/lists");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("personal_id")
    public String targetUserId;

    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("font_category")
    public int wordType;

    @Expose
    @SerializedName("order")
    public String order;

    /**
     * Hot (1) yields "good_num-soso_num desc" and latest (0) yields "create_at desc"; any other
     * code leaves order unchanged, which is null on a fresh object.
     */
    public void setOrderType(int orderType){
        if (orderType == WordListOrderType.WordListOrderTypeHot){
            order = "good_num-soso_num desc";
        }else if (orderType == WordListOrderType.WordListOrderTypeLastest){
            order = "create_at desc";
        }
    }

    /**
     * Inner holder for the int codes that setOrderType compares against; the constants are
     * compile-time values, so no instance is needed to read them.
     */
    public class WordListOrderType{
        public static final int WordListOrderTypeHot = 1;
        public static final int WordListOrderTypeLastest = 0;
    }
}
