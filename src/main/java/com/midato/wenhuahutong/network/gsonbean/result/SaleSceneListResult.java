/*
 * Gson response for the sale_scene_list array of WorksSaleSceneInfo; with no initializer, the list
 * is null when the key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksSaleSceneInfo;

import java.util.ArrayList;

public class SaleSceneListResult extends CommonResult {

    @SerializedName("sale_scene_list")
    public ArrayList<WorksSaleSceneInfo> saleSceneList;
}
