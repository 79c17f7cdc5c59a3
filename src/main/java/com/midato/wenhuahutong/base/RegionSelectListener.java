/*
 * Callback receiving a selected RegionInfo together with its levelType.
 */
package com.midato.wenhuahutong.base;

import com.midato.wenhuahutong.model.RegionInfo;

public interface RegionSelectListener {
    void onRegionSelected(int levelType, RegionInfo region);
}
