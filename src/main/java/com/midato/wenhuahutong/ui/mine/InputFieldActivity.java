/*
 * An input screen that returns whatever the user types without any validation or network call. The
 * title, content, hint and display_type come from the intent in onCreate, and display_type picks
 * the layout before binding. Tapping done hides the keyboard, trims the text and returns it under
 * the "content" extra with RESULT_OK. Empty text is returned like any other.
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
import com.midato.wenhuahutong.utils.SpanUtils;

/**
 * 具体的输入内容界面
 */

public class InputFieldActivity extends BaseActivity {

  @BindView(R.id.tool_bar_title)
  TextView mToolbarTitle;
  @BindView(R.id.input_content)
  EditText mInputContent;

  private String title;
  private String content;
  private String hint;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    title = intent.getStringExtra("title");
    content = intent.getStringExtra("content");
    hint = intent.getStringExtra("hint");
    int displayType = intent.getIntExtra("display_type", 0);
    // Only a display_type of 1 gives the single-line layout. A missing extra defaults to 0, which
    // gives the multi-line layout.
    int layoutID = 1 == displayType ? R.layout.activity_edit_field_single_line :
        R.layout.activity_edit_field_multi_line;
    setContentView(layoutID);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    initToolbar(R.id.toolbar);
    mToolbarTitle.setText(title);
    mInputContent.setHint(hint);
    mInputContent.setText(content);
    if (!TextUtils.isEmpty(content)) {
      // Puts the cursor at the end of the prefilled text. This is skipped for null or empty
      // content.
      mInputContent.setSelection(content.length());
    }
  }

  private void submit() {
    AppUtils.hideKeyboard(mContext, mInputContent);

    // Trimming is the only processing: input such as "  a " comes back as "a", and blank input
    // comes back as "".
    content = mInputContent.getText().toString().trim();

    Intent intent = new Intent();
    intent.putExtra("content", content);
    setResult(RESULT_OK, intent);
    finish();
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
        // Finishing through the home button sets no result, so the caller sees the default
        // canceled result.
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
