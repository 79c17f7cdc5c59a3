package com.midato.wenhuahutong.network.base;

/**
 * Callback that receives a position as an int.
 */
public interface OnPositionListener {
    void onHandlePosition(int position);
}
