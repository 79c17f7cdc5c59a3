/*
 * Shows the user's words of one type in a single fragment. The type and count come from the
 * launching intent, and the toolbar title is built from the font name for that type and the count.
 * The fragment is added only when the container is empty.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.WordPrefs;

public class MyClassifyWordActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitleTv;

    private int wordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        // Without the extra, type 4 is used and the count defaults to 0.
        wordType = getIntent().getIntExtra("word_type", 4);
        int wordNum = getIntent().getIntExtra("word_count", 0);
        String wordTypeTitle = new WordPrefs().getFontName(mContext, wordType);
        mToolbarTitleTv.setText(getString(R.string.my_word_classify_title, wordTypeTitle, wordNum));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager restores the existing fragment, so this check
        // prevents adding a second copy.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, MyClassifyWordFragment.newInstance(wordType));
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
