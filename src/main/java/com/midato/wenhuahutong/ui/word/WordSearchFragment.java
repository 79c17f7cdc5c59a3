/*
 * Shows one tab of word search results: words of a single font type matching the activity's
 * keyword, in a three-column grid with pull-to-refresh and load-more paging. setKeyword stores the
 * keyword and searches at once only if this page is visible; otherwise refreshIfKeywordChanged
 * starts the search when the page is selected. searchWords fixes lastKeyword and resets mOffset,
 * and requestWords fetches pages from that offset, replacing or appending the list and switching
 * between loading, empty and error views. An empty first page shows a hint with a clickable link
 * that calls openMyWords, plus a button that opens a share menu for the keyword.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MyClickableSpan;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.SpannableTouchTextView;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.SearchWordParams;
import com.midato.wenhuahutong.network.gsonbean.result.WordListResult;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.word.adapter.WordGridAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.WordPrefs;

import java.util.ArrayList;
import java.util.List;

public class WordSearchFragment extends ViewPagerFragment implements View.OnClickListener {
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh)
	MySwipeRefreshLayout mSwipeRefreshLayout;
	private TextView emptyTextView;
	private View emptyButton;

	private String keyword;
	/**
	 * Keyword of the search in progress; requests use this rather than keyword, so refresh and
	 * load-more continue the same search until searchWords runs again.
	 */
	private String lastKeyword;
	private int fontType;
	private ArrayList<WordInfo> wordList = new ArrayList<>();
	private WordGridAdapter adapter;
	private WordPrefs fontNameHelper;
	private ShareHelper shareHelper;
	private ShareDialog shareMenu;
	private Unbinder unbinder;

	/**
	 * The font type travels in the arguments Bundle, which the framework restores when it
	 * recreates the fragment.
	 */
	public static WordSearchFragment newInstance(int fontType) {
		Bundle args = new Bundle();
		args.putInt("font_type", fontType);
		WordSearchFragment fragment = new WordSearchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
		Bundle bundle = getArguments();
		// Arguments are expected to be set by newInstance; a fragment built any other way would
		// fail here.
		fontType = bundle.getInt("font_type");
		LogUtil.info(TAG, "----->userType: " + fontType);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initPrepare() {
		LogUtil.info(TAG, "----->initPrepare");
		shareHelper = new ShareHelper(getActivity());
		shareMenu = new ShareDialog(mContext, shareListener, 1);
		fontNameHelper = new WordPrefs();

		// Without a loading pager, emptyTextView stays null and showEmptyHint does nothing.
		if (mLoadingPager != null) {
			View emptyView = mLoadingPager.getEmptyView();
			emptyTextView = emptyView.findViewById(R.id.word_search_empty_tv);
			emptyButton = emptyView.findViewById(R.id.word_search_empty_handle_btn);
			emptyButton.setOnClickListener(this);
		}

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
		if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}
		adapter = new WordGridAdapter(mContext, wordList, loadMoreListener);
		adapter.setOnItemClickListener(itemClickListener);
		mRecyclerView.setAdapter(adapter);
		mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
		// The tab starts with nothing shown until a keyword arrives.
		adapter.hideAll();
		hideLoadingPager();
	}

	@Override
	protected void initData() {
		LogUtil.info(TAG, "----->initData");
	}

	@Override
	protected void onVisible() {
		LogUtil.info(TAG, "----->onVisible");
	}

	@Override
	protected void onInvisible() {
		LogUtil.info(TAG, "----->onInvisible");
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
		LogUtil.info(TAG, "----->setNewKeyword:" + keyword);
		// Under a ViewPager only the current page has a true user-visible hint; other pages wait
		// for refreshIfKeywordChanged.
		if (getUserVisibleHint()) {
			searchWords();
		}
	}

	public void refreshIfKeywordChanged() {
		// Selecting a page whose keyword matches the last search sends no new request.
		if (keyword != null && !keyword.equals(lastKeyword))
			searchWords();
	}

	private void searchWords() {
		if (keyword != null) {
			lastKeyword = keyword;
			// A zero offset makes the reply replace the list rather than append to it.
			mOffset = 0;
			showLoadingView();
			requestWords();
		}
	}

	private void requestWords() {
		// With no keyword there is nothing to request, so only the refresh spinner is stopped.
		if (!TextUtils.isEmpty(lastKeyword)) {
			SearchWordParams params = new SearchWordParams(getRequestTag());
			params.offset = mOffset;
			// Captured so the reply can be matched against the offset current when it arrives.
			final int requestOffset = mOffset;
			params.limit = LIMIT_WORD_CNT;
			params.sample = lastKeyword;
			params.fontType = fontType;
			new CommonRequest<WordListResult>(mContext)
					.requestWithCallback(params, WordListResult.class, new ResponseCallback<WordListResult>() {
						@Override
						public void onSuccess(WordListResult result) {
							// A reply for an offset that is no longer current is dropped.
							if (requestOffset != mOffset) {
								// For example, a load-more sent at offset 12 that returns after a
								// refresh has reset mOffset to 0 is ignored.
								return;
							}
							hideLoadingPager();
							mSwipeRefreshLayout.setRefreshing(false);
							adapter.resetLoadMore();

							if (result.status == 1) {
								List<WordInfo> data = result.wordList;
								if (data != null && data.size() > 0) {
									int size = data.size();
									LogUtil.info(TAG, "----->wordList size: " + size);
									// The first page replaces the list; later pages append and
									// notify only the inserted range, with the list index
									// converted by getRealPosition.
									if (mOffset == 0) {
										wordList.clear();
										wordList.addAll(data);
										adapter.notifyDataSetChanged();
									} else {
										wordList.addAll(data);
										adapter.notifyItemRangeInserted(adapter.getRealPosition(wordList.size() - data.size()), data.size());
									}
									// A page shorter than the limit means the server has nothing
									// more, so the footer switches to finished.
									if (size < LIMIT_WORD_CNT) {
										adapter.showLoadFinish();
									}
									// The offset advances by the count received, e.g. a first page
									// of 12 moves it from 0 to 12.
									mOffset += size;
								} else {
									LogUtil.info(TAG, "----->data size 0");
									// An empty first page clears old results and shows the empty
									// page with its hint; an empty later page only ends paging.
									if (mOffset == 0) {
										wordList.clear();
										adapter.notifyDataSetChanged();
										showEmptyHint();
										showEmptyView();
									} else {
										LogUtil.info(TAG, "----->no more data");
										adapter.showLoadFinish();
									}
								}
							} else {
								ErrorMessages.showError(mContext, result.errorCode);
								// A failed first page is replaced by the error view; a failed
								// later page only shows an error in the footer.
								if (mOffset == 0) {
									showErrorView();
								} else {
									adapter.showLoadError();
								}
							}
						}

						@Override
						public void onError(int errorCode) {
							LogUtil.error(TAG, "----->onError: " + errorCode);
							hideLoadingPager();
							mSwipeRefreshLayout.setRefreshing(false);
							ErrorMessages.showError(mContext, errorCode);
							// Unlike onSuccess, this path has no offset check.
							if (mOffset == 0) {
								showErrorView();
							} else {
								adapter.showLoadError();
							}
						}
					});
		} else {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	private void showEmptyHint() {
		if (emptyTextView != null) {
			String suggest = getString(R.string.word_search_empty_click_text);
			String typeName = fontNameHelper.getFontName(mContext, fontType);
			String hint = getString(R.string.word_search_empty_text, typeName, keyword, suggest);
			SpannableString spannableString = new SpannableString(hint);
			MyClickableSpan clickableSpan = new MyClickableSpan() {
				@Override
				public void onClick(View widget) {
					IntentNavigator.getInstance().openMyWords(mContext);
				}

			};
			// indexOf finds the first occurrence of the suggestion text inside the formatted hint,
			// and the span covers exactly that text.
			int start = hint.indexOf(suggest);
			spannableString.setSpan(clickableSpan, start, start + suggest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The touch listener delivers taps on the span; setting text with spans alone would
			// not make them clickable here.
			emptyTextView.setOnTouchListener(new SpannableTouchTextView(spannableString));
			emptyTextView.setText(spannableString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.word_search_empty_handle_btn:
				shareMenu.show();
				break;
		}
	}

	private BaseAdapter.OnItemClickListener<WordInfo> itemClickListener = (position, wordInfo) -> {
		onWordClick(position, wordInfo);
	};
	private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
		reloadWords();
	};
	private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			LogUtil.info(TAG, "----->onLoadMore");
			try {
				// Load-more is skipped during a pull-to-refresh, so a page fetch does not run
				// alongside a reload from offset 0.
				if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
					requestWords();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void onWordClick(int position, WordInfo wordInfo) {
		IntentNavigator.getInstance().openWordDetail(mContext, wordInfo.id);
	}

	/**
	 * Reloads from offset 0 with the same lastKeyword; no loading view is shown, as the swipe
	 * spinner already indicates progress.
	 */
	private void reloadWords() {
		LogUtil.info(TAG, "----->onRefresh");
		mOffset = 0;
		requestWords();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields once the view hierarchy is gone.
		unbinder.unbind();
	}

	private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
		@Override
		public void onShareClick(int platform) {
			// Sharing needs a keyword; with none, the tap does nothing.
			if (!TextUtils.isEmpty(keyword)) {
				shareHelper.shareSingleWord(keyword, fontType, platform);
			}
		}

		@Override
		public void onOptionClick(int option) {

		}
	};

	@Override
	protected int getEmptyPage() {
		// This layout must contain word_search_empty_tv and word_search_empty_handle_btn, which
		// initPrepare looks up.
		return R.layout.loadpage_word_search_empty;
	}
}
