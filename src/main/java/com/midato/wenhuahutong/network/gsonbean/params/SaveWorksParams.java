/*
 * Request body for Zuopin/updataZuopin that sends a full works record: ids, title, author,
 * category, size, images, sale terms, colour and mounting. The user and session ids are read from
 * the app singletons when the object is built, and every other field is set by the caller. The two
 * lists serialize as JSON arrays under the keys description and pic_url.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class SaveWorksParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @SerializedName("zp_id")
    @Expose
    public String worksId;

    @SerializedName("gather_id")
    @Expose
    public String worksGalleryId;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("author_name")
    @Expose
    public String authorName;

    /**
     * category is an int here, while the list and search requests send category1 as a string.
     */
    @SerializedName("category1")
    @Expose
    public int category;

    @SerializedName("zp_year")
    @Expose
    public String createTime;

    @SerializedName("zp_size")
    @Expose
    public String size;

    /**
     * hasCertification, isSale and isMount are int flags, and each one sends 0 when unset.
     */
    @SerializedName("identify")
    @Expose
    public int hasCertification;

    @SerializedName("introduction")
    @Expose
    public String introduction;

    @SerializedName("description")
    @Expose
    public ArrayList<String> description;

    @SerializedName("cover")
    @Expose
    public String cover;

    @SerializedName("pic_url")
    @Expose
    public ArrayList<String> picUrlList;

    @SerializedName("is_sell")
    @Expose
    public int isSale;

    /**
     * price and freightPrice are longs, so an unset one sends 0 rather than an absent key.
     */
    @SerializedName("price")
    @Expose
    public long price;

    @SerializedName("sale_scene_id")
    @Expose
    public String saleSceneId;

    @SerializedName("freight_price")
    @Expose
    public long freightPrice;

    @SerializedName("color_r")
    @Expose
    public String colorR;

    @SerializedName("color_g")
    @Expose
    public String colorG;

    @SerializedName("color_b")
    @Expose
    public String colorB;

    @SerializedName("mounting")
    @Expose
    public int isMount;

    public SaveWorksParams(String baseUrl) {
        super(baseUrl,"Zuopin/updataZuopin");
    }
}
