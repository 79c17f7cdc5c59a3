package com.midato.wenhuahutong.ui.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.ui.login.LocalApiServer;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** Small helpers of the store, order, wallet, news and video tests. */
public final class Screens {
    private Screens() {
    }

    public static void login() {
        UserInfo user = new UserInfo();
        user.userId = "1000";
        user.nickName = "书友小墨";
        user.userName = "13800000000";
        App.getInstance().getDataManager().injectUser(user);
    }

    /** The usual start of a test: fresh preferences, a local API server, and the user of login() logged in. */
    public static LocalApiServer loggedInServer() throws Exception {
        LocalApiServer.freshPreferences();
        LocalApiServer server = new LocalApiServer();
        login();
        return server;
    }

    /** Starts the activity of an intent that a screen started. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out so its rows exist, and returns the row at the given adapter position. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the confirm dialog the activity shows. */
    public static void confirm(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().findViewById(R.id.btn_positive) != null) {
                ((DialogFragment) f).getDialog().findViewById(R.id.btn_positive).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }

    /** Raises a certificate error in the web view, presses the dialog's positive button and tells whether the page loaded on. */
    public static boolean proceedsPastCertificateError(FragmentActivity activity, WebView view) {
        boolean[] proceeded = {false};
        shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://other.example/"));
        confirm(activity);
        return proceeded[0];
    }

    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the word that a button shows under root, checks that it shows in full (one line, no
     * ellipsis, inside its parent and root), and taps root at the word's centre, as a finger would.
     */
    public static TextView tapWord(View root, String word) {
        TextView label = (TextView) withText(root, word);
        if (label == null || !label.isShown() || label.getLayout() == null) {
            throw new AssertionError("the word " + word + " is not shown");
        }
        View parent = (View) label.getParent();
        Rect r = new Rect(0, 0, label.getWidth(), label.getHeight());
        ((ViewGroup) root).offsetDescendantRectToMyCoords(label, r);
        if (label.getLayout().getLineCount() != 1 || label.getLayout().getEllipsisCount(0) > 0
                || label.getPaint().measureText(word) > label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight()
                || label.getRight() > parent.getWidth() || label.getBottom() > parent.getHeight() || label.getLeft() < 0
                || label.getTop() < 0 || !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(r)) {
            throw new AssertionError("the word " + word + " is cut off");
        }
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, r.exactCenterX(), r.exactCenterY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return label;
    }
}
