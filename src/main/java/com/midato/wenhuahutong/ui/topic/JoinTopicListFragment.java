/*
 * Lists the posts the user has published in topics, paged with pull-to-refresh and load-more. Rows
 * can be opened, their topic can be opened, or they can be deleted after a confirm dialog.
 * requestPostList builds each page request from mOffset, and its callback appends rows and moves
 * mOffset forward; reload resets the cursor to 0. A delete goes through requestUtils. On success,
 * removePostAt drops the row and pulls mOffset back by one, keeping the cursor equal to the number
 * of rows shown.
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
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.JoinTopicListParams;
import com.midato.wenhuahutong.network.gsonbean.result.PostListResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.topic.adapter.JoinTopicAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class JoinTopicListFragment extends BaseFragment implements JoinTopicAdapter.OnTopicItemActionListener {
	
    @BindView(R.id.swipe_refresh) MySwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private Unbinder unbinder;
    private ArrayList<PostInfo> postList = new ArrayList<PostInfo>();
    private JoinTopicAdapter adapter;
    /**
     * Sends delete requests. It is created in setupViews, so deletes work only once the view
     * exists.
     */
    private CommonRequestUtils requestUtils;
	
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
        	reload();
        }
    };
    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
		@Override
        public void onLoadMore() {
        	try {
        		// Load-more is ignored once the fragment is detached or while a refresh is
        		// running. Exceptions are printed rather than passed back to the adapter.
        		if (!JoinTopicListFragment.this.isDetached() && !mRefreshLayout.isRefreshing()) {
        			requestPostList();
                }
    		} catch (Exception e) {
                e.printStackTrace();
    		}
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.createContentView(inflater, container, savedInstanceState);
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
    	requestUtils = new CommonRequestUtils(mContext);
    	// init refresh layout
        mRefreshLayout.setOnRefreshListener(refreshListener);
        // init recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        adapter = new JoinTopicAdapter(mContext, postList, loadMoreListener);
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        // set empty view
        if (null != mLoadingPager) {
        	mLoadingPager.setEmptyTitle(R.string.join_topic_empty_title);
        	mLoadingPager.setEmptyHandleBtn(R.string.join_topic, view1 -> goToJoinTopics(view1));
        }
        // load data
        requestPostList();
    }
    
    /**
     * Empty-state action: opens topic selection for publishing a post and finishes the host
     * activity.
     */
    private void goToJoinTopics(View view) {
    	IntentNavigator.getInstance().openPublishPostSelectTopic(getActivity());
    	getActivity().finish();
    }
    
    private void requestPostList() {
    	LogUtil.info(TAG, "----->requestTopicListData");
    	JoinTopicListParams params = new JoinTopicListParams(getRequestTag());
    	params.userId = App.getInstance().getDataManager().getUserId();
    	params.offset = mOffset;
    	// Captured so the reply can tell whether a refresh reset the cursor to 0 after the request
    	// was sent.
    	final int requestOffset = mOffset;
    	params.limit = LIMIT_CNT;
    	CommonRequest<PostListResult> request = new CommonRequest<PostListResult>(mContext);
    	request.requestGet(params, PostListResult.class, new ResponseCallback<PostListResult>() {
    		@Override
        	public void onSuccess(PostListResult data) {
        		// A later page that comes back after a refresh reset the offset is dropped. A delete
        		// also lowers mOffset by one, so a pending page is kept unless the offset went to 0.
        		if (requestOffset != 0 && mOffset == 0) {
        			return;
        		}
        		hideLoadingPager();
        		mRefreshLayout.setRefreshing(false);
        		adapter.resetLoadMore();
        		if (data == null) {
        			// A null body is reported with code 997; the rows and mOffset stay as they
        			// are.
        			ErrorMessages.showError(mContext, 997);
        	    } else if (data.status == 1) {
        	    	ArrayList<PostInfo> list = data.postList;
            		if (list != null && list.size() > 0) {
            			// Offset 0 marks a first page, which replaces the list instead of
            			// appending to it.
            			if (mOffset == 0) {
							postList.clear();
            			}
						postList.addAll(list);
                    	// For example, 10 rows received at offset 10 move the cursor to 20.
                    	mOffset = mOffset + list.size();
                    	adapter.notifyDataSetChanged();
                    	// A short page ends paging: with a limit of 10, a page of 7 rows marks the
                    	// list finished without asking for another page.
                    	if (list.size() < params.limit) {
                    		adapter.showLoadFinish();
						}
            		} else {
            			// An empty first page clears the list and shows the empty view; an empty
            			// later page only marks the end of the list.
            			if (mOffset == 0) {
            				postList.clear();
            				adapter.notifyDataSetChanged();
            				showEmptyView();
            			} else {
            				adapter.showLoadFinish();
            			}
            		}
            		
        	    } else {
        	    	ErrorMessages.showError(mContext, data.errorCode);
        	    	// A first-page failure swaps in the error view. A later-page failure shows an
        	    	// error in the footer and keeps the loaded rows.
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
        		// mOffset is left unchanged, so a retry requests the same page.
        		if (mOffset == 0) {
    				showErrorView();
    			} else {
    				adapter.showLoadError();
    			}
        	}
		});
    }
    
    /**
     * Reads the post at position and sends its id to requestUtils. An out-of-range position is
     * caught and printed, so no request is sent.
     */
    private void deletePost(int position) {
    	try {
    		PostInfo post = postList.get(position);
    		String id = post.id;
    		LogUtil.info(TAG, "----->requestDeletePost postId: " + id);
    		// The row is removed only when the delete succeeds; its position is looked up again then.
    		requestUtils.deletePost(id, position, removedPosition -> removePostAt(postList.indexOf(post)));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Removes a single row and rebinds the whole list. A position that is out of range is logged
     * and ignored.
     */
    private void removePostAt(int position) {
    	try {
    		postList.remove(position);
    		// Keeps the cursor equal to the rows shown; for example, mOffset 20 becomes 19, so the
    		// next page starts at offset 19. If the post was already gone, indexOf gives -1,
    		// remove throws before this line, and mOffset is left unchanged.
    		mOffset = mOffset - 1;
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public void onItemClick(int position) {
		// position must lie inside postList; the post's id selects the detail screen to open.
		IntentNavigator.getInstance().openPostDetail(mContext, postList.get(position).id);
	}

	@Override
	public void onDeleteClick(int position) {
		// Deletion starts only when the user confirms this dialog.
		DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.my_post_delete_hint));
		builder.setConfirmCallback(new ConfirmCallback() {
			@Override
			public boolean onConfirm() {
				deletePost(position);
				return true;
			}
		});
		showInfoDialog(builder.build());
	}

	@Override
	public void onTitleClick(int position) {
		// Opens the topic that the post at position belongs to, not the post itself.
		IntentNavigator.getInstance().openTopicDetail(mContext, postList.get(position).topicId);
	}
    
    /**
     * Refresh path: resetting mOffset makes the next reply replace the list. The check in
     * onSuccess drops any later-page reply that arrives after this reset.
     */
    private void reload() {
    	mOffset = 0;
		requestPostList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind throws.
        unbinder.unbind();
    }
}
