/*
 * Hosts the followed-topic list screen: onCreate inflates a single-fragment layout, binds the
 * toolbar title view, then sets the title and adds an AttentionTopicListFragment to the container.
 * The toolbar home item finishes the activity.
 */
package com.midato.wenhuahutong.ui.topic;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;

public class AttentionTopicListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title) TextView mToolbarTitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_fragment);
        // Binding must come before initFragment, because initFragment writes to mToolbarTitleTv,
        // which stays null until this call.
        ButterKnife.bind(this);
		initFragment();
	}

	private void initFragment() {
        initToolbar(R.id.toolbar);
        mToolbarTitleTv.setText(getString(R.string.explore_all_my_attention_topic));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation such as rotation, the fragment manager has already restored the
        // fragment, so adding another would stack a second copy in the container.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, new AttentionTopicListFragment());
        transaction.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
