/*
 * Hosts a web page fragment under a toolbar. The toolbar title comes from the launching intent,
 * and so do the page URL and a "pic_url" extra, which are passed on to the fragment. The back key
 * and back presses first move back through the web view's history and leave the screen only when
 * there is no page to go back to.
 */
package com.midato.wenhuahutong.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;

/**
 * WebView 页面
 */
public class WebViewActivity extends BaseActivity {

    private WebViewFragment fragment;
    @BindView(R.id.tool_bar_title)
    TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String shareUrl = intent.getStringExtra("pic_url");

        setToolbarTitle(title);

        // A fragment already in the container is reused, so the activity does not add a duplicate
        // when it is recreated.
        fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = WebViewFragment.newInstance(title, url, shareUrl);
            // commitAllowingStateLoss lets the add go through even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.fragment_container, fragment)
                                       .commitAllowingStateLoss();
        }
    }

    public void setToolbarTitle(String title) {
        mTitleView.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // fragment must already be set by initViews. Returning true consumes the key when the
            // page can go back, so the activity stays open.
            WebView webView = fragment.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule as onKeyDown, for back presses that do not come through the key
        // event.
        WebView webView = fragment.getWebView();
        if (webView == null || !webView.canGoBack()) {
            super.onBackPressed();
        } else {
            webView.goBack();
        }
    }
}
