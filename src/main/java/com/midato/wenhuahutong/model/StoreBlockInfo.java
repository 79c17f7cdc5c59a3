/*
 * Describes one store block that Gson reads: id, display type, detail type, title, item count and
 * the item list.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;

public class StoreBlockInfo implements StoreItem {
    /**
     * Possible displayType values, declared out of numeric order: banner is 0 and the two square
     * layouts are 1 and 2.
     */
    public static final int DISPLAY_TYPE_CALLI_PAINT = 3;
    public static final int DISPLAY_TYPE_RECTANGLE = 4;
    public static final int DISPLAY_TYPE_BANNER = 0;
    public static final int DISPLAY_TYPE_SQUARE_CENTER = 1;
    public static final int DISPLAY_TYPE_SQUARE_LEFT = 2;

    @SerializedName("block_id")
    public String blockId;

    @SerializedName("type")
    public int displayType;

    @SerializedName("detail_type")
    public int detailType;

    @SerializedName("leaguer_num")
    public int count;

    @SerializedName("title")
    public String title;

    /**
     * Starts empty, so a missing leaguer_list key gives an empty list rather than null.
     */
    @SerializedName("leaguer_list")
    public ArrayList<CommonStoreItemInfo> itemList = new ArrayList<>();
}
