/*
 * Static helpers, each wrapping one Android system call or one pure string or number computation,
 * with no shared state beyond constants. Keyboard, clipboard, connectivity, process and download
 * calls look up their system service from the passed Context on each call. The image helpers chain
 * together: parseImageSize strips the thumbnail query through removeThumbSuffix and reads width
 * and height from the file name, and getImageAspectRatio divides those two values. Many formatters
 * and validators return a fixed fallback on null or unreadable input instead of throwing: an empty
 * string, zero, false, null or {1, 1}.
 */
package com.midato.wenhuahutong.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.midato.wenhuahutong.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具：键盘、剪贴板、权限、图片地址、数字与文本格式化、输入校验、安装包下载状态
 */
public class AppUtils {
    /**
     * Log tag, used only when clearing a reflected field fails.
     */
    private static final String TAG = AppUtils.class.getSimpleName();
    // 图片地址中的缩略图处理参数，去掉后即为原图
    private static final String THUMB_SUFFIX = "?x-oss-process=";
    // 图片地址文件名中的尺寸，如 abc_800x1200.jpg
    private static final Pattern SIZE_PATTERN = Pattern.compile("_(\\d+)x(\\d+)");
    /**
     * Cut length used by truncateDefault.
     */
    private static final int DEFAULT_TRUNCATE_LENGTH = 50;

    /**
     * A denied permission and one never requested both give false.
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult under requestCode.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * The request goes through the fragment, so the fragment's own onRequestPermissionsResult
     * receives the result.
     */
    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * 权限被拒绝时提示，并可跳转到应用设置页
     */
    public static void showPermissionDialog(Context context, String message) {
        // Cancel only dismisses the dialog. Confirm opens this app's system details page, where
        // the user can grant the permission by hand. The context must be able to host a dialog
        // window, such as an Activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                })
                .show();
    }

