/*
 * Shows a list passed in through intent extras under a fixed title, and picks the adapter from
 * whichever extra is present: works_list first, then user_list, then news_list. The keyword extra
 * goes to the works and news adapters for highlighting. Only the works list gets a click handler,
 * which opens the works detail. No request is made here, and if none of the three extras is
 * present the RecyclerView gets no adapter.
 */
package com.midato.wenhuahutong.ui.search;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.ui.news.adapter.CommonNewsListAdapter;
import com.midato.wenhuahutong.ui.student.adapter.UserListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;

import java.util.ArrayList;

public class SearchListActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.search_list_sv)
    RecyclerView mRecyclerView;

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.search_list_title));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);

        // May be null when the extra is absent; SearchWorksListAdapter then shows plain titles.
        keyword = getIntent().getStringExtra("keyword");
        ArrayList<WorksInfo> innerWorksList = getIntent().getParcelableArrayListExtra("works_list");
        // The first non-null extra wins. An intent carrying both works_list and news_list, for
        // example, shows only the works.
        if (innerWorksList != null) {
            SearchWorksListAdapter adapter = new SearchWorksListAdapter(this, innerWorksList,
                    keyword, null);
            adapter.setOnItemClickListener((position, data) ->
                    SearchListActivity.this.openWorks(position, (WorksInfo) data));
            mRecyclerView.setAdapter(adapter);
        } else {
            ArrayList studentList = getIntent().getParcelableArrayListExtra("user_list");
            if (studentList != null) {
                // The user list gets no click listener here.
                UserListAdapter studentListAdapter = new UserListAdapter(this,
                        studentList, null);
                mRecyclerView.setAdapter(studentListAdapter);
            } else {
                ArrayList newsList = getIntent().getParcelableArrayListExtra("news_list");
                if (newsList != null) {
                    CommonNewsListAdapter adapter = new CommonNewsListAdapter(mContext, newsList,
                            keyword, false, null);
                    // Only the news list adds a line divider.
                    mRecyclerView.addItemDecoration(DividerFactory.createLineDivider(mContext,
                            false, true));
                    mRecyclerView.setAdapter(adapter);
                }
            }
        }
    }

    private void openWorks(int position, WorksInfo data) {
        // Any exception from opening the detail is printed and swallowed, so the user stays on
        // this list.
        try {
            IntentNavigator.getInstance().openWorksDetail(mContext, data.worksId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
