/*
 * Shows rankings of users, overall and in five font categories, with a ViewPager of text tabs
 * choosing the category. onPageSelected swaps the list the RecyclerView shows and updates the
 * current user's own row. loadRankData fetches every category's list, rank and count in one
 * request and stores them in parallel fields, so page changes need no further requests. The
 * own-rank row is inserted into the top container only after the data arrives, and only for a
 * logged-in user with a positive overall rank.
 */
package com.midato.wenhuahutong.ui.word;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.temp.WordRankUserInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WordRankParams;
import com.midato.wenhuahutong.network.gsonbean.result.WordRankResult;
import com.midato.wenhuahutong.ui.word.adapter.WordRankAdapter;
import com.midato.wenhuahutong.ui.word.adapter.WordRankViewHolder;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;

import java.util.ArrayList;

public class WordRankActivity extends BaseActivity {

    @BindView(R.id.word_rank_vp)
    ViewPager mViewPager;

    @BindView(R.id.word_rank_top_container)
    LinearLayout mTopContainer;

    @BindView(R.id.word_rank_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.word_rank_red_container)
    View mRedContainer;

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    private WordRankAdapter rankAdapter;

    /**
     * Comes from the response and becomes the display name on the own-rank row.
     */
    private String myWordName;
    private WordRankUserInfo myRankUser;
    private WordRankViewHolder myRankItem;
    /**
     * There is one list per page index from 0 to 5, and onPageSelected maps positions to them in
     * this declaration order.
     */
    private ArrayList<WordRankUserInfo> allList = new ArrayList<>();
    private ArrayList<WordRankUserInfo> zhuanList = new ArrayList<>();
    private ArrayList<WordRankUserInfo> liList = new ArrayList<>();
    private ArrayList<WordRankUserInfo> kaiList = new ArrayList<>();
    private ArrayList<WordRankUserInfo> xingList = new ArrayList<>();
    private ArrayList<WordRankUserInfo> caoList = new ArrayList<>();

