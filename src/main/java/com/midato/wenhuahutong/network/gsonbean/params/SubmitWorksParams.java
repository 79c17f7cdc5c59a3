/*
 * Request body for Zuopin/add that uploads one work: title, cover, image and description lists,
 * author, physical details, sale terms, RGB colour strings and a gallery id, with user and session
 * ids prefilled from the App singleton. Many Java names differ from their JSON keys, so the
 * SerializedName values, not the field names, define the wire format.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class SubmitWorksParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("cover")
    public String cover;

    @Expose
    @SerializedName("pic_url")
    public ArrayList<String> picUrlList;

    @Expose
    @SerializedName("description")
    public ArrayList<String> description;

    @Expose
    @SerializedName("author_name")
    public String authorName;

    /**
     * isMount and hasCertification are ints sent as mounting and identify; if unset, each is sent
     * as 0.
     */
    @Expose
    @SerializedName("mounting")
    public int isMount;

    @Expose
    @SerializedName("identify")
    public int hasCertification;

    @Expose
    @SerializedName("zp_year")
    public String createTime;

    @Expose
    @SerializedName("category1")
    public int category;

    @Expose
    @SerializedName("zp_size")
    public String size;

    @Expose
    @SerializedName("introduction")
    public String introduction;

    @Expose
    @SerializedName("is_sell")
    public int isSale;

    /**
     * price and freightPrice are longs, so they are sent as JSON numbers, and as 0 when unset.
     */
    @Expose
    @SerializedName("price")
    public long price;

    @Expose
    @SerializedName("freight_price")
    public long freightPrice;

    @Expose
    @SerializedName("sale_scene_id")
    public String saleSceneId;

    /**
     * The colour components travel as three separate strings, not as one value.
     */
    @Expose
    @SerializedName("color_r")
    public String colorR;

    @Expose
    @SerializedName("color_g")
    public String colorG;

    @Expose
    @SerializedName("color_b")
    public String colorB;

    @Expose
    @SerializedName("gather_id")
    public String worksGalleryId;

    public SubmitWorksParams(String host) {
        super(host, "Zuopin/add");
    }
}
