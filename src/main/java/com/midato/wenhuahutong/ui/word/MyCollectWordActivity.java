/*
 * Screen for the words the user has collected. It sets the single-fragment layout, binds the
 * toolbar title, sets the title text and places a MyCollectWordFragment in the container. The
 * toolbar's home button closes the activity.
 */
package com.midato.wenhuahutong.ui.word;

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
 * 我收藏的文字 Activity
 */

public class MyCollectWordActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title) TextView mToolbarTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // Binding must follow setContentView, since the title view is looked up in the content
        // just set.
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        initToolbar(R.id.toolbar);
        mToolbarTitleTv.setText(getString(R.string.my_word_tab_collect_title));
        // 将内容Fragment填充到Activity
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new MyCollectWordFragment();
        // When the activity is recreated, the fragment manager restores the earlier fragment into
        // the container. A new fragment is therefore added only when the container is empty;
        // otherwise the transaction commits with nothing in it.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            ft.add(R.id.fragment_container, fragment);
        }
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