    public static void hideKeyboard(Context context, View view) {
        // If either argument is null, the call does nothing.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // It uses the view's window token, so any view attached to the focused window works; flag
        // 0 sets no extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because the input method attaches to the focused view; SHOW_IMPLICIT
        // is only a request, which the system may decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 清除 InputMethodManager 对已销毁 Activity 视图的引用
     */
    public static void fixInputMethodManagerLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is a private framework field that may hold a View. A field missing on a given
        // Android version throws, and that field is skipped.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // The field is cleared only when the held view belongs to this exact context
                // instance, compared by identity, so views of other windows stay untouched.
                if (view instanceof View && ((View) view).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable e) {
                LogUtil.info(TAG, "----->fixInputMethodManagerLeak: " + name);
            }
        }
    }

    public static void enableSecureFlag(Activity activity) {
        // With FLAG_SECURE, the system blocks screenshots of the window and keeps its content off
        // non-secure displays.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces whatever the clipboard held; a toast then
        // confirms the copy.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showToastRes(context, R.string.copy_success);
    }

    public static int getStatusBarHeight(Context context) {
        // The framework dimen is looked up by name; resId 0 means it was not found, which gives a
        // height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getVersionCode(Context context) {
        try {
            // If the package is not found, the method falls through to return 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // Only the process named after the package is checked, and the first match
                // decides. No match, or a null list, gives false.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked, so mobile data alone, or no network at all, gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 下载任务仍在等待、进行或暂停中
     */
    public static boolean isDownloading(Context context, long downloadId) {
        // A non-positive id skips the query and counts as not downloading.
        if (downloadId <= 0) {
            return false;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor. Any exception, such as a missing status column,
        // ends in false, as do successful, failed or absent rows.
        try (Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void installApk(Context context, String apkPath) {
        // getUriForFile throws IllegalArgumentException unless this authority names a FileProvider
        // configured to serve the file's directory.
        Uri uri = FileProvider.getUriForFile(context, "com.midato.wenhuahutong.FileProvider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows the start
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 消息角标：超过 99 显示 "99+"
     */
    public static String formatBadgeCount(int count) {
        // 100 becomes "99+", while 99 and below, including negatives, are printed as they are.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 计数：一万以上以"万"为单位保留一位小数，如 12345 为 "1.2万"
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // tenth is the count in whole thousands, truncated. 12345 gives 12 and "1.2万". 19999 gives
        // 19 and "1.9万", because digits are dropped, not rounded. 20000 gives 20, and the zero
        // decimal is left out, giving "2万".
        int tenth = count / 1000;
        return tenth % 10 == 0 ? (tenth / 10) + "万" : (tenth / 10) + "." + (tenth % 10) + "万";
    }

    /**
     * 剩余时长（秒），如 90061 为 "1天1小时1分1秒"，不足一天时省略天
     */
    public static String formatDuration(long seconds) {
        // Negative input is clamped to 0, giving "0小时0分0秒".
        if (seconds < 0) {
            seconds = 0;
        }
        long days = seconds / 86400;
        // Hours are counted within the day and minutes within the hour. For 90061, the remainder
        // 3661 gives 1 hour, and 90061 % 3600 = 61 gives 1 minute and 1 second.
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        String text = hours + "小时" + minutes + "分" + seconds % 60 + "秒";
        return days > 0 ? days + "天" + text : text;
    }

    /**
     * 营业日，如 "1,3,7" 为 "周一,周三,周日"
     */
    public static String formatNumberList(String numbers) {
        if (TextUtils.isEmpty(numbers)) {
            return "";
        }
        List<String> names = new ArrayList<>();
        for (String number : numbers.split(",")) {
            try {
                // Each entry is trimmed and used as a 1-based index into TimeUtils.DAY_NAMES, so
                // "1,3,7" reads indices 0, 2 and 6.
                names.add(TimeUtils.DAY_NAMES[Integer.parseInt(number.trim()) - 1]);
            } catch (RuntimeException e) {
                names.add(number);
            }
        }
        return TextUtils.join(",", names);
    }

    public static int getColor(Context context, int r, int g, int b) {
        return Color.rgb(r, g, b);
    }

    public static boolean containsChinese(String text) {
        // One character between U+4E00 and U+9FA5 is enough.
        return text != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /**
     * 扩展名含点，如 ".png"，没有时为空串
     */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot counts only after the last slash: "a.b/c" gives "" and "c.tar.gz" gives ".gz". The
        // path must be non-null.
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    public static String removeThumbSuffix(String url) {
        if (url == null) {
            return null;
        }
        // The URL is cut at the first occurrence, which drops the processing parameters and
        // everything after them.
        int index = url.indexOf(THUMB_SUFFIX);
        return index >= 0 ? url.substring(0, index) : url;
    }

    /**
     * 从图片地址读取宽高 {width, height}，读不到时为 {1, 1}
     */
    public static int[] parseImageSize(String url) {
        if (url != null) {
            String path = removeThumbSuffix(url);
            // Only the file name after the last slash is searched, so digits in directory names
            // never count; find takes the first match.
            Matcher matcher = SIZE_PATTERN.matcher(path.substring(path.lastIndexOf('/') + 1));
            if (matcher.find()) {
                try {
                    int width = Integer.parseInt(matcher.group(1));
                    int height = Integer.parseInt(matcher.group(2));
                    // Numbers too large for int throw and are caught, and zero sizes are rejected;
                    // both cases fall back to {1, 1}.
                    if (width > 0 && height > 0) {
                        return new int[]{width, height};
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // The fallback gives a ratio of 1 and never a zero divisor in getImageAspectRatio.
        return new int[]{1, 1};
    }

    /**
     * 高宽比
     */
    public static float getImageAspectRatio(String url) {
        int[] size = parseImageSize(url);
        // The ratio is height over width: abc_800x1200.jpg gives 1200 / 800 = 1.5.
        return (float) size[1] / size[0];
    }

    public static String removeWhitespace(String text) {
        // The regex class \s matches only ASCII whitespace, so full-width spaces stay in the text.
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    public static String truncateText(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        // The cut counts UTF-16 chars; null gives an empty string.
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public static String truncateDefault(String text) {
        return truncateText(text, DEFAULT_TRUNCATE_LENGTH);
    }

    /**
     * 地区选择结果 "省,市,区" 中的市，不足两段时返回原文
     */
    public static String getSecondField(String region) {
        if (region == null) {
            return "";
        }
        String[] fields = region.split(",");
        // split drops trailing empty fields. "广东,深圳,南山" gives "深圳"; a single field returns the
        // whole input.
        return fields.length > 1 ? fields[1] : region;
    }

    /**
     * 应用内协议地址的参数，如 "mkd://publishPost/12/楷书" 为 {"12", "楷书"}，没有参数时为 null
     */
    public static String[] parseQueryParams(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        // Without "://", the whole string is treated as the path.
        String path = start >= 0 ? url.substring(start + 3) : url;
        List<String> args = new ArrayList<>();
        String[] parts = path.split("/");
        // Index 0 is the command segment and is skipped. Empty segments from doubled or trailing
        // slashes are dropped.
        for (int i = 1; i < parts.length; i++) {
            if (!TextUtils.isEmpty(parts[i])) {
                args.add(parts[i]);
            }
        }
        // With no arguments the result is null, not an empty array.
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }

    public static boolean isNotEmpty(String text) {
        // Text made only of whitespace counts as empty.
        return text != null && !TextUtils.isEmpty(text.trim());
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String text) {
        // matches requires the whole string to fit, so spaces or a country-code prefix fail.
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * 密码：6 到 20 位
     */
    public static boolean isValidCode(String text) {
        // Only the length is checked, never the content.
        return text != null && text.length() >= 6 && text.length() <= 20;
    }

    /**
     * 短信验证码：4 到 6 位数字
     */
    public static boolean isValidPassword(String text) {
        // Only a run of 4 to 6 ASCII digits passes, with nothing else before or after it.
        return text != null && text.matches("\\d{4,6}");
    }
}
