/*
 * Hosts AuctionListFragment in a single-fragment layout under a toolbar titled with the auction
 * tab string, and closes when the toolbar's home button is pressed.
 */
package com.midato.wenhuahutong.ui.auction;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;

public class AuctionListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        ButterKnife.bind(this);

        setupToolbar();
    }

    private void setupToolbar(){
        initToolbar(R.id.toolbar);

        mToolbarTitleTv.setText(R.string.tab_auction);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        // After recreation the fragment manager restores the existing fragment into the container,
        // so adding one only when none is found keeps a single copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            transaction.add(R.id.fragment_container, new AuctionListFragment());
        }


        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's home button finishes this activity; every other item goes to
            // BaseActivity.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
