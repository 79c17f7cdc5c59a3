/*
 * Keeps the Context it receives at construction and does nothing else.
 */
package com.midato.wenhuahutong.utils.easydeviceinfo;

import android.content.Context;

class EasyMemoryMod {
    private final Context context;

    public EasyMemoryMod(Context context) {
        this.context = context;
    }
}
