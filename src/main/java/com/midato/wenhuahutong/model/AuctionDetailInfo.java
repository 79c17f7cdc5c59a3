/*
 * Gson model of one auction lot's detail: artwork facts, the author's profile, price fields, start
 * and end times, lot state and the bid history. Prices and times arrive as longs. Descriptive
 * values such as creation time, size and freight stay as raw strings.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AuctionDetailInfo {
    @SerializedName("introduction")
    public String auctionIntroduce;
    @SerializedName("identify_url")
    public String authPicUrl;
    @SerializedName("author_introduction")
    public String authorDescription;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("creative_experience")
    public String creationSupplementStr;
    @SerializedName("creative_time")
    public String creationTimeStr;
    @SerializedName("max_price")
    public long currentPrice;
    @SerializedName("end_auction_time")
    public long endTime;
    @SerializedName("pmzp_id")
    public String id;
    @SerializedName("mounting")
    public int isMount;
    /**
     * Has no SerializedName, so Gson reads it only from a key literally named leftTime. A response
     * without that key leaves it at 0.
     */
    public long leftTime;
    @SerializedName("add_price")
    public long minAddPrice;
    @SerializedName("author_portrait")
    public String portraitUrl;
    @SerializedName("freight")
    public String postage;
    @SerializedName("offer_count")
    public int priceCount;
    @SerializedName("pmzp_size")
    public String sizeStr;
    @SerializedName("sn")
    public String sn;
    @SerializedName("start_price")
    public long startPrice;
    @SerializedName("start_auction_time")
    public long startTime;
    @SerializedName("title")
    public String title;
    @SerializedName("category1")
    public int type;
    @SerializedName("watched_count")
    public int viewCount;
    /**
     * Starts as an empty list, so a response without pic_url still yields a list that can be
     * iterated.
     */
    @SerializedName("pic_url")
    public ArrayList<String> imgs = new ArrayList<>();
    /**
     * Also initialised empty, so a lot with no offer_history_list key has an empty history rather
     * than null.
     */
    @SerializedName("offer_history_list")
    public ArrayList<OfferInfo> priceHistory = new ArrayList<>();
    @SerializedName("valuing")
    public long estimatePrice;
    @SerializedName("lot_state")
    public int auctionState;
}
