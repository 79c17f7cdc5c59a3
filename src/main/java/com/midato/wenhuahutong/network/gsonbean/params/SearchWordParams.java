/*
 * Request body for FontLibrary/search that pages through results by offset and limit.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SearchWordParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    /**
     * The Java names differ from the keys: fontType goes out as font_category and sample as font.
     * fontType is an int, so it sends 0 when unset.
     */
    @SerializedName("font_category")
    @Expose
    public int fontType;

    @SerializedName("font")
    @Expose
    public String sample;

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    public SearchWordParams(String baseUrl) {
        super(baseUrl,"FontLibrary/search");
    }

}
