/*
 * A StoreItem that holds a SimpleUserInfo list, which starts as an empty ArrayList rather than
 * null.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserContainerInfo implements StoreItem {
    public List<SimpleUserInfo> recommendUserList = new ArrayList<>();
}
