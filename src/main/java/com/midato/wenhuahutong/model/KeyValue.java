package com.midato.wenhuahutong.model;

/**
 * A label and its text, as in a row of a detail list.
 */
public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
