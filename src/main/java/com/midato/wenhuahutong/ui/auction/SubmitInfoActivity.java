/*
 * Shows a title and a hint taken from the intent extras "title" and "content", with a done button.
 * The done button, the toolbar home arrow and the back key all go through onBackPressed. It
 * finishes the activity and plays an exit animation that slides the screen out to the bottom.
 */
package com.midato.wenhuahutong.ui.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;

/**
 * 标题和提示内容展示页
 */
public class SubmitInfoActivity extends BaseActivity {
	@BindView(R.id.tool_bar_title) TextView mToolbarTitle;
	@BindView(R.id.hint_view) TextView mHintView;
	@BindView(R.id.action_done) Button mDoneBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_info);
		ButterKnife.bind(this);
		setupViews();
	}

	private void setupViews() {
		initToolbar(R.id.toolbar);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String hint = intent.getStringExtra("content");
		mToolbarTitle.setText(title);
		mHintView.setText(hint);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			// Home goes through onBackPressed so that it uses the same exit animation as the other
			// ways out.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick({ R.id.action_done })
	void onClick(View v) {
		if(v.getId() == R.id.action_done) {
			onBackPressed();
		}
	}

	/**
	 * super is not called; finish plus the custom transition replaces the default back handling,
	 * so every exit uses the same animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.push_bottom_out);
	}

}
