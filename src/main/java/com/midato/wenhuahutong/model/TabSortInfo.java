/*
 * Pairs an int key with a string value; the Integer argument is unboxed, so a null key throws
 * NullPointerException.
 */
package com.midato.wenhuahutong.model;

public class TabSortInfo {
    public int key;
    public String value;

    public TabSortInfo(Integer key, String value) {
        this.key = key;
        this.value = value;
    }
}
