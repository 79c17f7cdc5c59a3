/*
 * Holds the Context handed to its constructor, with no further behavior defined.
 */
package com.midato.wenhuahutong.utils.easydeviceinfo;

import android.content.Context;

class EasyLocationMod {
    private final Context context;

    public EasyLocationMod(Context context) {
        this.context = context;
    }
}
