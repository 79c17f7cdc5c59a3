/*
 * Stores per-user reading and draft state in a named private SharedPreferences file opened once in
 * the constructor: last seen fan and followed-topic counts, per-topic counts, unsent comment text
 * and an unfinished article. Ints default to 0, while maps and the article are kept as JSON
 * strings and rebuilt through GsonUtils on every read. Every setter writes with apply.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.midato.wenhuahutong.model.NewsInfo;

import java.util.Map;

public class UserCache {

	private Context context;
	private String cacheName;
	private SharedPreferences prefs;

	public UserCache(Context context, String cacheName) {
		this.context = context;
		this.cacheName = cacheName;
		prefs = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
	}

	// =========== getter and setter ===========
	public int getLastReadFansCount() {
		return prefs.getInt("last_read_fans_cnt", 0);
	}

	public void setLastReadFansCount(int lastReadFansCount) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("last_read_fans_cnt", lastReadFansCount);
		editor.apply();
	}

	// 已读的关注话题总新内容数
	public int getLastReadAttentionTopicTotalCount() {
		return prefs.getInt("last_read_attention_topic_total_content_cnt", 0);
	}

	public void setLastReadAttentionTopicTotalCount(int lastReadAttentionTopicTotalCount) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("last_read_attention_topic_total_content_cnt", lastReadAttentionTopicTotalCount);
		editor.apply();
	}

	/**
	 * The missing-key default is null, so with nothing stored the result is whatever
	 * GsonUtils.fromJsonToMap returns for null.
	 */
	public Map<String, Double> getLastReadSingleTopicCounts() {
		return GsonUtils.fromJsonToMap(prefs.getString("last_read_attention_single_topic_content_cnt", null));
	}

	/**
	 * Replaces the whole stored map, so changing one topic's count means reading the map, updating
	 * it and writing all of it back.
	 */
	public void setLastReadSingleTopicCounts(Map<String, Double> counts) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("last_read_attention_single_topic_content_cnt", GsonUtils.toJson(counts));
		editor.apply();
	}

	// 上次编辑的评论内容
	public Map<String, String> getLastEditCommentContent() {
		return GsonUtils.fromJsonToMap(prefs.getString("last_edit_comment_content", null));
	}

	/**
	 * Like the counts map, the whole draft map is overwritten on each save.
	 */
	public void setLastEditCommentContent(Map<String, String> lastEditCommentContent) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("last_edit_comment_content", GsonUtils.toJson(lastEditCommentContent));
		editor.apply();
	}

	// 上次编辑的文章信息
	public NewsInfo getLastEditNews() {
		// Unlike the map getters, the missing-key default here is an empty string rather than
		// null.
		return GsonUtils.fromJson(prefs.getString("last_edit_news_content", ""), NewsInfo.class);
	}

	public void setLastEditNews(NewsInfo newsInfo) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("last_edit_news_content", GsonUtils.toJson(newsInfo));
		editor.apply();
	}

	/**
	 * After removal, getLastEditNews passes an empty string to GsonUtils.fromJson.
	 */
	public void clearLastEditNews() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("last_edit_news_content");
		editor.apply();
	}
}
