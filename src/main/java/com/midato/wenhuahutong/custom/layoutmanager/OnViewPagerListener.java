/*
 * Callbacks a paging layout reports: setup finished, a page released, a page selected.
 */
package com.midato.wenhuahutong.custom.layoutmanager;

public interface OnViewPagerListener {
    void onInitComplete();
    void onPageRelease(boolean isNext, int position);
    void onPageSelected(int position, boolean isBottom);
}
