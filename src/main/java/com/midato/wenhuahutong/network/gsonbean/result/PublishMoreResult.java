/*
 * Gson response wrapping one PublishMoreInfo read from publish_more, null when that key is
 * missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.PublishMoreInfo;

public class PublishMoreResult extends CommonResult {

    @SerializedName("publish_more")
    public PublishMoreInfo publishMore;


}
