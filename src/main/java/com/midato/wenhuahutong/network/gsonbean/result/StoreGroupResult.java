/*
 * Gson maps a titled group onto these fields: an int count, a title and a list of store items, all
 * read from "leaguer" keys.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.CommonStoreItemInfo;

import java.util.ArrayList;

public class StoreGroupResult extends CommonResult {

    @SerializedName("leaguer_num")
    public int itemCount;

    @SerializedName("title")
    public String title;

    @SerializedName("leaguer_list")
    public ArrayList<CommonStoreItemInfo> itemList = new ArrayList<>();

}
