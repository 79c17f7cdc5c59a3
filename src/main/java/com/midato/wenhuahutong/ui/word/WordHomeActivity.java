/*
 * Hosts the word home screen: a red toolbar and system bars with light icons, over a single
 * container that holds a WordHomeFragment. Its menu's search item opens word search, and the home
 * button closes the activity.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

public class WordHomeActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_single_fragment_for_dark_theme);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.base_red));
        // The status and navigation bars take the same red with light content, matching
        // toolBarIsLightStyle returning false.
        mImmersionBar
                .barColor(R.color.base_red)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();



        FragmentManager fragmentManager = getSupportFragmentManager();
        // The check stops a recreated activity, whose fragment manager restores the earlier
        // fragment, from adding a second WordHomeFragment.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added, not replaced, into fragment_container when it holds no fragment yet.
            Fragment fragment = new WordHomeFragment();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    @Override
    protected boolean toolBarIsLightStyle() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_white, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handled items return true at once; any other item falls through to super.
        if (id == R.id.menu_search) {
            IntentNavigator.getInstance().openWordSearch(mContext);
            return true;
        } else if(id == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
