/*
 * Started service that checks the server for a newer app version. It compares the server's version
 * with the installed version code. It then either offers to install an already prepared APK,
 * offers a download through the system DownloadManager, or reports that no upgrade is needed. The
 * checking flag lets only one request run at a time. The is_show_toast extra decides whether
 * errors and the "no upgrade" message are shown to the user. The service stops itself once a
 * response or error arrives. Dialogs appear only when the top activity in ActivityStack is a
 * BaseActivity. The download ID is saved in AppPreferences and checked again before a new download
 * starts.
 */
package com.midato.wenhuahutong.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CheckVersionParams;
import com.midato.wenhuahutong.network.gsonbean.result.CheckVersionResult;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.FileStorage;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.io.File;

/**
 * 检查版本
 */

public class CheckVersionService extends Service {

    private static final String TAG = CheckVersionService.class.getSimpleName();

    private boolean checking;
    private boolean showToast;
    private int currentVersionCode;

    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.info(TAG, "----->onCreate");

        // On API 26 and later the service runs in the foreground. It creates a low-importance
        // notification channel and posts an empty notification with ID 1.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel("check_version", "CheckVersion", NotificationManager.IMPORTANCE_LOW));

            Notification notification = new NotificationCompat.Builder(this, "check_version").build();

            startForeground(1, notification);
        }

        context = this;
        // The installed version code is read once per service instance and reused for every check.
        loadCurrentVersion();
    }

    private void loadCurrentVersion() {
        currentVersionCode = AppUtils.getVersionCode(context);
        LogUtil.info(TAG, "----->mCurVersionCode: " + currentVersionCode);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.info(TAG, "----->onStartCommand");

        // A null intent leaves the previous showToast value in place.
        if (intent != null) {
            showToast = intent.getBooleanExtra("is_show_toast", false);
            LogUtil.info(TAG, "----->isShowToast: " + showToast);
        }

        // Set here and cleared in both request callbacks, so further start commands during a check
        // only log.
        if (!checking) {

            checking = true;
            checkVersion();

        } else {
            LogUtil.info(TAG, "----->isChecking, please wait");
        }

        // The system will not recreate the service after killing it, so a check runs only when
        // explicitly started.
        return START_NOT_STICKY;
    }

    private void checkVersion() {

        // The result and error handling below run asynchronously in the callbacks. onStartCommand
        // returns right away.
        CheckVersionParams params = new CheckVersionParams("request_persist_tag");
        params.userId = App.getInstance().getDataManager().getUserId();

        //请求
        new CommonRequest<>(getApplicationContext()).requestWithCallback(params, CheckVersionResult.class, new ResponseCallback<CheckVersionResult>() {

            @Override
            public void onSuccess(CheckVersionResult result) {

                // Cleared first so that a later start command can begin a new check even while
                // this result is being handled.
                checking = false;

                if (result == null) {
                    LogUtil.info(TAG, "----->onError null");

                    if (showToast) {
                        ErrorMessages.showError(context, 997);
                    }

                } else {

                    if (1 == result.status) {
                        handleVersionResult(result);
                    } else {
                        LogUtil.info(TAG, "----->response.errorCode: " + result.errorCode);

                        if (showToast) {
                            ErrorMessages.showError(context, result.errorCode);
                        }
                    }
                }
                // The service ends after each check. Any dialog already shown belongs to the
                // activity, not to the service.
                stopSelf();
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->onError: " + errorCode);
                checking = false;

                if (showToast) {
                    ErrorMessages.showError(context, errorCode);
                }
                stopSelf();
            }
        });

    }

    /**
     * 处理版本检查结果
     *
     */
    private void handleVersionResult(CheckVersionResult response) {
        if (response != null) {
            AppPreferences sp = AppPreferences.getInstance(context);
            //安装包版本
            int prepareVersion = sp.getPrepareVersion();
            //最新版本
            int version = 0;
            try {
                // A missing or non-numeric version stays 0, which never exceeds a valid version
                // code, so no upgrade is offered.
                version = Integer.parseInt(response.version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, installed 12 and server 13 means an upgrade is needed. Installed 13 and
            // server 13 means none.
            if (currentVersionCode < version) {
                LogUtil.info(TAG, "----->need upgrade");

                AppPreferences.getInstance(context).setHasNewVersion(true);
                // A stored prepared version equal to the server version means an APK for it may
                // already be on disk. The value 0 means none is prepared.
                if (prepareVersion == version && version > 0) {

                    //已经准备好安装包，提示安装
                    File apkFile = new File(FileStorage.getApkFilePath("" + prepareVersion));
                    if (apkFile.exists()) {
                        LogUtil.info(TAG, "----->already prepare new version：" + apkFile.getAbsolutePath());
                        showInstallDialog(response);
                    } else {
                        LogUtil.error(TAG, "----->prepare apk not exist");

                        //重置安装包
                        AppPreferences.getInstance(context).setPrepareVersion(0);
                        showUpdateDialog(response);
                    }

                } else {
                    //没准备好安装包，提示更新
                    showUpdateDialog(response);
                }

            } else {
                LogUtil.info(TAG, "----->no need upgrade");

                AppPreferences.getInstance(context).setHasNewVersion(false);
                if (showToast) {
                    ToastUtils.showToastRes(context, R.string.check_version_no_need_upgrade);
                }
            }
        }
    }

    /**
     * 弹出更新提示框
     *
     * @param response
     */
    private void showUpdateDialog(final CheckVersionResult response) {
        // The dialog is hosted by the current foreground activity. If that activity is not a
        // BaseActivity, nothing is shown and the check ends silently.
        Context context = ActivityStack.getInstance().currentActivity();
        if (context instanceof BaseActivity) {

            LogUtil.info(TAG, "----->update context: " + context);

            BaseActivity activity = (BaseActivity) context;

            DialogParams.Builder builder = new DialogParams.Builder(response.comments);
            builder.setTitle(context.getString(R.string.check_version_dialog_title));
            builder.setConfirmText(context.getString(R.string.download_now));
            builder.setCancelText(context.getString(R.string.cancel));
            // For a forced upgrade the dialog cannot be dismissed with back. Touching outside is
            // disabled in both cases.
            if (1 == response.forceUpgrade) {
                builder.setCancelable(false);
            }
            builder.setCanceledOnTouchOutside(false);
            builder.setCallback(new ConfirmCallback() {
                @Override
                public boolean onConfirm() {

                    // Uses the service's context field, because the local variable named context
                    // in this method is the activity.
                    long downloadId = AppPreferences.getInstance(CheckVersionService.this.context).getDownloadId();
                    // The stored download ID is checked so that a second confirm does not enqueue
                    // a duplicate download.
                    if (!AppUtils.isDownloading(CheckVersionService.this.context, downloadId)) {

                        startDownload(response);
                    } else {
                        ToastUtils.showToastRes(CheckVersionService.this.context, R.string.downloading);
                        LogUtil.info(TAG, "----->isDownloading");
                    }

                    return true;
                }

                @Override
                public boolean onCancel() {

                    return true;
                }
            });
            DialogParams params = builder.build();

            activity.showInfoDialog(params);

            LogUtil.info(TAG, "----->showUpdateDialog");
        }
    }

    /**
     * 弹出安装提示框
     *
     * @param response
     */
    private void showInstallDialog(final CheckVersionResult response) {
        Context context = ActivityStack.getInstance().currentActivity();
        if (context instanceof BaseActivity) {

            BaseActivity activity = (BaseActivity) context;
            // The server's release notes are followed by a local hint that the package is ready to
            // install.
            DialogParams.Builder builder = new DialogParams.Builder(response.comments + getString(R.string.prepare_install_hint));
            builder.setTitle(context.getString(R.string.check_version_dialog_title));
            builder.setConfirmText(context.getString(R.string.install_now));
            builder.setCancelText(context.getString(R.string.cancel));
            if (1 == response.forceUpgrade) {
                builder.setCancelable(false);
            }
            builder.setCanceledOnTouchOutside(false);
            builder.setCallback(new ConfirmCallback() {
                @Override
                public boolean onConfirm() {

                    // The path comes from the server's version string. This matches the prepared
                    // version checked in handleVersionResult, since both must be equal to reach
                    // this dialog.
                    String savePath = FileStorage.getApkFilePath(response.version);
                    File apkFile = new File(savePath);
                    if (apkFile.exists()) {
                        LogUtil.info(TAG, "----->already prepare new version：" + apkFile.getAbsolutePath());
                        //安装新版本
                        AppUtils.installApk(CheckVersionService.this.context, savePath);
                    } else {
                        LogUtil.error(TAG, "----->prepare new version not exist");
                    }

                    return true;
                }

                @Override
                public boolean onCancel() {

                    return true;
                }
            });
            DialogParams params = builder.build();

            activity.showInfoDialog(params);

            LogUtil.info(TAG, "----->showInstallDialog");
        }
    }

    /**
     * 开始下载
     *
     * @param response
     */
    private void startDownload(CheckVersionResult response) {

        try {
            //清除已保存的安装包
            FileStorage.clearSaveApk();

            //构建下载请求
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            Uri uri = Uri.parse(response.downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // 指定下载网络
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // 指定是否在下载中显示
            request.setVisibleInDownloadsUi(true);

            //fileName是指通知中显示的文件名称
            String fileName = response.fileName == null ? null : new File(response.fileName).getName();
            if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "Sample_release.apk";
            }
            request.setTitle(fileName);

            //是否在通知栏显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            String localPath = FileStorage.getSaveApkPath();
            LogUtil.info(TAG, "----->localPath: " + localPath);
            LogUtil.info(TAG, "----->fileName: " + fileName);
            // The destination combines the save directory and the file name. DownloadManager
            // writes the file there when the download completes.
            request.setDestinationUri(Uri.fromFile(new File(localPath, fileName)));

            long downloadId = downloadManager.enqueue(request);
            LogUtil.info(TAG, "----->download id: " + downloadId);
            // The ID is stored so that the next update confirm can ask whether this download is
            // still running.
            AppPreferences.getInstance(context).setDownloadId(downloadId);

            ToastUtils.showToastRes(context, R.string.check_version_downloading);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessages.showError(context, 997);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.info(TAG, "----->onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is used only through start commands.
        return null;
    }
}
