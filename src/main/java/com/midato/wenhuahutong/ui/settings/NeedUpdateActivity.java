/*
 * Landing page that tells the user an update is required. Its button starts downloading the update
 * APK through the system DownloadManager and then closes the page. The id of the last enqueued
 * download is persisted in AppPreferences. Before a new download is enqueued, isDownloading looks
 * that id up; if the system still reports it as pending, running or paused, only a toast is shown,
 * which keeps repeated taps from queuing duplicate downloads.
 */
package com.midato.wenhuahutong.ui.settings;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.FileStorage;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.io.File;

/** Need update landing page. */
public class NeedUpdateActivity extends BaseActivity {

  @BindView(R.id.tool_bar_title) TextView mToolbarTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_need_update);
    ButterKnife.bind(this);
    setupToolbar();
  }

  private void setupToolbar() {
    initToolbar(R.id.toolbar);
    mToolbarTitle.setText(R.string.need_update_title);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // noinspection SimplifiableIfStatement
    if (id == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.action_download)
  void onClick(View view) {
    int id = view.getId();
    if (id == R.id.action_download) {
      downloadUpdate();
      // The page closes right after the request, whether a download was started, was already in
      // progress, or failed silently inside startDownload.
      finish();
    }
  }

  /** Download update apk. */
  private void downloadUpdate() {
    long downloadId = AppPreferences.getInstance(mContext).getDownloadId();
    if (isDownloading(downloadId)) {
      ToastUtils.showToastRes(mContext, R.string.downloading);
      LogUtil.info(TAG, "----->isDownloading");
    } else {
      startDownload();
    }
  }

  /**
   * Any exception from clearing storage, building the request or enqueueing is printed and
   * swallowed. In that case the user sees no toast and no download id is written.
   */
  private void startDownload() {
    try {
      FileStorage.clearSaveApk();

      DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
      Uri uri = Uri.parse("https://apk.example/apk_product/app.apk");
      DownloadManager.Request request = new DownloadManager.Request(uri);
      request.setAllowedNetworkTypes(
          DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
      request.setVisibleInDownloadsUi(true);
      request.setTitle("app_release.apk");

      request.setNotificationVisibility(
          DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
      String localPath = FileStorage.getSaveApkPath();
      LogUtil.info(TAG, "----->localPath: " + localPath + "app_release.apk");
      // The file is saved as app_release.apk inside the directory returned by getSaveApkPath.
      request.setDestinationUri(Uri.fromFile(new File(localPath, "app_release.apk")));

      long downloadId = downloadManager.enqueue(request);
      LogUtil.info(TAG, "----->download id: " + downloadId);
      // Saved so that a later tap, even from a new instance of this page, can find this download
      // through isDownloading.
      AppPreferences.getInstance(mContext).setDownloadId(downloadId);

      ToastUtils.showToastRes(mContext, R.string.check_version_downloading);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true only for a row whose status is running, pending or paused. A missing row, a
   * finished or failed download, or any exception yields false, which lets a new download start.
   */
  private boolean isDownloading(long downloadId) {
    LogUtil.info(TAG, "----->check isDownloading: " + downloadId);
    boolean downloading = false;
    Cursor cursor = null;
    try {
      DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
      DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterById(downloadId);
      cursor = downloadManager.query(query);

      // An id the system does not know gives an empty cursor, so moveToFirst fails and the result
      // stays false.
      if (cursor.moveToFirst()) {
        LogUtil.info(TAG, "----->queried: " + downloadId);
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        LogUtil.info(TAG, "----->status: " + status);
        if (DownloadManager.STATUS_RUNNING == status
            || DownloadManager.STATUS_PENDING == status
            || DownloadManager.STATUS_PAUSED == status) {
          LogUtil.info(TAG, "----->STATUS_RUNNING");
          downloading = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Closing in finally releases the cursor on both the normal path and the exception path.
      if (cursor != null) {
        try {
          cursor.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return downloading;
  }
}
