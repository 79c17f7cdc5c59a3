/*
 * Hosts the works home screen. It inflates a single-container layout, binds the toolbar title and
 * places a NewWorksHomeFragment in the container. The options menu has one publish entry whose
 * title is drawn in bold red; choosing it opens the image picker, while the home button closes the
 * screen. Request cancellation is widened to every request whose tag starts with this activity's
 * tag.
 */
package com.midato.wenhuahutong.ui.works;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.RequestManager;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SpanUtils;

public class WorksHomeActivity extends BaseActivity  {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_single_fragment);
        // Binding must follow createContentView, because the title view has to exist in the
        // inflated layout.
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        initToolbar(R.id.toolbar);
        // 作品
        mToolbarTitle.setText(R.string.home_entry_works);

        // The fragment is added only when the container is empty, so after a configuration change
        // the restored fragment is reused instead of a second one being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, new NewWorksHomeFragment())
                    .commit();
        }
    }

    /* 以下是点击发表作品**/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_publish_works, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_publish_works);
        String publishWorks = getString(R.string.menu_publish_works);
        // The span runs from 0 to the full length of the string, so the whole title is bold and
        // red.
        CharSequence charSequence = SpanUtils.createBoldColorText(publishWorks, getResources().getColor(R.color.base_red),
                0, publishWorks.length());
        menuItem.setTitle(charSequence);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_publish_works:
                IntentNavigator.getInstance().openImagePicker(this);
                return true;
        }
        // Any other item falls through to the base activity's handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void cancelAllRequest() {
        LogUtil.info(TAG, "----->cancelAllStartWith Request, Tag: " + getRequestTag());
        // Cancelling by prefix also stops requests whose tags extend this activity's tag, not only
        // those with exactly this tag.
        RequestManager.getInstance(mContext).cancelByTagPrefix(getRequestTag());
    }
}
