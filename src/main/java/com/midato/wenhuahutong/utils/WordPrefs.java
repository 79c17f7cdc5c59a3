/*
 * Stores word data in a CacheStore named by the app's data manager, and maps font ids and
 * application-status codes to display strings from resources. Every cache accessor calls
 * ensureCache first, so the store is built on first use with that call's context and is reused by
 * this instance afterwards. The word list, latest word id and latest rank each use one fixed key,
 * shared by their save and get methods.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.WordInfo;

import java.util.List;

/**
 * 字偏好设置的相关工具类
 */

public class WordPrefs {

    /**
     * This stays null until the first cache access; each WordPrefs instance holds its own store.
     */
    private CacheStore cache;

    private void ensureCache(Context context) {
        if (cache == null) {
            cache = new CacheStore(context, App.getInstance().getDataManager().getCacheName());
        }
    }

    /**
     *返回字的字体名
     */
    public String getFontName(Context context, int id) {
        // Ids 0 to 5 map to the named styles; any other id falls back to the "other" font label.
        switch (id) {
            case 0:
                return context.getString(R.string.word_font_all);
            case 1:
                return context.getString(R.string.word_font_zhuan);
            case 2:
                return context.getString(R.string.word_font_li);
            case 3:
                return context.getString(R.string.word_font_kai);
            case 4:
                return context.getString(R.string.word_font_xing);
            case 5:
                return context.getString(R.string.word_font_cao);
            default:
                return context.getString(R.string.word_font_other);
        }
    }

    /**
     * A null list is ignored, and any exception from the store is logged, not thrown.
     */
    public void saveWordList(Context context, List<WordInfo> wordInfoList) {
        try {
            if (wordInfoList != null) {
                ensureCache(context);
                // At most 1000 entries are stored: for a list of 1500, indexes 0 to 999 are kept.
                if (wordInfoList.size() > 1000) {
                    cache.putList("word_list", wordInfoList.subList(0, 1000));
                } else {
                    cache.putList("word_list", wordInfoList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getApplyStatusText(Context context, int status) {
        // Statuses -1 through 2 have labels; any other value returns an empty string.
        switch (status) {
            case -1:
                return context.getString(R.string.apply_status_preview);
            case 0:
                return context.getString(R.string.apply_status_wait_verify);
            case 1:
                return context.getString(R.string.apply_status_passed);
            case 2:
                return context.getString(R.string.apply_status_refused);
            default:
                return "";
        }
    }

    public List<WordInfo> getWordList(Context context) {
        ensureCache(context);
        return cache.getList("word_list", WordInfo.class);
    }

    public String getLatestWordId(Context context) {
        ensureCache(context);
        return cache.getString("latest_word_id");
    }

    public void saveLatestWordId(Context context, String wordId) {
        ensureCache(context);
        cache.putString("latest_word_id", wordId);
    }

    public int getLatestWordRank(Context context) {
        ensureCache(context);
        return cache.getInt("latest_word_rank");
    }

    public void saveLatestWordRank(Context context, int wordRank) {
        ensureCache(context);
        cache.putInt("latest_word_rank", wordRank);
    }
}
