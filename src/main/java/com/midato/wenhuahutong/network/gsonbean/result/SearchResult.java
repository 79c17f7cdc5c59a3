/*
 * Gson response for a search, holding separate lists of users, NewsInfo, WorksInfo and
 * QuestionInfo plus one int cursor. None of the four lists is pre-created, so any key missing from
 * the response leaves its list null, and callers must check it before iterating.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.model.QuestionInfo;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.model.WorksInfo;

import java.util.ArrayList;

public class SearchResult extends CommonResult {

    @SerializedName("user_list")
    public ArrayList<SimpleUserInfo> userList;

    @SerializedName("information_list")
    public ArrayList<NewsInfo> newsList;

    @SerializedName("works_list")
    public ArrayList<WorksInfo> worksList;

    @SerializedName("question_list")
    public ArrayList<QuestionInfo> questionList;

    @SerializedName("cursor")
    public int cursor;
}
