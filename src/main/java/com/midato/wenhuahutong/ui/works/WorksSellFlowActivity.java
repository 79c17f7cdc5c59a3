/*
 * Hosts the sell-flow list for one user on a single-fragment screen. It reads the user id from the
 * intent, titles the toolbar, and adds the list fragment built from that id. The home button
 * closes the screen.
 */
package com.midato.wenhuahutong.ui.works;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;

public class WorksSellFlowActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        initToolbar(R.id.toolbar);
        // The id may be null if the extra is missing; it is passed on unchecked.
        String userId = getIntent().getStringExtra("target_user_id");
        mToolbarTitleTv.setText(R.string.works_flow_sell_title);
        // After the activity is recreated the fragment manager already holds the restored
        // fragment, so adding another would stack two lists in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, AllWorksSellFlowFragment.newInstance(userId));
        // Allowing state loss lets the add go through even if state has already been saved, at the
        // risk of losing this transaction.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
