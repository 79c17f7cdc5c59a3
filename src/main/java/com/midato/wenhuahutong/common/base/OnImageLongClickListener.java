/*
 * Callback for a long click on an image; it takes no arguments.
 */
package com.midato.wenhuahutong.common.base;

public interface OnImageLongClickListener {
    void onImageLongClick();
}
