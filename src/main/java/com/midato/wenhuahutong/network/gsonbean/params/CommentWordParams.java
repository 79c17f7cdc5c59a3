/*
 * Request body for FontLibrary/evaluate that sends a batch of SimpleWordInfo entries together with
 * the user and session ids, which are read from App once at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.model.SimpleWordInfo;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class CommentWordParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("evaluate")
    public ArrayList<SimpleWordInfo> commentValueArray;

    public CommentWordParams(String baseUrl) {
        super(baseUrl, "FontLibrary/evaluate");
        // The list is created empty here so that callers can add entries without a null check; a
        // request that nobody fills still sends an empty evaluate array.
        commentValueArray = new ArrayList<>();
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
