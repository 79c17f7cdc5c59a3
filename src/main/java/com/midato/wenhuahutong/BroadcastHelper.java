/*
 * Process-wide helper for sending and receiving broadcasts: sendBroadcast goes through the Context
 * as a system broadcast, while the other methods use LocalBroadcastManager, which delivers only
 * within this process. Every method catches any exception and prints its stack trace, so callers
 * get no failure signal.
 */
package com.midato.wenhuahutong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastHelper {

    private static BroadcastHelper instance;

    /**
     * Keeps the application context rather than the caller's, so the shared instance never holds
     * on to an Activity.
     */
    public static BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastHelper(context.getApplicationContext());
        }
        return instance;
    }

    private Context context;

    private BroadcastHelper(Context context) {
        this.context = context;
    }

    public void sendBroadcast(String action) {
        try {
            Intent it = new Intent();
            it.setAction(action);
            context.sendBroadcast(it);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void sendLocalBroadcast(Intent intent) {
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void sendLocalBroadcastAction(String action) {
        try {
            Intent it = new Intent();
            it.setAction(action);
            LocalBroadcastManager.getInstance(context).sendBroadcast(it);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Registers recv for one action per call; to listen for several actions, call again with each
     * action.
     */
    public void registerLocalReceiver(BroadcastReceiver recv, String action) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            LocalBroadcastManager.getInstance(context).registerReceiver(recv, filter);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Removes recv from every action it was registered for through registerLocalReceiver.
     */
    public void unregisterLocalReceiver(BroadcastReceiver recv) {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(recv);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
