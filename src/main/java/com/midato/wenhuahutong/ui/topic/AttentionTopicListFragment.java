/*
 * Shows the signed-in user's followed topics as a paged list with pull-to-refresh and load-more.
 * setupViews loads the saved per-topic post counts, wires the adapter and listeners, and sends the
 * first request. The callback in requestTopicList appends each page, shows the empty or error
 * state, and advances mOffset. updateHintState flags topics with new posts, and onTopicClick
 * clears the flag. mOffset is the shared paging cursor: a refresh sets it to 0 and every non-empty
 * page adds its size.
 */
package com.midato.wenhuahutong.ui.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.FollowTopicListParams;
import com.midato.wenhuahutong.network.gsonbean.result.TopicListResult;
import com.midato.wenhuahutong.ui.topic.adapter.TopicListAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.UserCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AttentionTopicListFragment extends BaseFragment implements BaseAdapter.OnItemClickListener {
	
    @BindView(R.id.swipe_refresh) MySwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private Unbinder unbinder;
    private ArrayList<TopicInfo> topicList = new ArrayList<TopicInfo>();
    private TopicListAdapter adapter;
    /**
     * Holds the last seen post count for each topic id, read from topicCache and written back to
     * it. Values are doubles, so counts are cast when stored.
     */
    private Map<String, Double> postCountMap;
    private UserCache topicCache;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
        	// Resetting the cursor makes the next reply replace the list instead of appending to
        	// it.
        	mOffset = 0;
			requestTopicList();
        }
    };
    
    @Override
    public void onItemClick(int position, Object data) {
    	onTopicClick(position, (TopicInfo) data);
    }
    
    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
		@Override
        public void onLoadMore() {
        	try {
        		// Skipped while a pull-to-refresh is running, so a page request does not race the
        		// refresh that has just reset mOffset.
        		if (!mRefreshLayout.isRefreshing()) {
					requestTopicList();
                }
    		} catch (Exception e) {
                e.printStackTrace();
    		}
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
    	// The cache is built for the current user id. A null map from it means no counts are saved
    	// yet, and an empty map is started instead.
    	topicCache = new UserCache(mContext, App.getInstance().getDataManager().getUserId());
        postCountMap = topicCache.getLastReadSingleTopicCounts();
        if (null == postCountMap) {
			postCountMap = new HashMap<String, Double>();
		}
    	// init refresh layout
        mRefreshLayout.setOnRefreshListener(refreshListener);
        // init recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        adapter = new TopicListAdapter(mContext, topicList, loadMoreListener);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // set empty view
        if (null != mLoadingPager) {
        	mLoadingPager.setEmptyTitle(R.string.attention_topic_empty_title);
        	mLoadingPager.setEmptyHandleBtn(R.string.find_topic, view1 -> goToTopics(view1));
        }
        // load data
        requestTopicList();
    }
    
    /**
     * Empty-state action: opens the full topic list and finishes the host activity.
     */
    private void goToTopics(View view) {
    	IntentNavigator.getInstance().openTopicList(mContext);
    	getActivity().finish();
    }
    
    private void requestTopicList() {
    	LogUtil.info(TAG, "----->requestTopicListData");
    	FollowTopicListParams params = new FollowTopicListParams(getRequestTag());
    	params.userId = App.getInstance().getDataManager().getUserId();
    	params.offset = mOffset;
    	// Captured so the reply can be compared with the cursor as it stands when the reply
    	// arrives.
    	final int requestOffset = mOffset;
    	params.limit = LIMIT_CNT;
    	CommonRequest<TopicListResult> request = new CommonRequest<TopicListResult>(mContext);
    	request.requestGet(params, TopicListResult.class, new ResponseCallback<TopicListResult>() {
    		@Override
        	public void onSuccess(TopicListResult data) {
        		// A reply for an offset that is no longer current is dropped.
        		if (requestOffset != mOffset) {
        			return;
        		}
        		hideLoadingPager();
        		mRefreshLayout.setRefreshing(false);
        		adapter.resetLoadMore();
        		if (data == null) {
        			// A null body is reported with the fixed code 997 and leaves the list and
        			// mOffset unchanged.
        			ErrorMessages.showError(mContext, 997);
        	    } else if (data.status == 1) {
        	    	// The total is stored even when the page turns out to be empty.
        	    	topicCache.setLastReadAttentionTopicTotalCount(data.postNum);
        	    	ArrayList<TopicInfo> topics = data.topicList;
            		if (topics != null && topics.size() > 0) {
            			// Only a first page (offset 0) replaces the list, which is how a refresh
            			// discards old rows.
            			if (mOffset == 0) {
							topicList.clear();
            			}
                    	ArrayList<TopicInfo> newList = updateHintState(topics);
						topicList.addAll(newList);
                    	// The cursor advances by the rows received; for example, 10 rows at offset
                    	// 10 move it to 20.
                    	mOffset = mOffset + topics.size();
                    	adapter.notifyDataSetChanged();
            		} else {
            			// An empty first page clears the list and shows the empty view; an empty
            			// later page only marks the end of the list.
            			if (mOffset == 0) {
                            topicList.clear();
                            adapter.notifyDataSetChanged();
            				showEmptyView();
            			} else {
            				adapter.showLoadFinish();
            			}
            		}
            		
        	    } else {
        	    	ErrorMessages.showError(mContext, data.errorCode);
        	    	// A first-page failure replaces the screen with the error view. A later-page
        	    	// failure shows an error in the footer and keeps the loaded rows.
        	    	if (mOffset == 0) {
        	    		showErrorView();
        	    	} else {
        	    		adapter.showLoadError();
        	    	}
        	    }
    		}
        	@Override
        	public void onError(int error) {
        		LogUtil.error(TAG, "----->onError: " + error);
        		mRefreshLayout.setRefreshing(false);
        		ErrorMessages.showError(mContext, error);
        		// mOffset is not changed, so a retry asks for the same page again.
        		if (mOffset == 0) {
    				showErrorView();
    			} else {
    				adapter.showLoadError();
    			}
        	}
		});
    }
    
    /**
     * Flags a topic when it is new to the map or its postNum exceeds the saved count, then saves
     * the current count. For example, saved 5 and postNum 7 flags the topic and stores 7, so the
     * next load with 7 does not flag it. The map is written to topicCache on each call, and the
     * same list is returned.
     */
    private ArrayList<TopicInfo> updateHintState(ArrayList<TopicInfo> topics) {
    	LogUtil.info(TAG, "----->count map:" + postCountMap);
    	for (TopicInfo topic : topics) {
    		if (postCountMap.containsKey(topic.topicId)) {
    			topic.isNeedShowHint = topic.postNum > postCountMap.get(topic.topicId);
    		} else {
    			topic.isNeedShowHint = true;
    		}
    		postCountMap.put(topic.topicId, (double) topic.postNum);
    	}
    	topicCache.setLastReadSingleTopicCounts(postCountMap);
    	return topics;
    }
    
    /**
     * Clears the hint in memory only; the saved count was already updated when the page loaded.
     */
    public void onTopicClick(int position, TopicInfo topic) {
		IntentNavigator.getInstance().openTopicDetail(mContext, topic.topicId);
		topic.isNeedShowHint = false;
		adapter.notifyContentItemChanged(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so the views must not be touched after this; a second
        // unbind throws.
        unbinder.unbind();
    }
}
