/*
 * Application entry point that keeps the process-wide instance and, only in the app's main
 * process, starts the video, push, image-viewer, RongIM and Umeng SDKs. onCreate stores the
 * instance first, so the static getInstance and getContext work from then on, and then compares
 * the current process name with the package name before calling initSdks. The user and params
 * managers are created only inside initSdks, so in any other process their getters return null.
 * The memory callbacks pass the pressure on to ImageLoader, and at critical pressure in the
 * background they close every activity and end the process.
 */
package com.midato.wenhuahutong;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.aliyun.sys.AlivcSdkCore;
import com.aliyun.vod.common.httpfinal.QupaiHttpFinal;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.igexin.sdk.PushManager;
import com.midato.wenhuahutong.db.utils.UserInfoManager;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.im.custom.OtherMessage;
import com.midato.wenhuahutong.ui.im.custom.OtherMessageProvider;
import com.midato.wenhuahutong.ui.im.custom.WordMessage;
import com.midato.wenhuahutong.ui.im.custom.WordMessageProvider;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.FileStorage;
import com.midato.wenhuahutong.utils.ImageLoader;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SystemInfoUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.rong.imkit.RongIM;

/**
 * 主程序入口
 */

public class App extends MultiDexApplication {
    /**
     * Set once in onCreate and never cleared; it is null until the framework has called onCreate.
     */
    private static App instance;

    public UserManager getDataManager() {
        return dataManager;
    }

    public ParamsManager getSessionManager() {
        return sessionManager;
    }

    private UserManager dataManager;
    private ParamsManager sessionManager;
    private UserInfoManager dbHelper;

    /**
     * Created lazily on first call in any process, unlike the two managers above, which exist only
     * after initSdks has run.
     */
    public UserInfoManager getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new UserInfoManager();
        }
        return dbHelper;
    }


    public static App getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException if called before onCreate has assigned instance.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (instance == null) instance = this;

        //验证进程名
        String curProcName = SystemInfoUtils.getProcessName(getContext(), android.os.Process.myPid());
        LogUtil.info("App", "----->processName: " + curProcName);
        // An empty process name skips initialisation entirely; only a name equal to the package
        // name counts as the main process, so a process whose name adds a colon suffix gets none
        // of the SDKs.
        if (!TextUtils.isEmpty(curProcName)) {
            boolean isMainProcess = curProcName.equals(instance.getPackageName());
            LogUtil.info("App", "----->getPackageName: " + instance.getPackageName());
            if (isMainProcess) {
                //主进程
                this.initSdks();
            } else if (curProcName.contains(":else")) {
                //其他进程
            }
        }
    }

    private void initSdks() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        AlivcSdkCore.register(getApplicationContext());
        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
        PushManager.getInstance().initialize(getApplicationContext());
        LogUtil.setLogLevel(2);
        LogUtil.setEnabled(false);
        LogUtil.info("App", "----->App init !");
        //数据管理
        dataManager = new UserManager();
        sessionManager = new ParamsManager();
        FileStorage.init(this);
        BigImageViewer.initialize(GlideImageLoader.with(this));
        //融云IM
        RongIM.init(this);
        // 注册自定义消息及其模板
        RongIM.registerMessageType(WordMessage.class);
        // The custom message types are registered after RongIM.init, each type followed by its
        // display template.
        RongIM.registerMessageTemplate(new WordMessageProvider());
        RongIM.registerMessageType(OtherMessage.class);
        RongIM.registerMessageTemplate(new OtherMessageProvider());
        // The listener is not stored; it stays in use through the providers and listeners its
        // constructor hands to RongIM, so it has to be created after RongIM.init.
        new IMContextListener(this);
        // 初始化友盟SDK
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 衔接 trimMemory(int level), 根据不同内存状态，处理缓存
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageLoader.INSTANCE.trimGlideMemory(this, level);
        LogUtil.info("App", "----->onTrimMemory level: " + level);
        //内存严重不足且不在前台时关闭app
        if (TRIM_MEMORY_RUNNING_CRITICAL == level) {
            Activity activity = ActivityStack.getInstance().currentActivity();
            boolean appInForeground = AppUtils.isAppForeground(this);
            boolean mainActivityOnTop = activity instanceof MainActivity;
            // Exits only when both checks fail: at the critical level with the app in the
            // background and a screen other than MainActivity on top, every activity is finished
            // and System.exit(0) ends the process; with MainActivity on top the process survives.
            if (!(appInForeground || mainActivityOnTop)) {
                LogUtil.info("App", "----->kill process: " + level);
                ActivityStack.getInstance().finishAll();
                System.exit(0);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.INSTANCE.clearMemoryCaches(this);
    }
}
