/*
 * Holds the Context given at construction; nothing else is stored or computed.
 */
package com.midato.wenhuahutong.utils.easydeviceinfo;

import android.content.Context;

class EasyAppMod {
    private final Context context;

    public EasyAppMod(Context context) {
        this.context = context;
    }
}
