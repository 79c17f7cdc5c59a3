/*
 * Exercises CommonDialogFragment on a bare AppCompatActivity: the confirm button, the cancel
 * button, a hidden cancel button, and recreation while the dialog is open. Each test shows the
 * dialog through show, presses buttons through click, and reads the outcome from the dialog's
 * visibility and the calls log its callbacks append to. The plain Application in @Config keeps the
 * app's own startup out of these tests.
 */
package com.midato.wenhuahutong.base.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midato.wenhuahutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The confirm dialog: each button runs its callback and closes the dialog unless the callback
 * returns false.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDialogFragmentTest {
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    /**
     * JUnit builds a new test instance for each test, so this log starts empty every time.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup() so the theme is in place when the activity is created.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private CommonDialogFragment show(DialogParams params) {
        CommonDialogFragment fragment = CommonDialogFragment.newInstance(params);
        fragment.show(activity.getSupportFragmentManager(), CommonDialogFragment.TAG);
        // show commits the fragment asynchronously; idling the main looper lets the commit run so
        // getDialog is no longer null.
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    private void click(CommonDialogFragment fragment, int id) {
        fragment.getDialog().findViewById(id).performClick();
        // Idling runs whatever the click posted, such as the dismissal, before the test checks the
        // dialog.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void confirmRunsOnConfirmAndClosesUnlessItReturnsFalse() {
        CommonDialogFragment fragment = show(new DialogParams.Builder("删除这条评论？")
                .setConfirmCallback(new ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        calls.append("confirm;");
                        // False on the first call (log length 8, not above 8) and true on the
                        // second (length 16), so the first press keeps the dialog open and the
                        // second closes it.
                        return calls.length() > "confirm;".length();
                    }
                }).build());
        Dialog dialog = fragment.getDialog();
        // No title was set, so this checks the default title.
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertEquals("删除这条评论？", fragment.getMessageView().getText().toString());

        click(fragment, R.id.btn_positive);
        assertTrue(dialog.isShowing());
        click(fragment, R.id.btn_positive);
        assertEquals("confirm;confirm;", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void negativeRunsOnCancelAndCloses_orIsHiddenWhenNotShown() {
        CommonDialogFragment fragment = show(new DialogParams.Builder("放弃支付？")
                .setTitle("确认").setNegativeText("再想想")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public boolean onCancel() {
                        calls.append("cancel;");
                        return true;
                    }
                }).build());
        Dialog dialog = fragment.getDialog();
        TextView negative = dialog.findViewById(R.id.btn_negative);
        assertEquals("再想想", negative.getText().toString());
        click(fragment, R.id.btn_negative);
        assertEquals("cancel;", calls.toString());
        assertFalse(dialog.isShowing());

        // No callback is set here; only the visibility of the cancel button is checked.
        CommonDialogFragment noCancel = show(new DialogParams.Builder("已提交").setShowCancel(false).build());
        assertEquals(View.GONE, noCancel.getDialog().findViewById(R.id.btn_negative).getVisibility());
    }

    @Test
    public void aDialogOpenWhenTheScreenIsRecreatedIsClosedInsteadOfCrashing() {
        show(new DialogParams.Builder("删除这条评论？").build());
        // recreate destroys the activity and builds a new one from saved state; the assertion
        // expects no fragment under the dialog's tag in the new activity.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(CommonDialogFragment.TAG));
    }
}
