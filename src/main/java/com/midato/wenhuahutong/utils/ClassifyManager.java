/*
 * Keeps a lookup of category records by id and turns ids into display names. The records are read
 * once, from a JSON list stored in app preferences, when the manager is built. The static
 * load/save pair converts between the list and that JSON string through GsonUtils. Saving does not
 * update the map of a manager that already exists, so a new manager must be built to see saved
 * changes. An id with no record gives null from getCategory and the default category string from
 * the name lookups.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.text.TextUtils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ClassifyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyManager {

    private static final String TAG = ClassifyManager.class.getSimpleName();
    private Context context;

    /**
     * Keys are String.valueOf(id), so every lookup converts its int id the same way. If the stored
     * list has the same id twice, the later record replaces the earlier one.
     */
    private Map<String, ClassifyInfo> categoryMap = new HashMap<>();

    public ClassifyManager(Context context) {
        this.context = context;
        loadCategories();
    }

    private void loadCategories() {
        List<ClassifyInfo> categories = loadFromPreferences(context);
        // A missing or empty stored list leaves the map empty, and every name lookup then returns
        // "".
        if (categories != null && categories.size() > 0) {
            for (ClassifyInfo category : categories) {
                categoryMap.put(String.valueOf(category.id), category);
            }
        }
    }

    public static List<ClassifyInfo> loadFromPreferences(Context context) {
        String categoryListStr = AppPreferences.getInstance(context).getClassify();
        // An empty or missing preference returns null, not an empty list.
        if (!TextUtils.isEmpty(categoryListStr)) {
            return GsonUtils.fromJsonList(categoryListStr, ClassifyInfo.class);
        } else {
            return null;
        }
    }

    public static void saveToPreferences(Context context, List<ClassifyInfo> categories) {
        String categoryListStr = GsonUtils.toJson(categories);
        AppPreferences.getInstance(context).setClassify(categoryListStr);
    }

    public ClassifyInfo getCategory(int categoryId) {
        if (categoryMap != null && categoryMap.size() > 0) {
            ClassifyInfo category = categoryMap.get(String.valueOf(categoryId));
            if (category != null) {
                return category;
            }
        }
        return null;
    }

    /**
     * If the map is empty, returns "" with no default name. If the map has entries but not this
     * id, logs an error and returns the default category string.
     */
    public String getCategoryName(int categoryId) {
        if (categoryMap != null && categoryMap.size() > 0) {
            ClassifyInfo category = categoryMap.get(String.valueOf(categoryId));
            if (category != null) {
                return category.name;
            } else {
                LogUtil.error(TAG, "----->error find in map for categoryId: " + categoryId);
                return context.getString(R.string.category_default);
            }
        }
        return "";
    }

    /**
     * Joins the names with "、" and adds no separator after the last one. For example, ids [3, 9]
     * where only 3 is known, named A, give "A、" followed by the default name. A null or empty id
     * list, or an empty map, gives "".
     */
    public String getCategoryNames(List<Integer> categoryIds) {
        String categoryNames = "";
        if (categoryIds != null && categoryIds.size() > 0) {
            if (categoryMap != null && categoryMap.size() > 0) {
                for (int i = 0; i < categoryIds.size(); i++) {
                    int categoryId = categoryIds.get(i);
                    ClassifyInfo category = categoryMap.get(String.valueOf(categoryId));
                    if (category != null) {
                        if (i == categoryIds.size() - 1) {
                            categoryNames = categoryNames + category.name;
                        } else {
                            categoryNames = categoryNames + category.name + "、";
                        }
                    } else {
                        LogUtil.error(TAG, "----->error find in map for categoryId: " + categoryId);
                        if (i == categoryIds.size() - 1) {
                            categoryNames = categoryNames + context.getString(R.string.category_default);
                        } else {
                            categoryNames = categoryNames + context.getString(R.string.category_default) + "、";
                        }
                    }
                }
            }
        }

        return categoryNames;
    }

    /**
     * Keeps the input order. A null or empty input gives a new empty list, never null.
     */
    public static ArrayList<Integer> extractIds(ArrayList<ClassifyInfo> categories) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (categories != null && categories.size() > 0) {
            for (ClassifyInfo category : categories) {
                ids.add(category.id);
            }
        }
        return ids;
    }
}
