/*
 * A StoreItem that carries only a title string, set by its constructor.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class CommonListTitleInfo implements StoreItem {
    public String title;

    public CommonListTitleInfo(String title) {
        this.title = title;
    }
}
