/*
 * Screen hosting one fragment that lists words of one type for a target user, with a toolbar title
 * built from the font name WordPrefs stores for that type. onCreate binds views, then setupContent
 * reads the intent extras, sets the title and places a WordClassifyFragment into the container.
 * The options menu either opens word search or closes the screen.
 */
package com.midato.wenhuahutong.ui.word;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.WordPrefs;

public class WordClassifyActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title) TextView mToolbarTitleTv;

    private String targetUserId;
    private int wordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        initToolbar(R.id.toolbar);
        Intent intent = getIntent();
        targetUserId = intent.getStringExtra("target_user_id");
        // Missing extras fall back to word type 4 and order type 1, while a missing user id stays
        // null.
        wordType = intent.getIntExtra("word_type", 4);
        int orderType = intent.getIntExtra("order_type", 1);

        // 显示标题
        String fontName = new WordPrefs().getFontName(mContext, wordType);
        mToolbarTitleTv.setText(getString(R.string.word_classify_title, fontName));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, WordClassifyFragment.newInstance(targetUserId, wordType,
                orderType));
        // commitAllowingStateLoss lets the transaction commit even after the activity state has
        // been saved, at the risk of the change being lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_search:
                IntentNavigator.getInstance().openWordSearch(mContext);
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
