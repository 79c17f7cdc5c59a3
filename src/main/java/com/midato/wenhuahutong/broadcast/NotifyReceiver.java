package com.midato.wenhuahutong.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midato.wenhuahutong.network.gsonbean.result.PushResult;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.IntentNavigator;

/**
 * Receives taps on push notifications (MyNotifyManager). A running app opens the push target over
 * the main screen; otherwise the app starts from the splash, which passes the push on.
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushResult pushResult = intent.getParcelableExtra("push_data");
        if (pushResult == null) {
            return;
        }
        if (ActivityStack.getInstance().currentActivity() != null) {
            IntentNavigator.getInstance().openPush(context, pushResult, false);
        } else {
            IntentNavigator.getInstance().openSplashWithPush(context, pushResult);
        }
    }
}
