/*
 * Hosts a VideoListFragment in the single-fragment container, under a toolbar titled with the
 * video list string.
 */
package com.midato.wenhuahutong.ui.video;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;

/**
 * 视频录播列表Activity
 */
public class VideoListActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createContentView(R.layout.activity_single_fragment);
        // Binding must come before the title line, which uses mToolbarTitle.
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.video_list_title));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager puts the earlier fragment back into the container,
        // so adding another would stack a second list; the method returns early instead.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new VideoListFragment();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
