/*
 * Single-method callback for something whose content can be reloaded.
 */
package com.midato.wenhuahutong.base;

public interface Reloadable {
    void reload();
}
