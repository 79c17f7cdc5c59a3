/*
 * Request to "PoetryLibrary/queryWordsCount" that sends a set of characters and a source selector,
 * with the user id read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.HashSet;

public class QueryWordsCountParams extends ApiRequest {
    /**
     * Static, so Gson never writes them. The source field defaults to 0, which equals SOURCE_ALL.
     */
    public static final int SOURCE_ALL = 0;
    public static final int SOURCE_DIC = 1;
    public static final int SOURCE_WORD = 2;

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();
    /**
     * Gson writes the set as a JSON array of one-character strings. Because it is a set, a
     * repeated character appears once, and the order follows the HashSet rather than the order of
     * insertion.
     */
    @SerializedName("words")
    @Expose
    public HashSet<Character> words;
    /**
     * @see {@link #SOURCE_ALL}
     */
    @SerializedName("source")
    @Expose
    public int source;

    public QueryWordsCountParams(String baseUrl) {
        super(baseUrl, "PoetryLibrary/queryWordsCount");
    }
}
