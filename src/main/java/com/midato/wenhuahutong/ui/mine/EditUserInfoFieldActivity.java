/*
 * Lets the user edit either their introduction or their nickname and saves the change to the
 * server. onCreate reads three intent extras: display_type picks the layout, edit_field_type picks
 * the field (1 is the introduction, anything else the nickname), and content is the starting text.
 * Tapping save calls submit, which trims and checks the input, builds EditUserParams with the user
 * id and the one chosen field, and sends it through requestEditUserInfo. On status 1 the callback
 * writes the same trimmed text into the shared UserManager, sets RESULT_OK and finishes. The
 * content field links these steps: it starts as the extra, then holds the trimmed input that the
 * callback reads.
 */
package com.midato.wenhuahutong.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.EditUserParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

/**
 * 编辑个人信息的某个字段
 */

public class EditUserInfoFieldActivity extends BaseActivity {

  @BindView(R.id.tool_bar_title)
  TextView mToolbarTitle;
  @BindView(R.id.input_content)
  EditText mInputContent;

  // 1 为个人简介，其余为昵称
  private int editFieldType;
  /**
   * Starts as the "content" extra. checkContentNotEmpty replaces it with the trimmed input, and
   * the success callback stores that trimmed value locally, so the server and the local cache get
   * the same text.
   */
  private String content;

  /**
   * Assigned in initViews and read only in the success callback, where it takes the confirmed new
   * introduction or nickname.
   */
  private UserManager userInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    int displayType = intent.getIntExtra("display_type", 0);
    editFieldType = intent.getIntExtra("edit_field_type", 0);
    content = intent.getStringExtra("content");

    // A display_type of 1 gives the single-line layout. Any other value, including the default 0
    // when the extra is missing, gives the multi-line layout.
    int layoutID = 1 == displayType ? R.layout.activity_edit_field_single_line :
        R.layout.activity_edit_field_multi_line;

    setContentView(layoutID);
    // Binding has to come after setContentView, because the views are looked up in the inflated
    // layout and initViews uses them right away.
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    initToolbar(R.id.toolbar);
    String title;
    String hint;
    if (editFieldType == 1) {
      title = getString(R.string.edit_info_introduce_title);
      hint = getString(R.string.edit_info_introduce_hint);
    } else {
      title = getString(R.string.edit_info_nickname_title);
      hint = getString(R.string.edit_info_nickname_hint);
    }
    mToolbarTitle.setText(title);
    mInputContent.setHint(hint);
    mInputContent.setText(content);
    if (!TextUtils.isEmpty(content)) {
      // Puts the cursor after the prefilled text. This is skipped when the content is null or
      // empty.
      mInputContent.setSelection(mInputContent.getText().length());
    }

    userInfo = App.getInstance().getDataManager();
  }

  private boolean checkContentNotEmpty() {
    // Trims before the check, so input that is only spaces, such as "   ", becomes "" and is
    // rejected with a toast. As a side effect the trimmed text is stored in content for submit and
    // the callback.
    content = mInputContent.getText().toString().trim();
    if (!TextUtils.isEmpty(content)) {
      return true;
    }
    ToastUtils.showToastRes(mContext, R.string.common_content_empty);
    return false;
  }

  private void submit() {
    // The keyboard is hidden before validation, so it closes even when the empty-content toast is
    // shown.
    AppUtils.hideKeyboard(mContext, mInputContent);
    if (checkContentNotEmpty()) {
      EditUserParams params = new EditUserParams(getRequestTag());
      params.userId = App.getInstance().getDataManager().getUserId();
      if (editFieldType == 1) {
        params.introduction = content;
        requestEditUserInfo(params);
      } else {
        params.nickName = content;
        requestEditUserInfo(params);
      }
    }
  }

  private void requestEditUserInfo(EditUserParams params) {
    showProgressDialog(getString(R.string.submit_ing));
    CommonRequest<CommonResult> commonRequest = new CommonRequest<>(mContext);
    // The callback has three outcomes: a null result shows error code 997, status 1 is success,
    // and any other status shows the server's errorCode. Each path hides the progress dialog
    // first.
    commonRequest.requestGet(params, CommonResult.class,
        new ResponseCallback<CommonResult>() {
          @Override
          public void onSuccess(CommonResult t) {
            hideProgressDialog();
            if (t == null) {
              ErrorMessages.showError(mContext, 997);
            } else if (t.status == 1) {
              LogUtil.info(TAG, "----->requestEditUserInfo success");
              // Only the cached field that matches editFieldType is updated, and only after the
              // server returns status 1, so a failed request leaves the local profile unchanged.
              if (editFieldType == 1) {
                userInfo.setIntroduction(content);
                ToastUtils.showToastRes(mContext, R.string.edit_introduce_success);
              } else {
                userInfo.setNickName(content);
                ToastUtils.showToastRes(mContext, R.string.edit_nickname_success);
              }
              // RESULT_OK tells the caller that the profile changed, so it can refresh.
              setResult(RESULT_OK);
              finish();
            } else {
              ErrorMessages.showError(mContext, t.errorCode);
            }
          }

          @Override
          public void onError(int statusCode) {
            LogUtil.info(TAG, "----->requestEditUserInfo onError: " + statusCode);
            hideProgressDialog();
            ErrorMessages.showError(mContext, statusCode);
          }
        });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_save, menu);

    MenuItem menuMsg = menu.findItem(R.id.menu_save);
    String title = getString(R.string.menu_save);
    // Styles the whole menu title, from index 0 to its length, as bold red text.
    menuMsg.setTitle(SpanUtils.createBoldColorText(title,
        getResources().getColor(R.color.base_red), 0, title.length()));
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_save:
        submit();
        return true;
      case android.R.id.home:
        // Closing through the home button does not call setResult, so the caller gets the default
        // canceled result and nothing is saved.
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

}
