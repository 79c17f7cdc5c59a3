/*
 * Shows for-sale works in a two-column grid under a three-tab dropdown menu for category, sort
 * order and price range. initPrepare builds the three popup lists and the refreshable list
 * container, then hands both to the DropDownMenu. It must run before initData, because the first
 * request and its callback use adapter and refreshLayout. Each new selection changes the filter
 * fields and calls reloadWorks. requestWorks sends the filters with the paging state mOffset and
 * mCursor. Its callback replaces the list when the offset is 0 and appends otherwise.
 * Pull-to-refresh and load-more reuse the same request.
 */
package com.midato.wenhuahutong.ui.works;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.LoadingPager;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.StaggeredGridDividerDecoration;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.RecommendWorksListParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.dropdownmenu.ListDropdownAdapter;
import com.midato.wenhuahutong.ui.works.adapter.WorksSellFlowAdapter;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.LogUtil;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 作品列表瀑布流Fragment
 */
public class AllWorksSellFlowFragment extends ViewPagerFragment {
	/**
	 * This is bound by ButterKnife in createContentView, so that call must come before initPrepare
	 * uses it.
	 */
	@BindView(R.id.dropdown_menu) DropDownMenu mDropDownMenu;
	/**
	 * Not bound by ButterKnife: this view and refreshLayout live in the container inflated in
	 * initPrepare, not in the fragment layout itself, and are looked up there.
	 */
	RecyclerView recyclerView;
	MySwipeRefreshLayout refreshLayout;

	/**
	 * An empty string is kept when no arguments are given, and it is always sent as the author
	 * filter.
	 */
	private String authorId = "";
	/**
	 * Null means all categories, and the category parameter is then left unset in the request.
	 */
	private ClassifyInfo selectedCategory;
	//排序方式 0，最新，1，点赞最多，2，价格从低到高，3，价格从高到低
	private int sortType;
	//最低价格，单位：分
	private long minPrice = 0;
	//最高价格，单位：分
	private long maxPrice = Long.MAX_VALUE;

	/**
	 * The same list object is given to the adapter and changed in place, so each change must be
	 * followed by a notify call on the adapter.
	 */
	private ArrayList<WorksInfo> works = new ArrayList<>();

	private WorksSellFlowAdapter adapter;
	private Unbinder unbinder;
	/**
	 * Index 0 and index 2 are reused to restore a tab's title when its "all" option is picked. The
	 * order must match the order in popupViews.
	 */
	private String tabTitles[] = {"所有类别", "最新发布", "所有价格"};
	private List<View> popupViews = new ArrayList<>();
	private RecyclerView categoryList;
	//	检索类别
	private ArrayList<String> categoryNames = new ArrayList<>();
	/**
	 * categoryNames has an extra leading "所有类别" entry, so list position p maps to categories index
	 * p - 1.
	 */
	private ListDropdownAdapter categoryAdapter;
	private List<ClassifyInfo> categories;
	private RecyclerView sortList;
	private ArrayList<String> sortNames = new ArrayList<>();
	private ListDropdownAdapter sortAdapter;
	private RecyclerView priceList;
	private ArrayList<String> priceNames = new ArrayList<>();
	private ListDropdownAdapter priceAdapter;

	public AllWorksSellFlowFragment() {
		// Required empty public constructor
	}

