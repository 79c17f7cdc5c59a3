/*
 * Stores the given Context in a final field and exposes no further behavior.
 */
package com.midato.wenhuahutong.utils.easydeviceinfo;

import android.content.Context;

class EasyBluetoothMod {
    private final Context context;

    public EasyBluetoothMod(Context context) {
        this.context = context;
    }
}
