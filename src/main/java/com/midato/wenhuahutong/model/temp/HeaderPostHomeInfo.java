/*
 * A StoreItem that holds a hot topic list, which starts empty, and one latest TopicInfo, which
 * starts null.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;

public class HeaderPostHomeInfo implements StoreItem {
    // 最热话题列表
    public ArrayList<TopicInfo> hotTopicList = new ArrayList<>();
    public TopicInfo latestTopic;
}
