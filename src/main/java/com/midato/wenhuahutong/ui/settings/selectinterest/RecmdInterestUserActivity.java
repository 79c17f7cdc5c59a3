/*
 * Shows recommended users, passed in the recmd_user extra, in a four-column grid with a tips
 * header and a footer holding a done button. Done sends the ids picked in RecmdInterestUserAdapter
 * to the server as follows. On success, the local follow count grows by the number of ids sent,
 * and both this screen and the one before it close. The skip menu item closes the same two screens
 * without sending anything.
 */
package com.midato.wenhuahutong.ui.settings.selectinterest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import kotlin.Unit;

import com.zenrelio.binding.view.RxView;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.FollowGroupUserParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 推荐用户
 */

public class RecmdInterestUserActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.category_recycler_view)
    RecyclerView mRecyclerView;

    private RecmdInterestUserAdapter adapter;

    private ArrayList<SimpleUserInfo> recmdUsers = new ArrayList<>();

    private TextView tipsView;

    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_select_category);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();

        // The loop below iterates this list at once, so the extra must be present.
        recmdUsers = intent.getParcelableArrayListExtra("recmd_user");
        for (SimpleUserInfo info : recmdUsers) {
            LogUtil.info(TAG, "----->isSelected: " + info.isSelected);
        }

        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.recommend_user_title));

        // Density is applied before truncation. At 1.5 both paddings are 15px.
        float density = App.getInstance().getSessionManager().getDensity();
        int paddingX = (int) (10 * density);
        int paddingY = (int) (10 * density);
        mRecyclerView.setPadding(paddingX, paddingY, paddingX, paddingY);
        mRecyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        // Header and footer rows span all four columns, and every other row fills one cell. The
        // lookup reads the adapter field, which is assigned before setAdapter, so it is set by the
        // first layout pass.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isHeader(position) || adapter.isFooter(position)) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Building the header and footer here also stores tipsView and doneButton.
        adapter = new RecmdInterestUserAdapter(mContext,
                recmdUsers, createHeaderView(), createFooterView());
        mRecyclerView.setAdapter(adapter);

        hideLoadingPager();
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(mContext)
                .inflate(R.layout.header_select_interest, mRecyclerView, false);
        tipsView = (TextView) headerView.findViewById(R.id.tips_view);
        tipsView.setText(R.string.recommend_user_tips);
        return headerView;
    }

    private View createFooterView() {
        View footerView = LayoutInflater.from(mContext)
                .inflate(R.layout.footer_select_interest, mRecyclerView, false);
        doneButton = (Button) footerView.findViewById(R.id.action_done);
        // 1秒内只响应一次点击
        RxView.clicks(doneButton).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe((Consumer<Unit>) (v) -> {
                    onDoneClick(v);
                });
        return footerView;
    }

    private void onDoneClick(Unit v) throws Exception {

        submitSelection();
    }

    /**
     * With nothing picked, only the hint appears; otherwise the picked ids are sent.
     */
    private void submitSelection() {
        ArrayList<String> selectedUserIds = adapter.getSelectedUserIds();
        if (selectedUserIds != null && selectedUserIds.size() > 0) {
            followUsers(selectedUserIds);
        } else {
            ToastUtils.showToastRes(mContext, R.string.recommend_user_hint);
        }
    }

    /**
     * The progress dialog is hidden on every outcome, and only status 1 counts as success. For
     * example, with a follow count of 10 and 3 ids sent, the count becomes 13 before the previous
     * and current screens close. A null response reports error 997, and other statuses report the
     * server's errorCode while the screen stays open.
     */
    private void followUsers(ArrayList<String> userIds) {
        showProgressDialog(getString(R.string.submitting));

        FollowGroupUserParams params = new FollowGroupUserParams(getRequestTag());
        params.userIdList = userIds;
        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult response) {
                hideProgressDialog();
                if (response == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (response.status == 1) {
                    UserManager dataManager = App.getInstance().getDataManager();
                    dataManager.setFollowCount(dataManager.getFollowCount() + userIds.size());

                    ActivityStack.getInstance().finishPreviousActivity();
                    finish();
                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideProgressDialog();
                LogUtil.error(TAG, "----->onError: " + errorCode);
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu provides the skip item next to the footer's done button.
        getMenuInflater().inflate(R.menu.menu_jump, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_jump:
                // Skipping closes the same two screens as a successful follow, but without a
                // request.
                ActivityStack.getInstance().finishPreviousActivity();
                finish();
                return true;
            case android.R.id.home:
                // Up closes only this screen and returns to the previous one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
