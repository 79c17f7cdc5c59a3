/*
 * Correction report for "PoetryLibrary/errorCorrection" that names the poem by id, author and
 * title and carries corrected text keyed by paragraph number.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.HashMap;

public class PoetryErrorCorrectionParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("poetry_id")
    public int poetryId;
    @Expose
    @SerializedName("author_name")
    public String authorName;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * Starts as an empty map so callers can put entries directly. Gson writes the Integer keys as
     * JSON object keys, such as {"2":"..."}, and HashMap keeps neither insertion order nor numeric
     * order.
     */
    @Expose
    @SerializedName("paragraphs")
    public HashMap<Integer, String> paragraphs = new HashMap<>();

    public PoetryErrorCorrectionParams(String baseUrl) {
        super(baseUrl, "PoetryLibrary/errorCorrection");
    }
}
