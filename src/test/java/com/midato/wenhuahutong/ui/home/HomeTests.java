package com.midato.wenhuahutong.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.ui.MainActivity;
import com.midato.wenhuahutong.ui.login.LocalApiServer;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

/** Shared steps of the home, explore, profile, search, share, QR and picture tests. */
public final class HomeTests {
    private HomeTests() {
    }

    /** JSON written with single quotes. */
    public static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    /** Logs in a user with just these fields set (nickName may be null); returns it, for tests to set more. */
    public static UserInfo login(String userId, String nickName) {
        UserInfo user = new UserInfo();
        user.userId = userId;
        user.nickName = nickName;
        App.getInstance().getDataManager().injectUser(user);
        return user;
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and starts the activity of an intent the app fired. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first view under root that matches, or null. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown pager of the current tab. */
    public static ViewPager pager(Activity activity) {
        return (ViewPager) find(activity.getWindow().getDecorView(), v -> v instanceof ViewPager && v.isShown());
    }

    /** The shown TextView with this text, or null. */
    public static View text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    /** Clicks the shown text, or its nearest clickable parent. */
    public static void clickText(Activity activity, String text) {
        View view = text(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForText(Activity activity, String text) {
        LocalApiServer.waitFor(() -> text(activity, text) != null);
    }
}
