/*
 * Asks the server for the latest app version and, when newer and on Wi-Fi, downloads the APK in
 * the background, recording its version in AppPreferences as the prepared version. onCreate goes
 * foreground on Android 8.0+ and reads the installed version code; each start request runs a check
 * unless a download is under way. A status of 1 leads to comparing installed, latest and prepared
 * versions, which either starts DownloadTask or stops the service. The downloading flag and the
 * prepared version are the shared state, and destroying the service cancels the task.
 */
package com.midato.wenhuahutong.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CheckVersionParams;
import com.midato.wenhuahutong.network.gsonbean.result.CheckVersionResult;
import com.midato.wenhuahutong.network.utils.FileDownloader;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.FileStorage;
import com.midato.wenhuahutong.utils.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;

public class SilentUpdateService extends Service {
    private static final String TAG = SilentUpdateService.class.getSimpleName();

    private Context context;
    private int currentVersionCode;
    /**
     * True from task start until onPostExecute or pauseDownload; onStartCommand skips a new check
     * while it is set, so a repeated start cannot launch a second task.
     */
    private boolean downloading;
    private DownloadTask downloadTask;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.info(TAG, "----->onCreate");

        // Android 8.0+ needs a channel before a notification can be posted, so "silent_update" is
        // created with low importance and the service is put in the foreground with id 1.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("silent_update", "SilentUpdate", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, "silent_update").build();
            startForeground(1, notification);
        }

        context = this;
        readCurrentVersionCode();
    }

    private void readCurrentVersionCode() {
        currentVersionCode = AppUtils.getVersionCode(context);
        LogUtil.info(TAG, "----->mCurVersionCode: " + currentVersionCode);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(TAG, "----->onStartCommand");

        if(!downloading) {
            checkVersion();
        }else {
            LogUtil.error(TAG, "----->downloading prepare version");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only status 1 goes on to comparison; a null result, another status or a transport error
     * stops the service at once.
     */
    private void checkVersion() {
        CheckVersionParams params = new CheckVersionParams("request_persist_tag");
        new CommonRequest<>(getApplicationContext()).requestGet(params, CheckVersionResult.class, new ResponseCallback<CheckVersionResult>() {
            @Override
            public void onSuccess(CheckVersionResult result) {

                if(result == null) {
                    LogUtil.info(TAG, "----->onError null");
                    stopSelf();
                }else if(1 == result.status){
                    handleVersionResult(result);
                } else {
                    //server report error
                    LogUtil.info(TAG, "----->response.errorCode: " + result.errorCode);
                    stopSelf();
                }
            }

            @Override
            public void onError(int code) {
                LogUtil.info(TAG, "----->onError: " + code);
                stopSelf();
            }
        });
    }

    private void handleVersionResult(CheckVersionResult info) {
        if(info != null) {
            //check if need silent update
            int preVersionCode = AppPreferences.getInstance(context).getPrepareVersion();
            // A version string that is not an integer leaves this at 0, which no positive
            // installed code is below, so the check ends as "no need upgrade".
            int latestVersionCode = 0;
            try{ latestVersionCode = Integer.parseInt(info.version); }catch (Exception ex) {ex.printStackTrace();}
            // Worked case, installed 5 and latest 7: a prepared 6 (or 0) is older, so the old APK
            // is cleared and a download may start; a prepared 7 means only the file is checked; a
            // prepared 8 reaches the error log.
            if(currentVersionCode < latestVersionCode) {
                LogUtil.info(TAG, "----->need upgrade");
                if(preVersionCode < latestVersionCode) {
                    //exist version is old, need download new
                    //clear old files
                    AppPreferences.getInstance(context).setPrepareVersion(0);
                    FileStorage.clearApkCache();
                    //check if is downloading
                    long downloadId = AppPreferences.getInstance(context).getDownloadId();
                    boolean isDownloading = AppUtils.isDownloading(context, downloadId);
                    if(!isDownloading) {
                        //check wifi connect state
                        if(AppUtils.isWifiConnected(context)) {
                            //wifi already connect, start download; the task stops the service when done
                            startSilentDownload(info);
                            // Returning here skips the stopSelf below so the service stays alive
                            // during the download.
                            return;
                        }else{
                            LogUtil.error(TAG, "----->wifi not connect");
                        }
                    }else {
                        LogUtil.error(TAG, "----->downloading new version");
                    }
                }else if(preVersionCode == latestVersionCode && latestVersionCode > 0) {
                    //new apk already prepared, check file exist
                    File apkFile = new File(FileStorage.getApkFilePath(""+preVersionCode));
                    if(!apkFile.exists()) {
                        //apk not exist, reset prepared version
                        LogUtil.error(TAG, "----->prepare apk not exist");
                        AppPreferences.getInstance(context).setPrepareVersion(0);
                    }else{
                        //already exist latest apk
                        LogUtil.info(TAG, "----->already prepare new version："+ apkFile.getAbsolutePath());
                    }
                }else {
                    LogUtil.error(TAG, "----->error compareVersion");
                }
            }else {
                //current newest, no need update
                LogUtil.info(TAG, "----->no need upgrade");
            }
            // Reached by every branch except a started download, so the service ends after any
            // check that downloads nothing.
            stopSelf();
        }
    }

    private void startSilentDownload(CheckVersionResult info) {
        LogUtil.info(TAG, "----->startSilentDownloadApk: " + info.version);
        //begin download
        downloading = true;
        downloadTask = new DownloadTask(this);
        downloadTask.execute(info.downloadUrl, info.version);
    }

    private void pauseDownload() {
        LogUtil.info(TAG, "----->pauseDownload");
        downloading = false;
        if(downloadTask != null) {
            // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so no prepared
            // version is recorded for a download stopped here.
            downloadTask.cancelDownload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "----->onDestroy");
        pauseDownload();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Inner AsyncTask that downloads on a worker thread, then on the main thread records the
     * prepared version and stops the service, reading the outer downloading flag and context
     * directly.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {

        private WeakReference<SilentUpdateService> serviceRef;
        private FileDownloader downloader;
        private String version = "";

        public DownloadTask(SilentUpdateService service) {
            serviceRef = new WeakReference<>(service);
            downloader = new FileDownloader();
        }

        public void cancelDownload() {
            try{
                downloader.cancel();
                cancel(true);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SilentUpdateService service = serviceRef.get();
        }

        @Override
        protected String doInBackground(String... params) {
            String downloadURL = params[0];
            // Params arrive as URL then version, the order startSilentDownload passes them;
            // version is kept in a field for onPostExecute.
            version = params[1];
            SilentUpdateService service = serviceRef.get();
            // If the weak reference is cleared, null is returned, and onPostExecute still stops
            // the service without recording anything.
            if(service != null) {
                String path = FileStorage.getTempApkPath(version);
                // The listener runs on the worker thread; publishProgress hands each value to
                // onProgressUpdate on the main thread, where it is only logged.
                downloader.setListener(progress -> reportProgress(progress));
                return downloader.downloadFile(downloadURL, path, true);
            }else {
                LogUtil.error(TAG, "----->doInBackground error service null" );
                return null;
            }
        }

        private void reportProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            LogUtil.info(TAG, "----->onProgressUpdate: " + values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            LogUtil.info(TAG, "----->onPostExecute: " + s);
            downloading = false;
            // A non-empty result counts as a finished download; a version that fails to parse
            // leaves the prepared version at the 0 set before downloading.
            if(!TextUtils.isEmpty(s)){
                LogUtil.info(TAG, "----->download over: " + s);
                try{
                    AppPreferences.getInstance(context).setPrepareVersion(Integer.parseInt(version));
                }catch (Exception ex) {ex.printStackTrace();}
            }
            stopSelf();
        }
    }
}
