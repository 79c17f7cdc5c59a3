/*
 * Sets a layout and immediately calls IntentNavigator.openSplashClearTask, so the activity only
 * forwards the user to the splash screen.
 */
package com.midato.wenhuahutong.ui.im;

import android.os.Bundle;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

/**
 * 多条推送中转界面
 */
public class MultiNotifyTempActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        IntentNavigator.getInstance().openSplashClearTask(mContext);
    }

}
