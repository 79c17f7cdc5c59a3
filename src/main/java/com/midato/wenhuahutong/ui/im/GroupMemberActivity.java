/*
 * Lists the members of a group, taken from a "member_list" parcelable extra, in a RecyclerView.
 * Tapping a row opens that member's home page. initViews reads the extra, finishes the activity if
 * it is missing or empty, sets the title with the member count, and attaches an IMUserListAdapter.
 * The adapter shares the same userList that openUserInfo later indexes into.
 */
package com.midato.wenhuahutong.ui.im;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnItemClickListener;
import com.midato.wenhuahutong.model.ContactUserInfo;
import com.midato.wenhuahutong.ui.im.adapter.IMUserListAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

/**
 * 群成员列表Activity
 */
public class GroupMemberActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private IMUserListAdapter adapter;
    /**
     * The initial empty list is replaced in initViews by the list from the intent extra. That
     * replacement may be null.
     */
    private ArrayList<ContactUserInfo> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        userList = getIntent().getParcelableArrayListExtra("member_list");
        // On a null or empty list the activity finishes before the adapter is created, so adapter
        // stays null and no click can reach openUserInfo.
        if (userList == null || userList.size() < 1) {
            LogUtil.error(TAG, "----->mUserList null");
            finish();
            return;
        }
        // The count is passed into the title format. A list of 12 members fills the placeholder
        // with 12.
        mToolbarTitle.setText(getString(R.string.group_member_title, userList.size()));


        hideLoadingPager();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new IMUserListAdapter(mContext, userList);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 点击事件
     */
    private OnItemClickListener itemClickListener = (position, view) -> openUserInfo(position, view);

    /**
     * The position is used directly as an index into userList, the same list the adapter was
     * given.
     */
    private void openUserInfo(int position, View view) {
        //数据
        ContactUserInfo data = userList.get(position);
        IntentNavigator.getInstance().openHomePage(mContext, data.userId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow simply closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
