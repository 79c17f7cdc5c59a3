/*
 * Hosts the topic list in a single fragment container. It picks the toolbar title from the
 * "view_mode" intent extra and passes the same flag to TopicListFragment, and the home button
 * closes the screen.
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

public class TopicListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitleTv;

    private boolean viewMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        initToolbar(R.id.toolbar);
        // Defaults to false, which gives the normal title and a list that opens topic details.
        viewMode = getIntent().getBooleanExtra("view_mode", false);
        if (viewMode) {
            mToolbarTitleTv.setText(getString(R.string.topic_list_select_title));
        } else {
            mToolbarTitleTv.setText(getString(R.string.topic_list_title));
        }
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the restored fragment is already in the container, so adding another
        // would stack a duplicate list.
        if (fm.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_container, TopicListFragment.newInstance(viewMode));
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
