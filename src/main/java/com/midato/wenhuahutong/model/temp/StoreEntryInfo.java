/*
 * A StoreItem that holds only an auction count.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class StoreEntryInfo implements StoreItem {
    public int auctionCount;
}
