// Stand-in for Aliyun short video's AliyunVideoRecorder (com.aliyun.svideo.snap.record): no recorder here, so it returns "cancelled".
package com.aliyun.svideo.snap.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

public class AliyunVideoRecorder extends Activity {
    public static final String OUTPUT_PATH = "output_path";

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        // The param is ignored, so no recorder settings go with the Intent.
        activity.startActivityForResult(new Intent(activity, AliyunVideoRecorder.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
