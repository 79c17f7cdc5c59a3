package com.midato.wenhuahutong.ui.mine;

/**
 * Tells the host whether the user has fans not yet seen (onNewFans) or not (onNoNewFans).
 * Implementers must provide both.
 */
public interface MineListener {
    void onNewFans();
    void onNoNewFans();
}
