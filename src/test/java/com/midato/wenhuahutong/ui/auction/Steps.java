package com.midato.wenhuahutong.ui.auction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.dialog.CommonDialogFragment;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.ui.home.HomeTests;
import com.midato.wenhuahutong.ui.login.LocalApiServer;

import org.robolectric.Robolectric;

/** Shared steps of the auction, mounting shop, teacher and Q&A tests. */
public final class Steps {
    private Steps() {
    }

    /** JSON written with single quotes, wrapped in the success envelope. */
    public static String ok(String singleQuotedFields) {
        return ("{'status':1,'code':0,'msg':'成功'," + singleQuotedFields + "}").replace('\'', '"');
    }

    /** Logs in a user with a bound phone; payType 2 is a member. */
    public static UserInfo login(String userId, int userType, int payType) {
        UserInfo user = new UserInfo();
        user.userId = userId;
        user.nickName = "书友" + userId;
        user.userName = "13800000000";
        user.userType = userType;
        user.payType = payType;
        App.getInstance().getDataManager().injectUser(user);
        return user;
    }

    /** A started plain activity, the context the app's screens open others from. */
    public static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Waits for the next started activity, checks its class and opens it. */
    public static <T extends Activity> T openNext(Class<T> type) throws ClassNotFoundException {
        Intent intent = LocalApiServer.waitForStart();
        if (!type.getName().equals(LocalApiServer.name(intent))) {
            throw new AssertionError("started " + LocalApiServer.name(intent) + ", not " + type.getName());
        }
        return HomeTests.open(intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView of the activity whose text contains this, or null. */
    public static TextView text(Activity activity, String text) {
        return (TextView) HomeTests.find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text));
    }

    /** The shown TextView under root whose text contains this, or null. */
    public static TextView text(View root, String text) {
        return (TextView) HomeTests.find(root, v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().contains(text));
    }

    public static TextView waitForText(Activity activity, String text) {
        LocalApiServer.waitFor(() -> text(activity, text) != null);
        return text(activity, text);
    }

    /** The message of the open confirm dialog, or null. */
    public static String dialogMessage(FragmentActivity activity) {
        idle();
        CommonDialogFragment dialog = (CommonDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.TAG);
        return dialog == null || dialog.getMessageView() == null ? null : dialog.getMessageView().getText().toString();
    }

    /** Presses the positive button of the open confirm dialog. */
    public static void confirmDialog(FragmentActivity activity) {
        idle();
        CommonDialogFragment dialog = (CommonDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.TAG);
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        idle();
    }

    /** Picks an item of the latest list dialog. */
    public static void chooseItem(int index) {
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog
                .getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, list.getItemIdAtPosition(index));
        idle();
    }

    /** Clicks the view, or its nearest clickable parent, and runs the main looper. */
    public static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }
}
