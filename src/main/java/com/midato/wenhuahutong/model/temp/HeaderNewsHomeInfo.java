/*
 * A StoreItem that holds a NewsSourceInfo list, which starts empty rather than null.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.model.NewsSourceInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;

public class HeaderNewsHomeInfo implements StoreItem {
    // 资讯渠道列表
    public ArrayList<NewsSourceInfo> sourceList = new ArrayList<>();
}
