/*
 * A StoreItem that wraps a single PoetryInfo, which is null until assigned.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.model.PoetryInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class HomeHeaderInfo implements StoreItem {
    public PoetryInfo poetryInfo;
}
