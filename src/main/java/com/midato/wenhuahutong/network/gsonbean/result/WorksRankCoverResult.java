/*
 * Carries three strings read from "d_cover", "w_cover" and "m_cover".
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class WorksRankCoverResult extends CommonResult {

    @SerializedName("d_cover")
    public String dayCover;

    @SerializedName("w_cover")
    public String weekCover;

    @SerializedName("m_cover")
    public String monthCover;

}
