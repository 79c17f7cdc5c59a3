/*
 * Shows the user's submitted words as a three-column grid under a header of per-style counts and
 * navigation buttons, fetching them from the server one page of LIMIT_WORD_CNT at a time.
 * initPrepare wires up the grid, the adapter with its header, swipe-to-refresh and two local
 * broadcast actions, and initData then makes the first loadWords call. Every load goes through
 * loadWords: the initial load, pull-to-refresh, load-more and the publish broadcast. mOffset
 * decides whether a response replaces the list and the header counts (offset 0) or is appended to
 * the list. bindCounts writes the header counts, and openClassifyPage later reads those texts back
 * to pass a count to the category screen.
 */
package com.midato.wenhuahutong.ui.word;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.GridDividerDecoration;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MySubmitWordParams;
import com.midato.wenhuahutong.network.gsonbean.result.MySubmitWordResult;
import com.midato.wenhuahutong.ui.word.adapter.MyWordGridAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MySubmitWordFragment extends ViewPagerFragment
        implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.my_submit_word_first_container)
    View mFirstContainerV;
    @BindView(R.id.my_submit_word_upload_btn)
    Button mUploadBtn;

    private Unbinder unbinder;

    private MyWordGridAdapter adapter;
    /**
     * Handed to the adapter when it is built. loadWords only clears and appends to this same
     * instance before notifying the adapter, so the field is never reassigned.
     */
    private ArrayList<WordInfo> words = new ArrayList<>();

    /**
     * These header views are assigned in createHeaderView, not by ButterKnife. The header is
     * inflated separately and added to the grid through the adapter, so the binding class never
     * touches these fields and unbind does not clear them.
     */
    TextView totalCountTv;
    TextView waitVerifyTv;
    TextView hasCollectTv;
    View handleBtn;
    TextView zhuanTv;
    TextView liTv;
    TextView kaiTv;
    TextView xingTv;
    TextView caoTv;
    TextView emptyTv;

    private BaseAdapter.OnItemClickListener<WordInfo> itemClickListener = (position, info)
            -> { onWordClick(position, info); };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = ()
            -> { refreshFromStart(); };

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener =
            new BaseLoadMoreAdapter.LoadMoreListener() {

                @Override
                public void onLoadMore() {
                    LogUtil.info(TAG, "----->onLoadMore");
                    try {
                        // Skips load-more while a pull-to-refresh is running, so a page append is
                        // never sent alongside the request that restarts from offset 0. Any
                        // exception is printed and dropped.
                        if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) { loadWords(); }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            };

    public MySubmitWordFragment() {}

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_my_submit_word, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");

        mUploadBtn.setOnClickListener(this);

        mRecyclerView.setHasFixedSize(true);

        // The grid has three columns, and the divider decoration below is given the same span
        // count of 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        int itemSpacing = getResources().getDimensionPixelSize(
                R.dimen.word_search_item_horizontal_space);
        GridDividerDecoration.GapInfo itemGap = new GridDividerDecoration.GapInfo(
                itemSpacing, itemSpacing,
                0,0,
                0, itemSpacing);
        mRecyclerView.addItemDecoration(new GridDividerDecoration(3, itemGap));

        // createHeaderView must run here, before any load. loadWords and bindCounts dereference
        // the header TextViews (emptyTv, the count views) that it assigns.
        adapter = new MyWordGridAdapter(mContext, words, createHeaderView(), loadMoreListener);
        adapter.setShowDeleted(true);

        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // WORD_SETTING only hides the first-use container. WORD_PUBLISH reloads the list from the
        // start. Both actions go to the same receiver, which onDestroyView unregisters.
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(actionReceiver,
                "com.midato.wenhuahutong.WORD_SETTING");
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(actionReceiver,
                "com.midato.wenhuahutong.WORD_PUBLISH");
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");

        // Depends on initPrepare having created the adapter and the header views that the response
        // callback uses.
        loadWords();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    /**
     * Requests LIMIT_WORD_CNT words starting at mOffset. On success with data, mOffset advances by
     * the page size rather than by the count received. For example, with a limit of 20, a first
     * page of 15 words moves the next request to offset 20.
     */
    private void loadWords() {
        MySubmitWordParams params = new MySubmitWordParams(getRequestTag());
        params.offset = mOffset;
        params.limit = LIMIT_WORD_CNT;

        new CommonRequest<>(mContext).requestWithCallback(params, MySubmitWordResult.class, new ResponseCallback<MySubmitWordResult>() {
            @Override
            public void onSuccess(MySubmitWordResult result) {
                adapter.resetLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
                hideLoadingPager();

                if (result.status == 1) {
                    // The open state and the header counts are refreshed only on the first page.
                    // Load-more responses leave the header unchanged.
                    if (mOffset == 0) {
                        refreshOpenState(result.isOpen);

                        bindCounts(result);
                    }

                    List<WordInfo> data = result.wordList;
                    int dataCount = data == null ? 0 : data.size();
                    if (dataCount > 0) {
                        LogUtil.info(TAG, "----->wordList size: " + dataCount);

                        // Offset 0 replaces the whole list, which covers both the initial load and
                        // a refresh, and hides the empty text. Later pages append to the list.
                        if (mOffset == 0) {
                            emptyTv.setVisibility(View.GONE);
                            words.clear();
                            words.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // startPos is the list size before the append. getRealPosition
                            // converts it into the adapter position passed to
                            // notifyItemRangeInserted.
                            int startPos = words.size();
                            words.addAll(data);
                            adapter.notifyItemRangeInserted(adapter.getRealPosition(startPos), data.size());
                        }

                        mOffset += LIMIT_WORD_CNT;
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page clears any old items, shows the empty text in the
                        // header and calls hideAll on the adapter.
                        if (mOffset == 0) {
                            words.clear();
                            adapter.notifyDataSetChanged();
                            emptyTv.setVisibility(View.VISIBLE);
                            adapter.hideAll();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            // An empty later page leaves mOffset unchanged, so another load-more
                            // request would ask for the same offset again.
                            adapter.showLoadFinish();
                        }
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ErrorMessages.showError(mContext, result.errorCode);

                    // A failure on the first page switches to the error view. A failure on a later
                    // page keeps the items already shown and only marks the footer.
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
                mSwipeRefreshLayout.setRefreshing(false);
                hideLoadingPager();
                ErrorMessages.showError(mContext, errorCode);

                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    private View createHeaderView() {
        // Passing mRecyclerView as the parent, with attachToRoot false, gives the header
        // RecyclerView layout params without attaching it. The adapter attaches it later. All
        // header clicks are routed to onClick.
        View headerV = LayoutInflater.from(mContext).inflate(R.layout.header_my_submit_word,
                mRecyclerView, false);
        totalCountTv = headerV.findViewById(R.id.header_my_submit_word_total_count_tv);
        waitVerifyTv = headerV.findViewById(R.id.header_my_submit_word_wait_verify_tv);
        waitVerifyTv.setOnClickListener(this);
        hasCollectTv = headerV.findViewById(R.id.header_my_submit_word_has_collect_tv);
        hasCollectTv.setOnClickListener(this);

        handleBtn = headerV.findViewById(R.id.header_my_submit_word_handle_btn);
        handleBtn.setOnClickListener(this);

        zhuanTv = headerV.findViewById(R.id.header_my_submit_word_zhuan_tv);
        liTv = headerV.findViewById(R.id.header_my_submit_word_li_tv);
        kaiTv = headerV.findViewById(R.id.header_my_submit_word_kai_tv);
        xingTv = headerV.findViewById(R.id.header_my_submit_word_xing_tv);
        caoTv = headerV.findViewById(R.id.header_my_submit_word_cao_tv);
        emptyTv = headerV.findViewById(R.id.header_my_submit_word_empty_tv);

        headerV.findViewById(R.id.header_my_submit_word_zhuan_container)
                .setOnClickListener(this);
        headerV.findViewById(R.id.header_my_submit_word_li_container)
                .setOnClickListener(this);
        headerV.findViewById(R.id.header_my_submit_word_kai_container)
                .setOnClickListener(this);
        headerV.findViewById(R.id.header_my_submit_word_xing_container)
                .setOnClickListener(this);
        headerV.findViewById(R.id.header_my_submit_word_cao_container)
                .setOnClickListener(this);

        return headerV;
    }

    /**
     * Writes the five per-style counts and a total equal to their sum. For example, counts 3, 2,
     * 0, 1 and 4 give 10. indexOf finds the first occurrence of "10" in the formatted string, and
     * that run of digits is enlarged and bolded.
     */
    private void bindCounts(MySubmitWordResult result) {
        zhuanTv.setText(String.valueOf(result.zhuanNum));
        liTv.setText(String.valueOf(result.liNum));
        kaiTv.setText(String.valueOf(result.kaiNum));
        xingTv.setText(String.valueOf(result.xingNum));
        caoTv.setText(String.valueOf(result.caoNum));

        int totalCount = result.zhuanNum + result.liNum + result.kaiNum
                + result.xingNum + result.caoNum;
        String totalCountText = mContext.getString(R.string.my_submit_word_total_count_text,
                totalCount);
        int numLength = String.valueOf(totalCount).length();
        int start = totalCountText.indexOf(String.valueOf(totalCount));
        SpannableString spannable = new SpannableString(totalCountText);
        spannable.setSpan(new RelativeSizeSpan(1.28571429f), start,
                start+numLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start,
                start+numLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        totalCountTv.setText(spannable);
    }

    /**
     * An isOpen of 1 hides the first-use container, and any other value shows it. The WORD_SETTING
     * broadcast always passes 1. The null check covers the case where the bound view has been
     * cleared.
     */
    private void refreshOpenState(int isOpen) {
        LogUtil.info(TAG, "----->refreshOpenState");
        if (mFirstContainerV != null) {
            LogUtil.info(TAG, "----->refreshOpenState: " + isOpen);
            mFirstContainerV.setVisibility(isOpen == 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Maps wordType 1 to 5 onto the zhuan, li, kai, xing and cao counters. The count is parsed
     * back from the header text bindCounts wrote. A failed parse or an unknown type leaves
     * wordCount at 0. Both values are sent as the extras "word_type" and "word_count".
     */
    private void openClassifyPage(int wordType) {
        int wordCount = 0;
        try {
            if (wordType == 1) {
                wordCount = Integer.valueOf(zhuanTv.getText().toString().trim());
            } else if (wordType == 2) {
                wordCount = Integer.valueOf(liTv.getText().toString().trim());
            } else if (wordType == 3) {
                wordCount = Integer.valueOf(kaiTv.getText().toString().trim());
            } else if (wordType == 4) {
                wordCount = Integer.valueOf(xingTv.getText().toString().trim());
            } else if (wordType == 5) {
                wordCount = Integer.valueOf(caoTv.getText().toString().trim());
            }
        } catch (Exception e) { e.printStackTrace(); }

        Intent toClassifyIntent = new Intent(getActivity(), MyClassifyWordActivity.class);
        toClassifyIntent.putExtra("word_type", wordType);
        toClassifyIntent.putExtra("word_count", wordCount);
        getActivity().startActivity(toClassifyIntent);
    }

    private void onWordClick(int position, WordInfo info) {
        IntentNavigator.getInstance().openWordDetail(mContext, info.id);
    }

    /**
     * Resetting mOffset to 0 makes loadWords take its replace-the-list branch and also refresh the
     * header counts.
     */
    private void refreshFromStart() {
        LogUtil.info(TAG, "----->onRefresh");
        mOffset = 0;
        loadWords();
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.info("----->action:" + action);

            if (action.equals("com.midato.wenhuahutong.WORD_SETTING")) {
                // Reuses refreshOpenState with 1, which hides the first-use container without
                // making a request.
                refreshOpenState(1);
            } else if (action.equals("com.midato.wenhuahutong.WORD_PUBLISH")) {
                // Restarts from offset 0 behind the loading view, so the new submission appears in
                // a freshly loaded first page.
                mOffset = 0;
                showLoadingView();
                loadWords();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The wait-verify and collected texts open their list screens, and the handle button opens
        // publishing. The five style containers open the category screen with types 1 to 5, and
        // the upload button opens word settings.
        switch (v.getId()) {
            case R.id.header_my_submit_word_wait_verify_tv:
                Intent toWaitVerifyIntent = new Intent(getActivity(), MyWaitVerifyWordActivity.class);
                getActivity().startActivity(toWaitVerifyIntent);
                break;

            case R.id.header_my_submit_word_has_collect_tv:
                Intent toCollectIntent = new Intent(getActivity(), MyCollectWordActivity.class);
                getActivity().startActivity(toCollectIntent);
                break;

            case R.id.header_my_submit_word_handle_btn:
                IntentNavigator.getInstance().openPublishWord(getActivity());
                break;

            case R.id.header_my_submit_word_zhuan_container:
                openClassifyPage(1);
                break;
            case R.id.header_my_submit_word_li_container:
                openClassifyPage(2);
                break;
            case R.id.header_my_submit_word_kai_container:
                openClassifyPage(3);
                break;
            case R.id.header_my_submit_word_xing_container:
                openClassifyPage(4);
                break;
            case R.id.header_my_submit_word_cao_container:
                openClassifyPage(5);
                break;

            case R.id.my_submit_word_upload_btn:
                IntentNavigator.getInstance().openWordSettings(mContext);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the four ButterKnife fields. The local receiver is unregistered here, which
        // pairs with its registration in initPrepare.
        unbinder.unbind();
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(actionReceiver);
    }
}
