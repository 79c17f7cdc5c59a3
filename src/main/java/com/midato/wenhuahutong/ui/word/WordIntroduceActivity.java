/*
 * Hosts one word-introduction fragment under a toolbar and passes the word name and order type
 * from its launching intent into it. The menu offers a search entry, and up-navigation closes the
 * screen.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.IntentNavigator;

public class WordIntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        ButterKnife.bind(this);
        setupFragment();
    }

    private void setupFragment() {
        initToolbar(R.id.toolbar);
        // If the intent lacks the extras, word_name stays null and order_type falls back to 1.
        String name = getIntent().getStringExtra("word_name");
        int type = getIntent().getIntExtra("order_type", 1);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into the container.
        // A new one is added only when the container is empty, so two copies never stack.
        if (manager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            WordIntroduceFragment fragment = WordIntroduceFragment.newInstance(name, type);
            ft.add(R.id.fragment_container, fragment);
            ft.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Returning true makes the inflated search menu visible.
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
                // Other ids, such as anything a base class adds, go to the superclass handler.
                return super.onOptionsItemSelected(item);
        }
    }
}
