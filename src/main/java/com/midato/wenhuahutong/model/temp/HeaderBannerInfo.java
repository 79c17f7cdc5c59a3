/*
 * A StoreItem that wraps a list of Banner objects, which starts empty rather than null.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;

public class HeaderBannerInfo implements StoreItem {
    public ArrayList<Banner> bannerList = new ArrayList<>();
}
