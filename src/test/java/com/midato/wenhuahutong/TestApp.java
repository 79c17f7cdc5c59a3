package com.midato.wenhuahutong;

import leakcanary.AppWatcher;

/**
 * The application of every test and of StartApp: Robolectric takes Test + the manifest's application class when
 * that class exists. Before App.onCreate it does what the manifest's LeakCanary provider (AppWatcherInstaller) does
 * at process start on a phone, which Robolectric doesn't: it installs the watcher that BaseActivity and BaseFragment
 * hand each closed screen to. Installed once a process, like on a phone; a second install would throw.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        if (!AppWatcher.INSTANCE.isInstalled()) {
            AppWatcher.INSTANCE.manualInstall(this);
        }
        super.onCreate();
    }
}
