/*
 * Downloads one URL per intent on the IntentService worker thread and writes it to a file path,
 * reporting through the ResultReceiver passed in the intent. The download_url and output_path
 * extras are read and checked, then the remote stream is copied to disk in 8 KB chunks while the
 * bytes are counted. The count is compared with the server's Content-Length. Result code 1101
 * reports a complete download and 1102 a missing network; both bundles carry output_path.
 */
package com.midato.wenhuahutong.common.download;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BasicDownloadService extends IntentService {

    private ResultReceiver resultReceiver = null;
    private String downloadUrl = null;
    private String outputPath = null;
    private boolean downloading = false;

    public BasicDownloadService() {
        this("download_service");
    }

    public BasicDownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        resultReceiver = intent.getParcelableExtra("download_receiver");
        if (resultReceiver == null) {
            try {
                throw new Exception("BasicDownloadService ResultReceiver NullPointer Exception");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        downloadUrl = intent.getStringExtra("download_url");
        outputPath = intent.getStringExtra("output_path");
        Bundle resultData = new Bundle();
        resultData.putString("output_path", outputPath);
        // Without a URL or an output path the intent is dropped and no result is sent.
        if (downloadUrl == null || outputPath == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            resultData.putString("error", getString(R.string.network_error));
            resultReceiver.send(1102, resultData);
            return;
        }

        // 打开远程文件的输入流，并创建本地的文件及输出流
        downloading = true;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            byte[] bytes = new byte[8192];
			final URL url = new URL(downloadUrl);
            URLConnection conn = url.openConnection();
            // Connection attempts give up after 10000 ms; this is the only timeout the code sets.
            conn.setConnectTimeout(10000);
            conn.connect();

            int fileSize = conn.getContentLength();
            int downloadSize = 0;

            // getContentLength returns -1 when the length is unknown; in that case, as with 0,
            // nothing is written and no result is sent.
            if (fileSize > 0) {
                File file = new File(outputPath);
                // Any missing parent directories are created before the output stream opens the
                // file.
                file.getParentFile().mkdirs();
                fos = new FileOutputStream(outputPath);
                is = conn.getInputStream();
                int hasRead;
                while ((hasRead = is.read(bytes)) != -1 &&
                        downloading) {
                    downloadSize += hasRead;
                    fos.write(bytes, 0, hasRead);
                }
                fos.flush();
                // Success is reported only when the byte count matches Content-Length. For
                // example, 20000 bytes may arrive as reads of 8192, 8192 and 3616. A stream that
                // ends short sends nothing.
                if (downloadSize == fileSize) {
                    downloading = false;
                    resultReceiver.send(1101, resultData);
                }
            }
        } catch (Exception e) {
            // A URL or I/O failure is only printed; the receiver gets no result.
            e.printStackTrace();
        } finally {
            // The streams are closed whether or not the copy finished.
            downloading = false;
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
