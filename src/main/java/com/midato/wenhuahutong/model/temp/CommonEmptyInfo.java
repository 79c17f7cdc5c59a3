/*
 * A StoreItem that carries no data of its own.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class CommonEmptyInfo implements StoreItem {
}
