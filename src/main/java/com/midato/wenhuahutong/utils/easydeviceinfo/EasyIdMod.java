/*
 * Stores the constructor's Context in a final field and has no other members.
 */
package com.midato.wenhuahutong.utils.easydeviceinfo;

import android.content.Context;

class EasyIdMod {
    private final Context context;

    public EasyIdMod(Context context) {
        this.context = context;
    }
}
