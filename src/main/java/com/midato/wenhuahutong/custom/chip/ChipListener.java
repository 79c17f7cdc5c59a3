package com.midato.wenhuahutong.custom.chip;

/**
 * Callbacks fired when the chip at the given index is selected or deselected.
 */
public interface ChipListener {
    /**
     * Chip selected listener.
     *
     * @param index the index
     */
    void chipSelected(int index);


    /**
     * Chip deselected listener.
     *
     * @param index the index
     */
    void chipDeselected(int index);
}
