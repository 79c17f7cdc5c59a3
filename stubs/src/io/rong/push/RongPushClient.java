// Stand-in for Rong IM's RongPushClient (io.rong.push): IM push notifications; none are posted here.
package io.rong.push;

import android.content.Context;

public class RongPushClient {
    public static void clearAllPushNotifications(Context context) {
    }
}
