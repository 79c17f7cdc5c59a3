/*
 * Hosts a NewsListFragment under a toolbar titled with news_title and adds the same bold red
 * write-article menu entry as the classify screen. Home finishes the activity, and the menu entry
 * opens the news editor.
 */
package com.midato.wenhuahutong.ui.news;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.SpanUtils;

public class NewsListActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_single_fragment);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(R.string.news_title);
        // The fragment is added only when fragment_container is empty, because after recreation
        // the fragment manager restores the earlier fragment and a second add would stack a copy.
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that this add can be lost.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new NewsListFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_write_article, menu);
        MenuItem writeArticle = menu.findItem(R.id.menu_write_article);
        String text = getString(R.string.menu_write_article);
        writeArticle.setTitle(SpanUtils.createBoldColorText(text, getResources().getColor(R.color.base_red), 0, text.length()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_write_article:
                IntentNavigator.getInstance().openNewsEditor(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
