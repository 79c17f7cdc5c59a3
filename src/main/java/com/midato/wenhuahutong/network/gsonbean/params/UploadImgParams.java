/*
 * Request body for User/uploadimg, which declares TYPE_ string constants for the type field that
 * is sent under the key type.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UploadImgParams extends ApiRequest {

    /**
     * Eight category strings; the type field is a plain String, so nothing restricts it to these
     * values.
     */
    public final static String TYPE_PORTRAIT = "user_portrait";
    public final static String TYPE_COVER = "user_cover";
    public final static String TYPE_POST = "user_cards";
    public final static String TYPE_ANSWER = "answer";
    public final static String TYPE_QUESTION = "question";
    public final static String TYPE_WORKS = "user_works";
    public final static String TYPE_AUCTION = "user_auction";
    public final static String TYPE_WORD = "font_library";


    /**
     * Only session_id is prefilled; the caller must assign user_id.
     */
    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("type")
    public String type;


    public UploadImgParams(String host) {
        super(host, "User/uploadimg");
    }
}
