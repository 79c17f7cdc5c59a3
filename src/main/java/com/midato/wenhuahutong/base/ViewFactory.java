/*
 * Builds a view for a given item type and list position.
 */
package com.midato.wenhuahutong.base;

import android.view.View;

public interface ViewFactory {
    View createView(int itemType, int position);
}
