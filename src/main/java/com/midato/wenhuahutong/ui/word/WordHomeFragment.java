/*
 * Builds the word home page shown inside a view pager. initViews measures the grid cells and bar
 * limits, and requestWordHome fetches one home result. On success the three lists are copied into
 * fields, and applyResult fills five sections: latest words, per-style counts with animated bars,
 * the user's own rank, hot searches and the rank list. The render methods share the sizes measured
 * in initViews, so that method has to run before a result is applied. Taps on bound views,
 * latest-word items, hot cells and rank rows each open a screen through IntentNavigator or start
 * an Activity.
 */
package com.midato.wenhuahutong.ui.word;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.databinding.ItemWordHotBinding;
import com.midato.wenhuahutong.model.HotWordInfo;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.model.temp.WordRankUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WordHomeParams;
import com.midato.wenhuahutong.network.gsonbean.result.WordHomeResult;
import com.midato.wenhuahutong.ui.word.adapter.WordRankViewHolder;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.WordPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class WordHomeFragment extends ViewPagerFragment {
    @BindView(R.id.word_home_latest_container)
    View mLatestContainer;
    @BindView(R.id.word_home_latest_inner_container)
    LinearLayout mLatestInnerContainer;
    @BindView(R.id.word_home_total_tv)
    TextView mTotalTv;
    @BindView(R.id.word_home_zhuan_v)
    View mZhuanV;
    @BindView(R.id.word_home_zhuan_count_tv)
    TextView mZhuanTv;
    @BindView(R.id.word_home_li_v)
    View mLiV;
    @BindView(R.id.word_home_li_count_tv)
    TextView mLiTv;
    @BindView(R.id.word_home_kai_v)
    View mKaiV;
    @BindView(R.id.word_home_kai_count_tv)
    TextView mKaiTv;
    @BindView(R.id.word_home_xing_v)
    View mXingV;
    @BindView(R.id.word_home_xing_count_tv)
    TextView mXingTv;
    @BindView(R.id.word_home_cao_v)
    View mCaoV;
    @BindView(R.id.word_home_cao_count_tv)
    TextView mCaoTv;
    @BindView(R.id.word_home_portrait_iv)
    ImageView mPortraitIv;
    @BindView(R.id.word_home_name_tv)
    TextView mNameTv;
    @BindView(R.id.word_home_name_hint_tv)
    TextView mNameHintTv;
    @BindView(R.id.word_home_my_rank_tv)
    TextView mRankTv;
    @BindView(R.id.word_home_my_rank_icon)
    View mRankV;
    @BindView(R.id.word_home_handle_btn)
    View mHandleBtn;
    @BindView(R.id.word_home_hot_container)
    View mHotContainer;
    @BindView(R.id.word_home_hot_inner_container)
    GridLayout mHotInnerContainer;
    @BindView(R.id.word_home_rank_container)
    LinearLayout mRankContainer;

    /**
     * Stores the rank from the previous load, so renderMyRank can compare it with the new one to
     * pick the up, down or keep icon.
     */
    private WordPrefs rankHistory;
    /**
     * These three lists hold the last successful response. Each is replaced only when the response
     * carries a non-null list, so a missing list keeps its earlier contents.
     */
    private ArrayList<WordRankUserInfo> rankUsers = new ArrayList<>();
    private ArrayList<WordInfo> latestWords = new ArrayList<>();
    private ArrayList<HotWordInfo> hotWords = new ArrayList<>();
    /**
     * Also the end value of the bar animation in renderCounts, so the style with the largest count
     * grows to exactly this height.
     */
    private int gridMaxHeight;//柱状图高度
    /**
     * A floor of 2 dp for every bar, so a style with a zero or tiny count still shows a sliver.
     * For example, density 3.0 gives 6 px.
     */
    private int minBarHeight;
    private int gridSpacing;
    private int cellSize;
    /**
     * The hot grid's column count. It also decides in renderHotWords which cells get a top or left
     * margin.
     */
    private final int columnCount = 3;
    /**
     * Set by ButterKnife.bind and released in onDestroyView; after unbinding, the bound view
     * fields are null.
     */
    private Unbinder unbinder;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_word_home, container, false);
        // Wires the @BindView fields and the @OnClick handler to this root. They stay usable until
        // onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }


    /**
     * Must run before any result is rendered, because renderCounts, renderHotWords and the grid
     * setup read the values computed here.
     */
    private void initViews() {
        rankHistory = new WordPrefs();
        gridMaxHeight = getResources().getDimensionPixelSize(R.dimen.word_home_grid_max_height);
        minBarHeight = (int) (getResources().getDisplayMetrics().density * 2);
        gridSpacing = new MetricUtils(mContext).dpToPx(5f);
        // Three equal cells per row: screen width minus four horizontal margins and the two gaps
        // between columns, divided by columnCount. For example, 1080 px wide with a 40 px margin
        // and a 15 px gap gives (1080 - 160 - 30) / 3 = 296 px.
        cellSize = (mContext.getResources().getDisplayMetrics().widthPixels -
                mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 4 -
                gridSpacing * 2) / columnCount;
        mHotInnerContainer.setColumnCount(columnCount);
    }

    private void requestWordHome() {
        // The loading view is shown before the request. Both callbacks hide it again, so the page
        // never stays stuck on loading after a response or an error.
        showLoadingView();
        WordHomeParams params = new WordHomeParams(getRequestTag());
        CommonRequest<WordHomeResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, WordHomeResult.class, new ResponseCallback<WordHomeResult>() {
            @Override
            public void onSuccess(WordHomeResult response) {
                // Only status 1 counts as success. Any other status shows the error code from the
                // response, but the previous lists and views are kept as they were.
                if (response.status == 1) {
                    if (response.latestWordList != null) {
                        latestWords.clear();
                        latestWords.addAll(response.latestWordList);
                    }

                    if (response.rankList != null) {
                        rankUsers.clear();
                        rankUsers.addAll(response.rankList);
                    }

                    if (response.hotWordList != null) {
                        hotWords.clear();
                        hotWords.addAll(response.hotWordList);
                    }

                    // Called after the lists are copied, because the render methods read the
                    // fields rather than the response lists.
                    applyResult(response);
                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                }

                hideLoadingPager();
            }

            @Override
            public void onError(int error) {
                // On a network failure the loading pager is swapped for the error view, and a
                // message is shown for the error code.
                hideLoadingPager();
                showErrorView();
                ErrorMessages.showError(mContext, error);
            }
        });
    }

    /**
     * The order of these calls does not matter for correctness. Each renderer touches its own
     * views, and only renderMyRank writes stored state.
     */
    private void applyResult(WordHomeResult result) {
        renderLatestWords();
        renderCounts(result);
        renderMyRank(result);
        renderHotWords();
        renderRankList();
    }

    private void openWordDetail(View view) {
        // The tag is the word id that renderLatestWords put on each item.
        String id = (String) view.getTag();
        IntentNavigator.getInstance().openWordDetail(mContext, id);
    }

    private void openWordSearch(View view) {
        String text = (String) view.getTag();
        // Hot cells carry the sample text as their tag, and a null tag makes the tap do nothing.
        if (text != null) {
            IntentNavigator.getInstance().openWordIntroduce(mContext, text, 1);
        }
    }

    /**
     * One listener is shared by every item, and each tap is told apart by the view's tag.
     */
    private View.OnClickListener latestClickListener = view -> openWordDetail(view);

    private View.OnClickListener hotClickListener = view -> openWordSearch(view);

    /**
     * 显示最新字
     */
    private void renderLatestWords() {
        if (latestWords != null && latestWords.size() > 0) {
            mLatestInnerContainer.removeAllViews();
            // The item size is chosen so that a little over four items fit across. For example,
            // 1080 px wide with a 40 px margin and a 15 px interval gives (1080 - 160 - 60) / 4.3
            // = 200 px.
            int interval = new MetricUtils(mContext).dpToPx(5f);
            // 一行显示四个多一点，提示可横向滑动
            int gridSize = (int) (((double) (getResources().getDisplayMetrics().widthPixels -
                    getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 4 -
                    interval * 4) / (4 + 0.3)));
            for (int i = 0; i < latestWords.size(); i++) {
                WordInfo data = latestWords.get(i);
                View item = LayoutInflater.from(mContext).inflate(R.layout.item_word_grid, mLatestInnerContainer, false);
                item.setTag(data.id);
                item.setOnClickListener(latestClickListener);
                ImageView imageView = item.findViewById(R.id.item_word_grid_cover_iv);
                ImageLoader2.getInstance().loadImage(mContext, data.cover, imageView);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(gridSize, gridSize);
                // Only items after the first get a left gap, so the row starts flush with the
                // container.
                if (i != 0) {
                    lp.leftMargin = interval;
                }
                mLatestInnerContainer.addView(item, lp);
            }
        } else {
            mLatestContainer.setVisibility(View.GONE);
        }
    }

    /****
     * 更新用户名称
     */
    private void updateUserName() {
        // Guards against a resume after the views were unbound, when the bound fields are null.
        if (mNameTv != null)
            mNameTv.setText(App.getInstance().getDataManager().getDisplayName(mContext));
    }

    /**
     * 渲染总数和细分字体的数量
     */
    private void renderCounts(WordHomeResult result) {
        // The total is shown raw, while each style count is passed through AppUtils.formatCount.
        mTotalTv.setText(String.valueOf(result.totalCount));

        mZhuanTv.setText(AppUtils.formatCount(result.zhuanNum));
        mLiTv.setText(AppUtils.formatCount(result.liNum));
        mKaiTv.setText(AppUtils.formatCount(result.kaiNum));
        mXingTv.setText(AppUtils.formatCount(result.xingNum));
        mCaoTv.setText(AppUtils.formatCount(result.caoNum));
        // Finds the largest of the five style counts; the floor of 1 keeps the divisions below
        // from dividing by zero when every count is 0.
        int max = Math.max(1, (int) Collections.max(Arrays.asList(result.zhuanNum, result.liNum, result.kaiNum, result.xingNum, result.caoNum)));
        // Each bar is scaled against the largest count and raised to minBarHeight. For example,
        // with gridMaxHeight 300 and counts 50, 20, 0, 10, 5, the max is 50, giving heights 300,
        // 120, the floor, 60 and 30.
        final int zhuanHeight = Math.max(minBarHeight, result.zhuanNum * gridMaxHeight / max);
        LogUtil.info(TAG,"----->zhuanHeight:"+zhuanHeight);
        final int liHeight = Math.max(minBarHeight, result.liNum * gridMaxHeight / max);
        final int kaiHeight = Math.max(minBarHeight, result.kaiNum * gridMaxHeight / max);
        final int xingHeight = Math.max(minBarHeight, result.xingNum * gridMaxHeight / max);
        final int caoHeight = Math.max(minBarHeight, result.caoNum * gridMaxHeight / max);

        // A single animator drives all five bars from 0 up to gridMaxHeight over one second, after
        // a half-second delay, and slows down near the end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, gridMaxHeight);
        valueAnimator.addUpdateListener(animation -> animateBars(zhuanHeight, liHeight, kaiHeight, xingHeight, caoHeight, animation));
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.setStartDelay(500);
        valueAnimator.start();
    }

    /**
     * Each frame, every bar whose target is not yet passed is set to the shared value, so short
     * bars stop early while tall ones keep growing. A bar ends at the last frame value that does
     * not exceed its target.
     */
    private void animateBars(int zhuanHeight, int liHeight, int kaiHeight, int xingHeight, int caoHeight, ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        if (value <= zhuanHeight)
            setViewHeight(mZhuanV, value);
        if (value <= liHeight)
            setViewHeight(mLiV, value);
        if (value <= kaiHeight)
            setViewHeight(mKaiV, value);
        if (value <= xingHeight)
            setViewHeight(mXingV, value);
        if (value <= caoHeight)
            setViewHeight(mCaoV, value);
    }

    /**
     * 渲染个人总排名
     */
    private void renderMyRank(WordHomeResult result) {
        UserManager userManager = App.getInstance().getDataManager();
        if (userManager.isLogin()) {
            ImageLoader2.getInstance().loadImage(mContext, userManager.getPortrait(), mPortraitIv);
            mNameHintTv.setText(R.string.word_home_enter_my_word);
            // A rank of zero or below means the user has no rank, so there is no number to show
            // and the icon and stored rank stay unchanged.
            if (result.myRank <= 0) {
                mRankTv.setText(R.string.word_home_my_total_rank_zero);
            } else {
                mRankTv.setText(getString(R.string.word_home_my_total_rank, result.myRank));

                //相比较上次排名，确定左侧icon
                int lastRank = rankHistory.getLatestWordRank(mContext);
                // A smaller number is a better rank, so a lower rank than last time shows the up
                // icon. With no stored rank (0 or below), the icon is left as it is.
                if (lastRank > 0) {
                    if (result.myRank == lastRank) {
                        mRankV.setBackgroundResource(R.drawable.rank_keep);
                    } else if (result.myRank < lastRank) {
                        mRankV.setBackgroundResource(R.drawable.rank_up);
                    } else {
                        mRankV.setBackgroundResource(R.drawable.rank_down);
                    }
                }
                // Saved after the comparison, so the next load compares against this rank.
                rankHistory.saveLatestWordRank(mContext, result.myRank);
            }
        } else {
            // A logged-out user gets placeholder text, and the portrait and rank icon are not
            // touched.
            mNameTv.setText(R.string.not_login);
            mNameHintTv.setText(R.string.not_login_hint);
            mRankTv.setText(R.string.word_home_my_total_rank_not_login);
        }
    }

    /**
     * 渲染热门搜索
     */
    private void renderHotWords() {
        if (hotWords != null && hotWords.size() > 0) {
            mHotContainer.setVisibility(View.VISIBLE);
            mHotInnerContainer.removeAllViews();
            // At most nine cells are shown, which is three full rows of columnCount.
            int count = Math.min(9, hotWords.size());
            for (int i = 0; i < count; i++) {
                // Attaching to the grid right away adds the cell; the layout params set below then
                // replace the ones given by the inflater.
                ItemWordHotBinding binding = ItemWordHotBinding.inflate(LayoutInflater.from(mContext), mHotInnerContainer, true);

                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
                // A cell gets a top gap when it is not in the first row, and a left gap when it is
                // not in the first column. For example, i = 4 is row 1, column 1, so it gets both
                // gaps.
                if (i >= columnCount) {
                    lp.topMargin = gridSpacing;
                }

                if (i % columnCount != 0) {
                    lp.leftMargin = gridSpacing;
                }
                binding.getRoot().setLayoutParams(lp);

                // The sample text is both the tag read by openWordSearch and the text shown in the
                // cell.
                binding.getRoot().setTag(hotWords.get(i).sample);
                binding.getRoot().setOnClickListener(hotClickListener);
                binding.countText.setText(String.valueOf(hotWords.get(i).fontCount));
                binding.fontText.setText(hotWords.get(i).sample);

            }
        } else {
            mHotContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 排行榜
     */
    private void renderRankList() {
        if (rankUsers != null && rankUsers.size() > 0) {
            mRankContainer.removeAllViews();
            // One holder is reused for every row: bindViews points it at the new item before bind
            // fills it, so each row is fully set up before the next.
            WordRankViewHolder holder = new WordRankViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int size = rankUsers.size();
            for (int i = 0; i < size; i++) {
                final WordRankUserInfo user = rankUsers.get(i);
                View item = inflater.inflate(R.layout.item_word_rank, mRankContainer, false);
                // The lambda captures this row's user, so each row opens its own profile.
                item.setOnClickListener(view -> openUserProfile(user, view));
                holder.bindViews(item);
                holder.bind(mContext, user);
                mRankContainer.addView(item);
                // A divider is added after every row except the last.
                if (i < size - 1) {
                    inflater.inflate(R.layout.line_horizontal_with_margin, mRankContainer, true);
                }
            }
        }
    }

    private void openUserProfile(WordRankUserInfo user, View view) {
        IntentNavigator.getInstance().openHomePage(mContext, user.userId);
    }

    private void setViewHeight(View view, int height) {
        // The bar animator can still fire after the views are unbound, when the passed view is
        // null; this check turns those frames into no-ops.
        if (isDetached() || view == null) return;
        // The cast requires each bar's parent to be a FrameLayout; any other parent would throw
        // here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    private void openWordList(int filter) {
        // Opens the word classify screen with the filter number that onClick picks for the tapped
        // style container.
        IntentNavigator.getInstance().openWordClassify(mContext, null, filter, 1);

    }

    @OnClick({R.id.word_home_zhuan_container, R.id.word_home_li_container, R.id.word_home_kai_container,
            R.id.word_home_xing_container, R.id.word_home_cao_container, R.id.word_home_user_container,
            R.id.word_home_handle_btn, R.id.word_home_latest_word_more_tv, R.id.word_home_rank_more_tv})
    void onClick(View view){
        // Each of the five style containers maps to a filter number from 1 to 5, in the same order
        // as the count fields.
        switch (view.getId()) {
            case R.id.word_home_latest_word_more_tv:
                IntentNavigator.getInstance().openLatestWords(mContext);
                break;
            case R.id.word_home_handle_btn:
                // A user who already has a word name goes straight to publishing; one without it
                // is sent to word settings first.
                if (App.getInstance().getDataManager().hasWordName())
                    IntentNavigator.getInstance().openPublishWord(getActivity());
                else
                    IntentNavigator.getInstance().openWordSettings(mContext);
                break;
            case R.id.word_home_zhuan_container:
                openWordList(1);
                break;
            case R.id.word_home_li_container:
                openWordList(2);
                break;
            case R.id.word_home_kai_container:
                openWordList(3);
                break;
            case R.id.word_home_xing_container:
                openWordList(4);
                break;
            case R.id.word_home_cao_container:
                openWordList(5);
                break;
            case R.id.word_home_user_container:
                // Logged-in users open their own words, and anyone else is sent to login.
                if (App.getInstance().getDataManager().isLogin()) {
                    IntentNavigator.getInstance().openMyWords(mContext);
                } else {
                    IntentNavigator.getInstance().openLogin(mContext);
                }
                break;
            case R.id.word_home_rank_more_tv:
                startActivity(new Intent(mContext, WordRankActivity.class));
                break;
        }
    }

    /**
     * 显示加载的视图。
     */
    @Override
    protected void showLoadingView() {
        // The super call runs first so that mLoadingPager exists. The image in it must hold an
        // AnimationDrawable, or the cast throws.
        super.showLoadingView();
        if (mLoadingPager != null) {
            ImageView imageView = mLoadingPager.findViewById(R.id.word_loading_iv);
            if (imageView != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The display name is read again on every resume, so a name changed on another screen
        // shows up when returning.
        updateUserName();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {
        // The base class hook used for the one-time size setup.
        initViews();
    }

    @Override
    protected void initData() {
        // The base class hook that starts loading the data.
        requestWordHome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view hierarchy is gone; later null checks in
        // updateUserName and setViewHeight rely on this.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 加载页面的布局。
     */
    @Override
    protected int getLoadingPage() {
        return R.layout.loadpage_word_home_loading;
    }
}
