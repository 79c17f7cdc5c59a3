package com.midato.wenhuahutong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.PublishMoreInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.gsonbean.params.PublishMoreParams;
import com.midato.wenhuahutong.network.gsonbean.result.PublishMoreResult;
import com.midato.wenhuahutong.utils.IntentNavigator;

/**
 * 发布菜单。选择小视频时以 RESULT_OK 返回，由 MainActivity 打开录制
 */
public class PublishActivity extends BaseActivity {

    private GridLayout mGridLayout;
    /**
     * 已选择一项：被新画面覆盖时关闭菜单，弹出对话框时保留
     */
    private boolean isChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        mGridLayout = findViewById(R.id.publish_grid);
        findViewById(R.id.publish_close).setOnClickListener(v -> finish());

        IntentNavigator navigator = IntentNavigator.getInstance();
        addItem(getString(R.string.publish_menu_works), v -> navigator.openUploadWorks(this));
        addItem(getString(R.string.publish_menu_post), v -> navigator.openPublishPost(this));
        addItem(getString(R.string.publish_menu_video), v -> {
            setResult(RESULT_OK);
            finish();
        });
        addItem(getString(R.string.publish_menu_word), v -> navigator.openPublishWord(this));
        addItem(getString(R.string.publish_menu_news), v -> navigator.openNewsEditor(this));
        addItem(getString(R.string.publish_menu_question), v -> navigator.openApplyQuestion(this));
        addItem(getString(R.string.publish_menu_auction), v -> navigator.openUploadAuction(this));
        addItem(getString(R.string.publish_menu_mount), v -> navigator.openUploadMount(this));
        requestPublishMore();
    }

    private void addItem(String title, View.OnClickListener listener) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_publish, mGridLayout, false);
        ((TextView) itemView.findViewById(R.id.publish_item_title)).setText(title);
        itemView.setOnClickListener(v -> {
            isChosen = true;
            listener.onClick(v);
        });
        mGridLayout.addView(itemView);
    }

    /**
     * 服务器配置的额外发布入口（网页）
     */
    private void requestPublishMore() {
        PublishMoreParams params = new PublishMoreParams(getRequestTag());
        new CommonRequest<PublishMoreResult>(mContext).requestQuietly(params, PublishMoreResult.class, result -> {
            PublishMoreInfo info = result.publishMore;
            if (info != null && !TextUtils.isEmpty(info.url)) {
                addItem(info.title, v -> IntentNavigator.getInstance().openWebPage(mContext, info.title, info.url));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isChosen) {
            finish();
        }
    }
}
