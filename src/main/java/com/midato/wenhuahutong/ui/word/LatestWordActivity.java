/*
 * Shows a swipeable stack of word cards and records a rating for each card the user swipes away.
 * On start it sizes the containers around the stack, fetches the latest words and appends the
 * cached list after them. A swiped card is removed from index 0 of wordList, so the top card is
 * always wordList.get(0); the click, collect and share handlers all rely on this. A right exit
 * sends comment type 1 and a left exit sends type 2, but only for logged-in users. The remaining
 * list is saved to WordPrefs after each successful load and, for logged-in users, in onStop.
 */
package com.midato.wenhuahutong.ui.word;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.guide.GuideOverlay;
import com.midato.wenhuahutong.guide.GuideStep;
import com.midato.wenhuahutong.model.SimpleWordInfo;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.OnResultListener;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CommentWordParams;
import com.midato.wenhuahutong.network.gsonbean.params.LatestWordParams;
import com.midato.wenhuahutong.network.gsonbean.result.WordListResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.word.adapter.WordHomeAdapter;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.WordPrefs;

import java.util.ArrayList;
import java.util.List;

public class LatestWordActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mTitleTv;
    @BindView(R.id.latest_word_sv)
    SwipeFlingAdapterView mWordSv;
    @BindView(R.id.latest_word_top_container)
    FrameLayout mTopContainer;
    @BindView(R.id.latest_word_bottom_container)
    LinearLayout mBottomContainer;
    @BindView(R.id.latest_word_good_container)
    View mGoodV;
    @BindView(R.id.latest_word_soso_container)
    View mSosoV;
    @BindView(R.id.latest_word_empty_card_container)
    View mEmptyCardV;

    private WordHomeAdapter wordAdapter;
    /**
     * Cards in display order, with index 0 as the top card; it is changed in place on load and on
     * swipe, and the adapter is refreshed after each change.
     */
    private ArrayList<WordInfo> wordList = new ArrayList<>();
    /**
     * Computed once in initViews and read later by the global-layout callbacks, which run after
     * the first layout pass.
     */
    private int topContainerHeight, bottomContainerHeight;
    private ShareDialog shareDialog;
    private ShareHelper shareHelper;
    private boolean shareCurrentCard = true;  //是分享当前卡片还是整个字帖
    /**
     * Stores the id of the newest fetched word and the card list between sessions.
     */
    private WordPrefs wordCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_latest_word);
        ButterKnife.bind(this);
        initViews();
    }

    /*
     **************************************************************************
     * inner methods
     */

    private void initViews() {
        initToolbar(R.id.toolbar);
        mTitleTv.setText(getString(R.string.latest_word_title));
        wordCache = new WordPrefs();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int statusBarHeight = AppUtils.getStatusBarHeight(mContext);
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        int swipeHorizontalMargin = getResources().getDimensionPixelSize(R.dimen.word_home_cards_left_right_margin);
        int wordCardWidth = screenWidth - swipeHorizontalMargin * 2;
        int swipeTopMargin = getResources().getDimensionPixelSize(R.dimen.word_home_cards_top_offset);
        int swipeBottomHeight = getResources().getDimensionPixelSize(R.dimen.word_home_cards_bottom_height);
        // The stack height uses the card width as the height of the card face and adds the fixed
        // strip below it.
        int swipeHeight = wordCardWidth + swipeBottomHeight;
        int contentHeight = screenHeight - statusBarHeight - actionBarHeight;
        // Worked example: a 1080x1920 screen with a 30px margin gives a card width of 1020; a
        // 200px strip makes swipeHeight 1220; 60px status and 150px action bars leave 1710, so
        // restHeight = (1710 - 1220) / 2 = 245.
        int restHeight = (contentHeight - swipeHeight) / 2;
        // The leftover space is split evenly and then shifted by the top offset, so the two
        // heights still sum to 2 * restHeight; with a 20px offset that gives 265 on top and 225
        // below.
        topContainerHeight = restHeight + swipeTopMargin;
        bottomContainerHeight = restHeight - swipeTopMargin;
        ViewTreeObserver observer = mTopContainer.getViewTreeObserver();
        // Each listener removes itself on its first call, so the height is set once; setting new
        // layout params starts another layout pass, which would otherwise call it again.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTopContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTopContainer.getLayoutParams();
                // The top container reaches down to the vertical middle of the card stack.
                layoutParams.height = topContainerHeight + swipeHeight / 2;
                mTopContainer.setLayoutParams(layoutParams);
            }
        });
        observer = mBottomContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBottomContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBottomContainer.getLayoutParams();
                layoutParams.height = bottomContainerHeight;
                mBottomContainer.setLayoutParams(layoutParams);
            }
        });
        observer = mEmptyCardV.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mEmptyCardV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyCardV.getLayoutParams();
                // The empty-card placeholder takes the full stack height, so it fills the same
                // area once the last card is gone.
                layoutParams.height = swipeHeight;
                mEmptyCardV.setLayoutParams(layoutParams);
            }
        });

        shareHelper = new ShareHelper(this);
        wordAdapter = new WordHomeAdapter(mContext, wordList);
        // Card buttons, swipe exits and taps are routed to the listener fields declared below.
        wordAdapter.setCardClickListener(cardActionListener);
        mWordSv.setAdapter(wordAdapter);
        mWordSv.setFlingListener(flingListener);
        mWordSv.setOnItemClickListener(onItemClickListener);

        // Runs last, so the adapter and listeners are in place before any result arrives.
        loadWordList();
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        if (mLoadingPager != null) {
            // Starts the frame animation in the layout from getLoadingPage after the base class
            // has shown the loading pager; the cast expects the image to hold an
            // AnimationDrawable.
            ImageView loadingIv = (ImageView) mLoadingPager.findViewById(R.id.word_loading_iv);
            if (loadingIv != null) {
                AnimationDrawable drawable = (AnimationDrawable) loadingIv.getDrawable();
                drawable.start();
            }
        }
    }

    /*
     * 用户第一次进入最新字帖
     */
    private void showGuideIfNeeded() {
        // The shown flag is set before the overlay starts, so the guide appears only once, even if
        // the user leaves partway through it.
        if (!AppPreferences.getInstance(mContext).isGuideWordHomeShown()) {
            GuideOverlay overlay = new GuideOverlay(this);
            overlay.addStep(new GuideStep(108, 555, 534, 252, R.drawable.boot_014));
            AppPreferences.getInstance(mContext).setGuideWordHomeShown();
            overlay.start();
        }
    }

    private void loadWordList() {
        showLoadingView();
        LatestWordParams params = new LatestWordParams(getRequestTag());
        // The id of the first word from the previous successful fetch; it is sent only when one
        // was saved, so the first request goes out without it.
        String wordId = wordCache.getLatestWordId(mContext);
        if (!TextUtils.isEmpty(wordId)) {
            params.wordId = wordId;
        }
        new CommonRequest<>(mContext).requestGet(params, WordListResult.class,
                new ResponseCallback<WordListResult>() {
                    @Override
                    public void onSuccess(WordListResult result) {
                        if (result.status == 1) {
                            // Fresh words come first and cached words follow. For example, 3
                            // fetched and 2 cached give 5 cards, with the first fetched word on
                            // top and its id saved for the next request.
                            wordList.clear();
                            wordList.addAll(result.wordList);
                            if (result.wordList.size() > 0) {
                                showGuideIfNeeded();
                                wordCache.saveLatestWordId(mContext, result.wordList.get(0).id);
                            }
                            List<WordInfo> cacheWordList = wordCache.getWordList(mContext);
                            if (cacheWordList != null && cacheWordList.size() > 0) {
                                wordList.addAll(cacheWordList);
                            }
                            if (wordList.size() > 0) {
                                // The combined list becomes the new cache, so a cached card stays
                                // until it is swiped away.
                                wordCache.saveWordList(mContext, wordList);
                            } else {
                                // With no cards at all, the good and soso buttons are hidden.
                                hideBottomContainer();
                            }
                            wordAdapter.notifyDataSetChanged();
                        } else {
                            // Any status other than 1 is treated as a failure: the buttons are
                            // hidden and the server's error code is shown.
                            hideBottomContainer();
                            ErrorMessages.showError(mContext, result.errorCode);
                        }
                        hideLoadingPager();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoadingPager();
                        // A transport failure replaces the content with the error view, while a
                        // status failure above keeps the card area.
                        showErrorView();
                        ErrorMessages.showError(mContext, errorCode);
                    }
                });

    }

    private void commentWord(String wordId, int typeId) {
        // Only logged-in users send a comment, and checkIsLogin decides this. The request holds
        // one entry and passes a null listener, so no result is handled here.
        if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
            CommentWordParams params = new CommentWordParams(getRequestTag());
            SimpleWordInfo wordInfo = new SimpleWordInfo(wordId, typeId);
            params.commentValueArray.add(wordInfo);
            new CommonRequest<>(mContext).requestWithListener(params, null);
        }
    }

    private void collectWord(String wordId) {
        if (wordId != null) {
            new CommonRequestUtils(mContext).collectWord(wordId, new OnResultListener() {
                @Override
                public void onSuccess(int isCollect, int collectNum, String wordId) {
                    LogUtil.info(LatestWordActivity.this.TAG, "----->requestCollectWord callback: " + isCollect);
                    // The callback can arrive after the card was swiped. The toast and the icon
                    // update happen only if the top card is still the word that was collected.
                    if (wordList.size() > 0) {
                        WordInfo word = wordList.get(0);
                        if (word.id.equals(wordId)) {
                            // isCollect 1 means the word is now collected; any other value is
                            // treated as a cancelled collection.
                            if (1 == isCollect) {
                                ToastUtils.showToastRes(mContext, R.string.favor_success);
                            } else {
                                ToastUtils.showToastRes(mContext, R.string.favor_cancel_success);
                            }
                            word.isCollect = isCollect;
                            // The selected view is the top card of the swipe view, which matches
                            // wordList.get(0).
                            View card = mWordSv.getSelectedView();
                            if (card != null) {
                                ImageView collectIv = (ImageView) card.findViewById(R.id.item_word_home_collect_icon);
                                collectIv.setImageResource(isCollect == 1 ?
                                        R.drawable.mkd_favourite_black : R.drawable.mkd_favourite);
                                TextView collectTv = (TextView) card.findViewById(R.id.item_word_home_collect_tv);
                                collectTv.setText(getString(isCollect == 1 ?
                                        R.string.word_has_collect : R.string.word_collect));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A null view is ignored.
     */
    private void setViewScale(View target, float scale) {
        if (target != null) {
            target.setScaleX(scale);
            target.setScaleY(scale);
        }
    }

    private void hideBottomContainer() {
        // INVISIBLE keeps the container's space in the layout, so the card area does not shift.
        mBottomContainer.setVisibility(View.INVISIBLE);
    }

    /*
     **************************************************************************
     * callback
     */

    private SwipeFlingAdapterView.OnItemClickListener onItemClickListener = new SwipeFlingAdapterView.OnItemClickListener() {
        @Override
        public void onItemClicked(int position, Object o) {
            // The position argument is ignored because the top card is always index 0.
            if (wordList.size() > 0) {
                WordInfo word = wordList.get(0);
                IntentNavigator.getInstance().openWordDetail(mContext, word.id);
            }
        }
    };

    private WordHomeAdapter.OnCardClickListener cardActionListener = new WordHomeAdapter.OnCardClickListener() {
        @Override
        public void onShareClick(int position) {
            // This marks the share as a single card, for shareClickListener; the invite button
            // sets the flag to false instead.
            shareCurrentCard = true;
            shareDialog = new ShareDialog(mContext, shareClickListener, 1);
            shareDialog.show();
        }

        @Override
        public void onCollectClick(int position) {
            // The position is ignored and the top card is collected.
            if (wordList.size() > 0) {
                WordInfo word = wordList.get(0);
                collectWord(word.id);
            }
        }
    };

    private SwipeFlingAdapterView.onFlingListener flingListener = new SwipeFlingAdapterView.onFlingListener() {

        @Override
        public void removeFirstObjectInAdapter() {
            // Called after a card leaves the stack. Removing index 0 keeps the top card at
            // wordList.get(0). Both button scales are reset because onScroll may have enlarged one
            // of them.
            if (wordList.size() > 0) {
                wordList.remove(0);
                wordAdapter.notifyDataSetChanged();
                if (wordList.size() == 0) {
                    hideBottomContainer();
                }
                setViewScale(mGoodV, 1.0f);
                setViewScale(mSosoV, 1.0f);
            }
        }

        @Override
        public void onLeftCardExit(Object dataObject) {
            // A left exit rates the card with type 2; the instanceof check already rejects null.
            if (dataObject != null && dataObject instanceof WordInfo) {
                WordInfo wordInfo = (WordInfo) dataObject;
                commentWord(wordInfo.id, 2);
            }
        }

        @Override
        public void onRightCardExit(Object dataObject) {
            // A right exit rates the card with type 1.
            if (dataObject != null && dataObject instanceof WordInfo) {
                WordInfo wordInfo = (WordInfo) dataObject;
                commentWord(wordInfo.id, 1);
            }
        }

        @Override
        public void onAdapterAboutToEmpty(int i) {

        }

        @Override
        public void onScroll(float scrollProgressPercent) {
            View view = mWordSv.getSelectedView();
            if (view != null) {
                // Each overlay's alpha follows the drag on its own side. At -0.4 the soso overlay
                // is 0.4 opaque and the good overlay is hidden.
                view.findViewById(R.id.item_word_home_soso_v).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                view.findViewById(R.id.item_word_home_good_v).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
                if (scrollProgressPercent < 0) {
                    // Only the button on the drag side grows, and the other is reset to 1. For
                    // example, -0.5 gives sqrt(1.25) ≈ 1.118 and a full drag of ±1 gives sqrt(1.5)
                    // ≈ 1.225.
                    float scale = (float) Math.sqrt(1 - scrollProgressPercent / 2);
                    setViewScale(mSosoV, scale);
                    setViewScale(mGoodV, 1.0f);
                } else if (scrollProgressPercent >= 0) {
                    float scale = (float) Math.sqrt(1 + scrollProgressPercent / 2);
                    setViewScale(mGoodV, scale);
                    setViewScale(mSosoV, 1.0f);
                }
            }
        }
    };

    private ShareDialog.ShareActionListener shareClickListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int platformIndex) {
            // The card's share button sets the flag to true and the invite button sets it to
            // false, so this picks the single card or the poster of all words.
            if (shareCurrentCard) {
                shareHelper.shareWord(wordList.get(0), platformIndex);
            } else {
                shareHelper.shareAllWordsPoster(platformIndex);
            }
        }

        @Override
        public void onOptionClick(int optionIndex) {

        }
    };

    @OnClick({R.id.latest_word_good_container, R.id.latest_word_soso_container, R.id.latest_word_search_container,
            R.id.latest_word_invite_container})
    void onClick(View target) {
        switch (target.getId()) {
            case R.id.latest_word_good_container:
                // The buttons start the same fling as a swipe, so the exit callbacks still send
                // the comment and remove the card.
                mWordSv.getTopCardListener().selectRight();
                break;

            case R.id.latest_word_soso_container:
                mWordSv.getTopCardListener().selectLeft();

                break;

            case R.id.latest_word_search_container:
                IntentNavigator.getInstance().openWordSearch(mContext);
                break;

            case R.id.latest_word_invite_container:
                // Shares every word rather than the top card; the dialog gets 0 here and 1 from
                // the card share.
                shareCurrentCard = false;
                shareDialog = new ShareDialog(mContext, shareClickListener, 0);
                shareDialog.show();
                break;

            default:
                break;
        }
    }

    /*
     **************************************************************************
     * override methods
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button closes the screen.
                finish();
                return true;

            case R.id.menu_search:
                IntentNavigator.getInstance().openWordSearch(mContext);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        // Saves the remaining cards, which exclude swiped ones, only for logged-in users;
        // wordCache is checked for null before use.
        if (App.getInstance().getDataManager().isLogin()) {
            if (wordCache == null) {
                wordCache = new WordPrefs();
            }
            wordCache.saveWordList(mContext, wordList);
        }
        super.onStop();
    }

    @Override
    protected int getLoadingPage() {
        // The loading layout whose animated image showLoadingView starts.
        return R.layout.loadpage_word_home_loading;
    }
}
