/*
 * A StoreItem with no fields and an empty constructor.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class EmptyHeaderInfo implements StoreItem {
    public EmptyHeaderInfo() {
    }
}
