/*
 * Marker interface with no members; GoodsOrderAdapter uses it as the element type of its list.
 */
package com.midato.wenhuahutong.ui.store.item;

public interface StoreItem {
}
