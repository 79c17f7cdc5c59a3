/*
 * Selection callbacks pass the selected count after each change, plus a reset.
 */
package com.midato.wenhuahutong.common.base;

public interface OnItemSelectionListener {

    void onItemSelected(int selectedItemCount);

    void onItemRemoved(int selectedItemCount);

    void onReset();

}
