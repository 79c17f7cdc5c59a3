/*
 * Shows the text of a single message, passed as the "msg_content" intent extra, under the
 * system-message title. Setup happens once in onCreate after the views are bound, and the
 * toolbar's up button closes the screen.
 */
package com.midato.wenhuahutong.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;

/**
 * 消息详情
 */
public class MsgDetailActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_msg_content)
    TextView mTvMsgContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_msg_detail);
        ButterKnife.bind(this);
        showMsgContent();
    }

    /**
     * Only a non-empty extra replaces the text view; a missing intent or empty content leaves the
     * layout's own text.
     */
    private void showMsgContent() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(R.string.msg_type_system);
        Intent intent = getIntent();
        if (intent != null) {
            String content = intent.getStringExtra("msg_content");
            if (!TextUtils.isEmpty(content)) {
                mTvMsgContent.setText(content);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen; every item, up included, still goes to the superclass, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
