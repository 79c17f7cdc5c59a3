/*
 * Posts a system notification for each push message, then alerts the user with vibration and the
 * notification sound according to the ringer mode. Tapping the notification sends a broadcast
 * carrying the PushResult to NotifyReceiver. Alerts are limited to one per 2 seconds through the
 * static GlobalState.lastAlertTime, which any other code using that field also shares. The system
 * services and the default notification ringtone are fetched once in the constructor and reused.
 */
package com.midato.wenhuahutong.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.midato.wenhuahutong.GlobalState;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.broadcast.NotifyReceiver;
import com.midato.wenhuahutong.network.gsonbean.result.PushResult;

public class MyNotifyManager {

    private static final String TAG = MyNotifyManager.class.getSimpleName();
    private Context context;
    private Vibrator vibrator;
    private AudioManager audioManager;
    private Ringtone ringtone;

    public MyNotifyManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        ringtone = RingtoneManager.getRingtone(this.context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    public void showPushNotification(PushResult pushResult) {
        LogUtil.info(TAG, "----->pushResult: " + pushResult);

        // The current milliseconds cast to int (this wraps and can be negative) serve as both the
        // notification id and the PendingIntent request code. Each notification therefore gets its
        // own PendingIntent, and FLAG_UPDATE_CURRENT does not replace another notification's push
        // data. Two pushes in the same millisecond share an id, and the second replaces the first.
        int notifyId = Long.valueOf(System.currentTimeMillis()).intValue();

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The package name is the channel id, and TAG is the channel name shown to the user.
            String channelId = context.getPackageName();
            Intent resultIntent = new Intent("com.midato.wenhuahutong.Intent.ACTION_NOTIFICATION_CLICK");
            resultIntent.putExtra("push_data", pushResult);
            resultIntent.setClass(context, NotifyReceiver.class);
            PendingIntent resultPendingIntent =
                    PendingIntent.getBroadcast(context,
                            notifyId,
                            resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.push);
            // An empty title falls back to the app name.
            if (TextUtils.isEmpty(pushResult.title)) {
                builder.setContentTitle(context.getString(R.string.app_name));
            } else {
                builder.setContentTitle(pushResult.title);
            }
            builder.setContentText(pushResult.content);
            builder.setContentIntent(resultPendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= 26) {//当目标定为API 26及以上时，若需使用通知，必须创建通道
                NotificationChannel channel = new NotificationChannel(channelId,
                        TAG, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            builder.setChannelId(channelId);
            notificationManager.notify(notifyId, builder.build());
            vibrateAndPlayRingtone();
        }
    }

    private void vibrateAndPlayRingtone() {
        long currentTime = System.currentTimeMillis();
        // Limits alerts to one per 2 seconds. For example, with the last alert at 10000 ms, a push
        // at 11500 ms gives a gap of 1500 and is skipped.
        if ((currentTime - GlobalState.lastAlertTime) > 2000) {
            boolean vibrate = true;
            boolean playTone = true;
            int ringerMode = audioManager.getRingerMode();
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    LogUtil.info(TAG, "----->RINGER_MODE_SILENT");
                    vibrate = false;
                    playTone = false;
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    LogUtil.info(TAG, "----->RINGER_MODE_VIBRATE");
                    playTone = false;
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                default:
                    LogUtil.info(TAG, "----->RINGER_MODE_NORMAL");
                    break;
            }
            try {
                // The time is stored before vibrating or playing, so an alert that throws still
                // counts toward the 2-second limit.
                GlobalState.lastAlertTime = System.currentTimeMillis();
                if (vibrate) {
                    // Waits 0 ms, vibrates 180 ms, pauses 80 ms, then vibrates 120 ms. The -1
                    // means the pattern is not repeated.
                    long[] pattern = {0, 180, 80, 120};
                    vibrator.vibrate(pattern, -1);
                }
                // The sound is not restarted while the shared ringtone is still playing.
                if (playTone && !ringtone.isPlaying()) {
                    ringtone.play();
                    stopRingtoneForSamsung();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.info(TAG, "----->vibrateAndPlayTone within 2 seconds, skip play ringtone");
        }
    }

    /**
     * On Samsung devices only, a background thread stops the ringtone after 3 seconds if it is
     * still playing. On other devices the sound ends by itself.
     */
    private void stopRingtoneForSamsung() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
            LogUtil.info(TAG, "----->special process for samsung stop ringtone");
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        if (ringtone.isPlaying()) {
                            ringtone.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
