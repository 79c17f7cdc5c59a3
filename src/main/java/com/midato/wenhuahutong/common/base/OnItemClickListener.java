/*
 * Click callback that receives the clicked item's position and its view.
 */
package com.midato.wenhuahutong.common.base;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(int position, View v);

}