    /**
     * Each tab view is created once and reused: the pager adapter adds and removes these same view
     * objects.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Holds the current user's rank and count per category, in the same 0 to 5 order as the lists.
     * They are copied onto myRankUser when a page is selected.
     */
    private int allRank, zhuanRank, liRank, kaiRank, xingRank, caoRank;
    private int allNum, zhuanNum, liNum, kaiNum, xingNum, caoNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_word_rank);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.word_rank_title));

        String[] rankTabs = getResources().getStringArray(R.array.word_rank_list);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The string array sets the number of tabs, but only positions 0 to 5 have a list and rank
        // fields behind them.
        for (int i = 0; i < rankTabs.length; i++) {
            TextView textView = (TextView) inflater.inflate(R.layout.item_word_rank_top, mViewPager, false);
            textView.setText(rankTabs[i]);
            pageViews.add(textView);
        }

        mViewPager.setPageTransformer(false, pageTransformer);
        // Keeping up to three pages attached on each side lets the neighbouring tabs show through
        // the narrowed pager.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // narrow the pager to a third of the screen so neighbouring tabs stay visible
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the resize runs once; setLayoutParams triggers
                // another layout pass that would otherwise call it again.
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Example: a screen 1080 px wide at density 3 gives 1080 / 3 + 30 = 390 px. The
                // division is on ints, so any remainder is dropped.
                lp.width = (int) (dm.widthPixels / 3 + 10 * dm.density);
                mViewPager.setLayoutParams(lp);
            }
        });

        // let swipes on the surrounding area scroll the pager
        mRedContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the pager's own result, so the container consumes a gesture exactly when
                // the pager does.
                return mViewPager.dispatchTouchEvent(event);
            }
        });

        rankAdapter = new WordRankAdapter(mContext, allList);
        // The listener casts its data to WordRankUserInfo, which matches the element type of every
        // list the adapter is given here.
        rankAdapter.setOnItemClickListener((position, data) -> onUserClick(position, (WordRankUserInfo) data));
        mRecyclerView.addItemDecoration(DividerFactory.createLineDivider(mContext, false, true));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(rankAdapter);
        
        loadRankData();
    }

    private void onUserClick(int position, WordRankUserInfo data) {
        IntentNavigator.getInstance().openHomePage(mContext, data.userId);
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view from pageViews is added again, so destroyItem must have removed it
            // before the pager asks for that position again.
            View item = pageViews.get(position);
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
            // instead of keeping stale ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    };

    // shrinks and fades the tabs beside the selected one
    private ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
        // Pages a full page or more from the centre sit at these minimums, and pages in between
        // interpolate up to 1 at the centre.
        private float minAlpha = 0.4f;
        private float minScale = 0.6f;

        @Override
        public void transformPage(View page, float position) {
            // Pages out of range are pinned to the minimums so they do not keep the values they
            // had when they left.
            if (position < -1f || position > 1f) {
                page.setAlpha(minAlpha);
                page.setScaleX(minScale);
                page.setScaleY(minScale);
            } else {
                float scale = Math.abs(position);
                float factor = Math.max(minScale, 1f - scale);
                if (position < 0) {
                    // Both branches give s = 1 - 0.4 * |position|. Position -0.5 or 0.5 yields
                    // 0.8, position 0 yields 1, and ±1 yields 0.6.
                    float s = 1f + (1f - minScale) * position;
                    page.setScaleX(s);
                    page.setScaleY(s);
                } else {
                    float s = 1f - (1f - minScale) * position;
                    page.setScaleX(s);
                    page.setScaleY(s);
                }
                // Because factor is floored at 0.6, alpha only changes for |position| below 0.4.
                // At 0.25, factor 0.75 gives 0.4 + 0.375 * 0.6 = 0.625; from 0.4 outward alpha
                // stays at 0.4.
                float alpha = minAlpha + (factor - minScale) / (1f - minScale) * (1f - minAlpha);
                page.setAlpha(alpha);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // The own-rank row updates before the list swap, and positions outside 0 to 5 change
            // neither.
            updateMyRank(position);
            if (position == 0) {
                // Points the adapter at another list object; each list is filled once by
                // loadRankData.
                rankAdapter.setData(allList);
            } else if (position == 1) {
                rankAdapter.setData(zhuanList);
            } else if (position == 2) {
                rankAdapter.setData(liList);
            } else if (position == 3) {
                rankAdapter.setData(kaiList);
            } else if (position == 4) {
                rankAdapter.setData(xingList);
            } else if (position == 5) {
                rankAdapter.setData(caoList);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    private void loadRankData() {
        // One request returns all six categories, and the loading view stays up until it answers.
        showLoadingView();
        WordRankParams params = new WordRankParams(getRequestTag());
        CommonRequest<WordRankResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, WordRankResult.class, new ResponseCallback<WordRankResult>() {
            @Override
            public void onSuccess(WordRankResult result) {
                if (result.status == 1) {
                    allRank = result.allRank;
                    zhuanRank = result.zhuanRank;
                    liRank = result.liRank;
                    kaiRank = result.kaiRank;
                    xingRank = result.xingRank;
                    caoRank = result.caoRank;
                    allNum = result.allNum;
                    zhuanNum = result.zhuanNum;
                    liNum = result.liNum;
                    kaiNum = result.kaiNum;
                    xingNum = result.xingNum;
                    caoNum = result.caoNum;
                    // addAll appends to the existing list objects, which stay the ones
                    // onPageSelected hands to the adapter; this method runs once, from setupViews.
                    allList.addAll(result.allList);
                    zhuanList.addAll(result.zhuanList);
                    liList.addAll(result.liList);
                    kaiList.addAll(result.kaiList);
                    xingList.addAll(result.xingList);
                    caoList.addAll(result.caoList);

                    myWordName = result.myWordName;
                    // This must follow the field assignments above, because showMyRank reads
                    // allRank and updateMyRank reads every category's values.
                    showMyRank();

                    // Refreshes the adapter, which was created with allList.
                    rankAdapter.notifyDataSetChanged();
                } else {
                    // A failed status shows the message but not the error view, so the empty
                    // ranking stays on screen.
                    ErrorMessages.showError(mContext, result.errorCode);
                }
                hideLoadingPager();
            }

            @Override
            public void onError(int error) {
                hideLoadingPager();
                showErrorView();
                ErrorMessages.showError(mContext, error);
            }
        });
    }

    private void showMyRank() {
        // Without login, or with an overall rank of 0 or below, no row is added and myRankUser
        // stays null, which makes updateMyRank a no-op.
        if (App.getInstance().getDataManager().isLogin() && allRank > 0) {
            myRankUser = new WordRankUserInfo();
            myRankUser.authorName = myWordName;
            myRankUser.portrait = App.getInstance().getDataManager().getPortrait();
            myRankItem = new WordRankViewHolder();
            View rankItem = LayoutInflater.from(mContext).inflate(R.layout.item_word_rank, mTopContainer, false);
            rankItem.setBackgroundColor(getResources().getColor(R.color.base_white_bg_color));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rankItem.getLayoutParams();
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.common_item_divider_height);
            rankItem.setLayoutParams(lp);
            // Index 1 places the row right after the container's first child.
            mTopContainer.addView(rankItem, 1);
            myRankItem.bindViews(rankItem);
            // Starts with the overall figures, matching page 0.
            updateMyRank(0);
        }
    }

    /**
     * Copies the chosen category's rank and count onto the shared myRankUser and rebinds the row.
     * Position p reads the p-th rank and count fields in declaration order.
     */
    private void updateMyRank(int position) {
        if (myRankUser != null) {
            if (position == 0) {
                myRankUser.rank = allRank;
                myRankUser.wordCount = allNum;
            } else if (position == 1) {
                myRankUser.rank = zhuanRank;
                myRankUser.wordCount = zhuanNum;
            } else if (position == 2) {
                myRankUser.rank = liRank;
                myRankUser.wordCount = liNum;
            } else if (position == 3) {
                myRankUser.rank = kaiRank;
                myRankUser.wordCount = kaiNum;
            } else if (position == 4) {
                myRankUser.rank = xingRank;
                myRankUser.wordCount = xingNum;
            } else if (position == 5) {
                myRankUser.rank = caoRank;
                myRankUser.wordCount = caoNum;
            }
            myRankItem.bind(mContext, myRankUser);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        if (mViewPager != null) {
            // Detaches the page listener so a page change cannot call into the activity after it
            // is destroyed.
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroy();
    }
}
