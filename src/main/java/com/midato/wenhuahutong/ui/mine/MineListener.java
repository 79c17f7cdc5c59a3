package com.midato.wenhuahutong.ui.mine;

/**
 * Callback pair for a primary and a secondary action. Implementers must provide both.
 */
public interface MineListener {
    void onPrimaryAction();
    void onSecondaryAction();
}
