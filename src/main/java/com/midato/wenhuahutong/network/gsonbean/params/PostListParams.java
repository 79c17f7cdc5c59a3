/*
 * Paging request for the post list at "Cards/CardsList020600". The public type field, chosen from
 * the four constants below and defaulting to "all", decides which posts are listed, and the user
 * and session ids are read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PostListParams extends ApiRequest {
    /**
     * These constants are static, which Gson skips, so only the instance field type reaches the
     * request body; PostHomeParams reuses TYPE_ALL.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_MY = "my";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_PERSONAL = "personal";

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /**
     * specify which post can be see and are available
     * {@link PostListParams#TYPE_ALL} equip to all the same params with it
     */
    @Expose
    @SerializedName("type")
    public String type = TYPE_ALL;

    /**
     * Paging ints default to 0 when unset.
     */
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("cursor")
    public int cursor;

    public PostListParams(String baseUrl) {
        super(baseUrl, "Cards/CardsList020600");
    }
}
