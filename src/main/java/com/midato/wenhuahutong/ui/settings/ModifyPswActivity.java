/*
 * Lets a signed-in user change the account password by entering the old and new values, with a
 * toggle that shows or hides both fields. Text-change streams from the two fields are combined so
 * the confirm button is enabled only while both pass AppUtils.isValidCode. Pressing confirm or the
 * keyboard's done action runs local checks, then sends SHA-256 digests of both passwords with the
 * user id. On success the new digest is saved in AppPreferences and the screen closes; otherwise
 * both fields are cleared. The single subscription is kept in a field and disposed in onDestroy.
 */
package com.midato.wenhuahutong.ui.settings;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrelio.binding.widget.RxTextView;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ModifyPswParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.HashUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Modify user account password. */
public class ModifyPswActivity extends BaseActivity {

  @BindView(R.id.tool_bar_title) TextView mToolBarTitle;
  @BindView(R.id.old_psw) EditText mOldPswEditText;
  @BindView(R.id.new_psw) EditText mNewPswEditText;
  @BindView(R.id.display_psw_checkbox) ImageView mDisplayPswCheckBox;
  @BindView(R.id.display_psw_text) TextView mDisplayPswTextView;
  @BindView(R.id.action_confirm) Button mBtnConfirm;

  /**
   * Current visibility of both fields. It starts hidden and is flipped by each tap on
   * display_view.
   */
  private boolean displayPsw = false;
  /**
   * Set by validateAndSubmit and read by submitModifyPsw, so submitModifyPsw must run only after
   * validation has filled them.
   */
  private String oldPsw, newPsw;
  /**
   * Held in a field because the response callback runs later and saves this digest, not the plain
   * text, to preferences.
   */
  private String newPswEncrypted;
  private Observable<CharSequence> oldPswChanges, newPswChanges;
  /**
   * Captured in onSubscribe; disposing it in onDestroy stops the stream from updating the button
   * of a destroyed activity.
   */
  private Disposable disposable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_psw);
    ButterKnife.bind(this);
    setupViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DisposableUtil.dispose(disposable);
  }

  private void setupViews() {
    initToolbar(R.id.toolbar);
    mToolBarTitle.setText(getString(R.string.modify_psw));
    // Starts disabled; only the combined text stream set up below can enable it.
    mBtnConfirm.setEnabled(false);

    // The done action does not look at the confirm button's enabled state, so validateAndSubmit
    // repeats every check itself.
    mNewPswEditText.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
              LogUtil.info(TAG, "----->IME_ACTION_DONE");
              validateAndSubmit();
              return true;
            }
            return false;
          }
        });

    // skip the initial value emitted on subscription
    oldPswChanges = RxTextView.textChanges(mOldPswEditText).skip(1L);
    newPswChanges = RxTextView.textChanges(mNewPswEditText).skip(1L);


    // Must run after both streams are assigned above, because it combines them.
    bindConfirmEnabled();
  }

  /** @param visible Is the user password visible. */
  private void setPasswordVisible(boolean visible) {
    mDisplayPswCheckBox.setSelected(visible);
    mDisplayPswTextView.setTextColor(
        getResources()
            .getColor(visible ? R.color.text_color_red : R.color.text_color_gray_light));

    // Both fields always receive the same input type, so they are shown or hidden together.
    if (visible) {
      mOldPswEditText.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

      mNewPswEditText.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      mOldPswEditText.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      mNewPswEditText.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    // move cursor to end
    mOldPswEditText.setSelection(mOldPswEditText.getText().toString().length());
    mNewPswEditText.setSelection(mNewPswEditText.getText().toString().length());
  }

  /**
   * combineLatest emits only after each stream has emitted at least once. With the initial value
   * skipped, the button stays disabled until the user has edited both fields, and then it is
   * re-evaluated on every change in either field.
   */
  private void bindConfirmEnabled() {
    Observable.combineLatest(
            oldPswChanges,
            newPswChanges,
            (oldText, newText) -> {
              return arePasswordsValid(oldText, newText);
            })
        .subscribe(
            new Observer<Boolean>() {
              @Override
              public void onSubscribe(Disposable d) {
                disposable = d;
              }

              @Override
              public void onNext(Boolean enabled) {
                mBtnConfirm.setEnabled(enabled);
              }

              @Override
              public void onError(Throwable e) {
                LogUtil.error(TAG, "----->onError: " + e);
              }

              @Override
              public void onComplete() {}
            });
  }

  /**
   * Turns each sequence into a String by concatenation and requires both to pass isValidCode. The
   * result only drives the button state; submission has its own checks in validateAndSubmit.
   */
  private static Boolean arePasswordsValid(CharSequence oldPsw, CharSequence newPsw)
      throws Exception {
    boolean validOld = AppUtils.isValidCode("" + oldPsw);
    boolean validNew = AppUtils.isValidCode("" + newPsw);
    return validOld && validNew;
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

  @OnClick({R.id.action_confirm, R.id.display_view})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.action_confirm:
        validateAndSubmit();
        break;
      case R.id.display_view:
        displayPsw = !displayPsw;
        setPasswordVisible(displayPsw);
        break;
    }
  }

  private void validateAndSubmit() {
    AppUtils.hideKeyboard(mContext, mOldPswEditText);

    // The trimmed values are what gets checked and hashed, so leading and trailing spaces are
    // dropped before hashing.
    oldPsw = mOldPswEditText.getText().toString().trim();
    if (TextUtils.isEmpty(oldPsw)) {
      ToastUtils.showToastRes(mContext, R.string.prompt_old_psw);
      return;
    }
    newPsw = mNewPswEditText.getText().toString().trim();
    if (TextUtils.isEmpty(newPsw)) {
      ToastUtils.showToastRes(mContext, R.string.prompt_new_psw);
      return;
    }
    // Length is counted after trimming: "abc12" (5 characters) is rejected, "abc123" (6) and any
    // 20-character value pass, and 21 characters fail.
    if (newPsw.length() < 6 || newPsw.length() > 20) {
      ToastUtils.showToastRes(mContext, R.string.password_format_hint);
      return;
    }
    // Only the new field is cleared, so the user keeps the old password already entered.
    if (oldPsw.equals(newPsw)) {
      ToastUtils.showToastRes(mContext, R.string.password_same);
      mNewPswEditText.setText("");
      return;
    }

    submitModifyPsw();
  }

  private void submitModifyPsw() {
    showProgressDialog(getString(R.string.submitting));

    ModifyPswParams params = new ModifyPswParams(getRequestTag());
    params.userId = App.getInstance().getDataManager().getUserId();
    // Neither password is put on the request in plain text; both go as HashUtils SHA-256 digests.
    params.password = HashUtils.digestSha256(oldPsw);
    newPswEncrypted = HashUtils.digestSha256(newPsw);
    params.passwordNew = newPswEncrypted;
    new CommonRequest<>(mContext).requestWithCallback(
        params,
        CommonResult.class,
        new ResponseCallback<CommonResult>() {
          @Override
          public void onSuccess(CommonResult result) {
            hideProgressDialog();
            // A null result is reported through ErrorMessages with a fixed code instead of a code
            // from the server.
            if (result == null) {
              ErrorMessages.showError(mContext, 999);
            } else if (result.status == 1) {
              ToastUtils.showToastRes(mContext, R.string.modify_psw_success);
              // save new password
              AppPreferences.getInstance(mContext).setPassword(newPswEncrypted);
              finish();
            } else {
              // user input wrong old password
              if (20102 == result.errorCode) {
                ToastUtils.showToastRes(mContext, R.string.modify_psw_error_old_wrong);
              } else {
                ErrorMessages.showError(mContext, result.errorCode);
              }
              // Any rejection clears both fields and returns focus to the old password, so the
              // user starts again from the top.
              mOldPswEditText.setText("");
              mNewPswEditText.setText("");
              mOldPswEditText.requestFocus();
            }
          }

          @Override
          public void onError(int errorCode) {
            LogUtil.error(TAG, "----->onError: " + errorCode);
            hideProgressDialog();
            ErrorMessages.showError(mContext, errorCode);
          }
        });
  }
}
