/*
 * Request body for User/compareAddressBook: it sends the user's phone contacts as a list of
 * numbers, alongside the user and session ids read from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class CompareAddressBookParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("phone_number_list")
    public List<String> phoneNumberList;

    public CompareAddressBookParams(String baseUrl) {
        super(baseUrl, "User/compareAddressBook");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
        // Created empty after the ids are set, so that callers can add numbers straight away; if
        // nothing is added, the phone_number_list sent is empty.
        phoneNumberList = new ArrayList<>();
    }
}
