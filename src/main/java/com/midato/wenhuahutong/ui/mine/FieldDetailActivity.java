/*
 * A general text-editing screen that hands its result back to the caller instead of saving it. The
 * title, hint, starting content and a must_input flag all come from the intent, and the layout is
 * always multi-line. Tapping done trims the input. When must_input is set, empty text is refused
 * with a toast; otherwise the trimmed text is returned under the "content" extra with RESULT_OK
 * and the screen closes.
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

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

/**
 * 字段编辑界面，编辑结果通过 content 返回
 */

public class FieldDetailActivity extends BaseActivity {
  @BindView(R.id.tool_bar_title)
  TextView mToolbarTitle;
  @BindView(R.id.input_content)
  EditText mInputContent;

  private String title;
  private String content;
  private String hint;
  /**
   * Defaults to false when the extra is missing, and then empty input is accepted.
   */
  private boolean mustInput;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_edit_field_multi_line);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    initToolbar(R.id.toolbar);

    // The extras are read in initViews, after binding, and title is set from them before it is
    // shown in the toolbar.
    Intent intent = getIntent();
    title = intent.getStringExtra("title");
    hint = intent.getStringExtra("hint");
    content = intent.getStringExtra("content");
    mustInput = intent.getBooleanExtra("must_input", false);

    LogUtil.info(TAG, "----->mTitle: " + title);
    LogUtil.info(TAG, "----->mHint: " + hint);
    LogUtil.info(TAG, "----->mContent: " + content);

    mToolbarTitle.setText(title);
    mInputContent.setHint(hint);
    mInputContent.setText(content);
    if (!TextUtils.isEmpty(content)) {
      // Uses the length of the extra for the cursor position. This matches the text length because
      // setText has just loaded that same string.
      mInputContent.setSelection(content.length());
    }
  }

  private boolean checkContentNotEmpty() {
    // Checks the field rather than the EditText, so it relies on submit having already stored the
    // trimmed input in content. For example, input "  " is stored as "" and fails here.
    if (!TextUtils.isEmpty(content)) {
      return true;
    }
    ToastUtils.showToastRes(mContext, R.string.common_content_empty);
    return false;
  }

  private void submit() {
    AppUtils.hideKeyboard(mContext, mInputContent);
    content = mInputContent.getText().toString().trim();
    // When mustInput is false the check is short-circuited, so an empty string is returned as a
    // valid result.
    if (!mustInput || checkContentNotEmpty()) {
      Intent intent = new Intent();
      intent.putExtra("content", content);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_done, menu);

    MenuItem done = menu.findItem(R.id.menu_done);
    String title = getString(R.string.menu_done);
    done.setTitle(SpanUtils.createBoldColorText(title,
        getResources().getColor(R.color.base_red),  0, title.length()));
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_done:
        submit();
        return true;
      case android.R.id.home:
        // The home button finishes without a result intent, so the caller gets no "content" extra.
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
