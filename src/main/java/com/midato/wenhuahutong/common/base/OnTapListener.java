/*
 * Single-method callback invoked on a tap, with no arguments.
 */
package com.midato.wenhuahutong.common.base;

public interface OnTapListener {
    void onTap();
}
