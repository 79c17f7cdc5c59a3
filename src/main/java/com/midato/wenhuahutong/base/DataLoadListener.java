package com.midato.wenhuahutong.base;

/**
 * data load listener
 */

public interface DataLoadListener {
    void onStartLoad();

    void onStopLoad();
}
