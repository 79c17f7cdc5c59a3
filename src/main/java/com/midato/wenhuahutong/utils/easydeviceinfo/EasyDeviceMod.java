/*
 * Stores the given Context and fetches the TelephonyManager from it once, at construction, through
 * getSystemService, keeping both in final fields.
 */
package com.midato.wenhuahutong.utils.easydeviceinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

class EasyDeviceMod {
    private final Context context;
    private final TelephonyManager telephonyManager;

    public EasyDeviceMod(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