	/**
	 * The author id travels in the arguments Bundle, which the framework keeps when it recreates
	 * the fragment. initPrepare reads it back.
	 */
	public static AllWorksSellFlowFragment newInstance(String authorId) {
		AllWorksSellFlowFragment fragment = new AllWorksSellFlowFragment();
		Bundle args = new Bundle();
		args.putString("author_id", authorId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_works_sell_flow, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initPrepare() {
		Bundle args = getArguments();
		if (args != null) {
			authorId = args.getString("author_id", "");
		}
//		配置类别
		categoryNames.add("所有类别");
		// This may return null, in which case the menu only offers "所有类别".
		categories = ClassifyManager.loadFromPreferences(mContext);
		if (null != categories) {
			for (int i = 0; i < categories.size(); i++) {
				ClassifyInfo classifyInfo = categories.get(i);
				categoryNames.add(classifyInfo.name);
			}
		}
		categoryList = new RecyclerView(mContext);
		categoryList.setLayoutManager(new LinearLayoutManager(mContext));
		categoryList.setHasFixedSize(true);
		categoryList.addItemDecoration(DividerFactory.createPlainLineDivider(mContext));
		categoryAdapter = new ListDropdownAdapter(mContext, categoryNames);
		categoryList.setAdapter(categoryAdapter);

//		配置排序
		sortNames.addAll(Arrays.asList("最新发布","获赞最多","价格从低到高","价格从高到低"));
		sortList = new RecyclerView(mContext);
		sortList.setLayoutManager(new LinearLayoutManager(mContext));
		sortList.setHasFixedSize(true);
		sortList.addItemDecoration(DividerFactory.createPlainLineDivider(mContext));
		sortAdapter = new ListDropdownAdapter(mContext, sortNames);
		sortList.setAdapter(sortAdapter);

//		配置价格
		priceNames.addAll(Arrays.asList("所有价格", "500元以下","500-1000元","1000-2000元","2000-5000元",
				"5000-1万元","1万-5万元","5万元以上"));
		priceList = new RecyclerView(mContext);
		priceList.setLayoutManager(new LinearLayoutManager(mContext));
		priceList.setHasFixedSize(true);
		priceList.addItemDecoration(DividerFactory.createPlainLineDivider(mContext));
		priceAdapter = new ListDropdownAdapter(mContext, priceNames);
		priceList.setAdapter(priceAdapter);

		// The popups are added in the same order as tabTitles: category, sort, price.
		popupViews.add(categoryList);
		popupViews.add(sortList);
		popupViews.add(priceList);

		categoryAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<String>) (position, data) -> onCategorySelected(position, data));
		sortAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<String>) (position, data) -> onSortSelected(position, data));
		priceAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<String>) (position, data) -> onPriceSelected(position, data));

		// The container is inflated against mDropDownMenu so it gets matching layout params, but
		// it is not attached here. setDropDownMenu below installs it as the menu's content.
		View container = LayoutInflater.from(mContext).inflate(R.layout.fragment_common_refresh_list, mDropDownMenu, false);
		FrameLayout contentFrameLayout = (FrameLayout) container.findViewById(R.id.content_frame_layout);
		// The loading, empty and error pager is only created and added when the layout has this
		// frame.
		if (contentFrameLayout != null) {
			mLoadingPager = new LoadingPager(getActivity(), getLoadingPage(), getEmptyPage(), getErrorPage());
			mLoadingPager.setEmptyTitle(R.string.works_empty_title);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			contentFrameLayout.addView(mLoadingPager, params);
		}
		refreshLayout = (MySwipeRefreshLayout) container.findViewById(R.id.swipe_refresh);

		recyclerView = (RecyclerView) container.findViewById(R.id.recycler_view);
		recyclerView.setBackgroundColor(Color.WHITE);

		mDropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), popupViews, container);

		mRootView.setBackgroundColor(getResources().getColor(R.color.base_white_bg_color));

		// The same gap value is used for the side padding, the grid decoration and the adapter, so
		// card spacing stays even.
		int gapUnit = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
		LogUtil.info(TAG, "----->gapUnit: " + gapUnit);
		recyclerView.setPadding(gapUnit, 0, gapUnit, 0);

		recyclerView.setHasFixedSize(true);
		// The span count 2 must match the column count given to the decoration and the adapter.
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
		recyclerView.addItemDecoration(new StaggeredGridDividerDecoration(2, gapUnit));

		RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
		// Turning off change animations makes an item-change notification redraw the row in place
		// without a cross-fade.
		if (itemAnimator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
		}
		// loadMoreListener is a field initializer, so it already exists here. Field initializers
		// run during construction, before initPrepare.
		adapter = new WorksSellFlowAdapter(mContext, works, 2, gapUnit, loadMoreListener);
		recyclerView.setAdapter(adapter);

		refreshLayout.setOnRefreshListener(refreshListener);
	}

	private void onCategorySelected(int position, String data) {
		// Picking the entry that is already selected does nothing, so no extra reload is made.
		if (categoryAdapter.getSelectedPosition() == position) {
			return;
		}
		categoryAdapter.setSelectedPosition(position);
		mDropDownMenu.setTabText(position == 0 ? tabTitles[0] : categoryNames.get(position));
		mDropDownMenu.closeMenu();
		if (position == 0) {
			selectedCategory = null;
		} else {
			// The index is shifted by one for the leading "all" entry. For example, position 3
			// selects categories.get(2).
			selectedCategory = categories.get(position - 1);
		}
		reloadWorks();
	}

	private void onSortSelected(int position, String data) {
		if (sortAdapter.getSelectedPosition() == position) {
			return;
		}
		sortAdapter.setSelectedPosition(position);
		// sortNames[0] is the same text as tabTitles[1], so no special case is needed for position
		// 0.
		mDropDownMenu.setTabText(sortNames.get(position));
		mDropDownMenu.closeMenu();
		// Positions 0 to 3 map one-to-one to sortType. Any other position leaves sortType
		// unchanged but still reloads.
		if (position == 0) {
			sortType = 0;
		} else if (position == 1) {
			sortType = 1;
		} else if (position == 2) {
			sortType = 2;
		} else if (position == 3) {
			sortType = 3;
		}
		reloadWorks();
	}

	private void onPriceSelected(int position, String data) {
		if (position == priceAdapter.getSelectedPosition()) {
			return;
		}
		priceAdapter.setSelectedPosition(position);
		mDropDownMenu.setTabText(position == 0 ? tabTitles[2] : priceNames.get(position));
		mDropDownMenu.closeMenu();
		// Bounds follow the labels in priceNames. For example, position 2 sets the range from
		// toCents(500F) to toCents(1000F). Position 0 and the final else are open-ended, with
		// Long.MAX_VALUE as the upper bound.
		if (position == 0) {
			minPrice = 0L;
			maxPrice = Long.MAX_VALUE;
		} else if (position == 1) {
			minPrice = 0L;
			maxPrice = CommonUtils.toCents(500F);
		} else if (position == 2) {
			minPrice = CommonUtils.toCents(500F);
			maxPrice = CommonUtils.toCents(1000F);
		} else if (position == 3) {
			minPrice = CommonUtils.toCents(1000F);
			maxPrice = CommonUtils.toCents(2000F);
		} else if (position == 4) {
			minPrice = CommonUtils.toCents(2000F);
			maxPrice = CommonUtils.toCents(5000F);
		} else if (position == 5) {
			minPrice = CommonUtils.toCents(5000F);
			maxPrice = CommonUtils.toCents(10000F);
		} else if (position == 6) {
			minPrice = CommonUtils.toCents(10000F);
			maxPrice = CommonUtils.toCents(50000F);
		} else {
			minPrice = CommonUtils.toCents(50000F);
			maxPrice = Long.MAX_VALUE;
		}
		reloadWorks();
	}

	@Override
	protected void onVisible() {

	}

	@Override
	protected void initData() {
		// The first page is requested with whatever offset and cursor the base class starts with.
		requestWorks();
	}

	@Override
	protected void onInvisible() {

	}

	/**
	 * Clearing the list and resetting offset and cursor before the request means old results are
	 * not shown under new filters, and the reply takes the first-page path.
	 */
	private void reloadWorks() {
		works.clear();
		adapter.notifyDataSetChanged();
		mOffset = 0;
		mCursor = 0;
		showLoadingView();
		requestWorks();
	}

	private void requestWorks() {
		LogUtil.info(TAG, "----->requestWorksList");
		RecommendWorksListParams params = new RecommendWorksListParams(getRequestTag());
		//作品列表，每次20个
		params.offset = mOffset;
		// The offset is captured so the callback can compare it with mOffset when the reply
		// arrives.
		final int requestOffset = mOffset;
		params.limit = LIMIT_CNT;
		params.cursor = mCursor;
//		传入authorId，让列表只显示该作者的作品
		params.authorId = authorId;
		if (null != selectedCategory) {
			// The numeric id is sent as a string. Nothing is set when selectedCategory is null.
			params.category = selectedCategory.id + "";
		}
		params.setOrderType(sortType);
		// Both bounds are sent as decimal strings. With no upper limit, maxPrice goes out as
		// "9223372036854775807".
		params.minPrice = String.valueOf(minPrice);
		params.maxPrice = String.valueOf(maxPrice);

		//只展示待售作品
		params.isJustSell = 1;

		CommonRequest<WorksListResult> request = new CommonRequest<>(mContext);
		request.requestWithCallback(params, WorksListResult.class, new ResponseCallback<WorksListResult>() {
			@Override
			public void onSuccess(WorksListResult response) {
				// A reply for an offset that is no longer current is dropped.
				if (requestOffset != mOffset) {
					return;
				}
				// The pager and the refresh spinner are cleared, and the adapter's loading state
				// is reset, before any outcome is handled.
				hideLoadingPager();
				refreshLayout.setRefreshing(false);
				adapter.resetLoading();
				if (null == response) {
					ErrorMessages.showError(mContext, 997);
				} else {
					if (response.status == 1) {
						//解析数据
						List<WorksInfo> data = response.worksList;
						if (null == data || data.size() <= 0) {
							LogUtil.info(TAG, "----->data size 0");
							//	第一次加载数据	列表为空，显示空视图
							if (mOffset == 0) {
								works.clear();
								adapter.notifyDataSetChanged();
								showEmptyView();
							} else {
								//非首次加载，显示列表已经到底
								LogUtil.info(TAG, "----->no more data");
								adapter.onLoadFinished();
							}
						} else {
							LogUtil.info(TAG, "----->worksList size: " + data.size());
							//	刷新
							if (mOffset == 0) {
								// A refresh does not clear the list when it starts, so old items
								// stay visible until this first page replaces them.
								works.clear();
							}
							works.addAll(data);
							//刷新游标
							mCursor = response.cursor;
							if (mOffset == 0) {
								adapter.notifyDataSetChanged();
							} else {
								// For example, 20 items already shown plus a page of 20 gives
								// oldSize 40, so 20 rows are inserted starting at index 20.
								// mOffset then becomes 40.
								int oldSize = works.size();
								adapter.notifyItemRangeInserted(oldSize - data.size(), data.size());
							}
							mOffset += data.size	();
						}
					} else {
						// On a failed status the first page shows the full error view, while later
						// pages only show an error row in the adapter.
						ErrorMessages.showError(mContext, response.errorCode);
						if (mOffset == 0) {
							showErrorView();
						} else {
							adapter.showLoadError();
						}
					}
				}
			}

			@Override
			public void onError(int errorCode) {
				LogUtil.error(TAG, "----->onError: " + errorCode);
				hideLoadingPager();
				refreshLayout.setRefreshing(false);
				ErrorMessages.showError(mContext, errorCode);
				// This uses the same split as a failed status: the error view for the first page,
				// an inline load error for later pages.
				if (mOffset == 0) {
					showErrorView();
				} else {
					adapter.showLoadError();
				}
			}
		});
	}

	/**
	 * This is a field initializer, so it exists before initPrepare registers it.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = this::onRefresh;

	private void onRefresh  () {
		LogUtil.info(TAG, "----->onRefresh");
		// Resetting offset and cursor makes the reply replace the list instead of appending to it.
		mOffset = 0;
		mCursor = 0;
		requestWorks();
	}

	private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			LogUtil.info(TAG, "----->onLoadMore");
			try {
				// No request is made while the activity is finishing or a pull-to-refresh is in
				// progress. Any exception thrown here, for example when the fragment is detached,
				// is caught and printed.
				if (!getActivity().isFinishing()) {
					if (!refreshLayout.isRefreshing()) {
						requestWorks();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onDestroyView() {
		// View bindings are cleared before the base class tears down the view.
		unbinder.unbind();
		super.onDestroyView();
	}
}
