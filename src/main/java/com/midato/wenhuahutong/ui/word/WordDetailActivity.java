/*
 * Shows one word entry. It reads the word id from the launching intent, requests its detail, and
 * shows the result in a three-column grid: a header view holds the entry's cover, author, counts
 * and good/so-so buttons, and the grid items are related words. The detail response fills
 * wordInfo, serverTime, minUpdateTime and relativeWordList, and refreshHeader copies them into the
 * header views, so the header must exist before loadDetail runs. Votes are sent through
 * CommonRequestUtils, but the visible counts change only when a WordCommentResult event for this
 * id arrives on the EventBus. The collect icon and the share dialog both read wordInfo, and most
 * actions do nothing until it has loaded.
 */
package com.midato.wenhuahutong.ui.word;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WordDetailParams;
import com.midato.wenhuahutong.network.gsonbean.result.WordCommentResult;
import com.midato.wenhuahutong.network.gsonbean.result.WordDetailResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.word.adapter.WordGridAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.TipManager;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.WordPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WordDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Taken from the "word_id" extra, or from "wordId" when that is missing or empty; sent with
     * the detail request and matched against the ids in comment events.
     */
    private String wordId;
    /**
     * Null until the first successful detail response, so handlers check it before use.
     */
    private WordInfo wordInfo;
    /**
     * Passed to the adapter at construction; loadDetail clears and refills this same instance
     * instead of assigning a new list.
     */
    private ArrayList<WordInfo> relativeWordList = new ArrayList<>();
    private WordGridAdapter adapter;

    /**
     * Both values come from the detail response and are read only by the edit-button check. There
     * minUpdateTime is a day count, and serverTime minus createAt is compared with it in seconds.
     */
    private long serverTime;
    private int minUpdateTime;

    /**
     * Turns a word type into a font name for the toolbar title.
     */
    private WordPrefs wordTypeFormatter;
    private ShareDialog shareDialog;


    /**
     * Header views, all looked up in createHeaderView; they stay null until it runs, and
     * refreshHeader and updateCommentState write into them.
     */
    ImageView coverView;
    TextView nicknameView;
    TextView timeView;
    ImageView typeIconView;
    ImageView portraitView;
    private View relativeTitleContainer;
    TextView watchCountView;
    TextView goodCountView;
    TextView sosoCountView;

    View goodContainer;
    View goodView;
    View sosoContainer;
    View sosoView;

    View commentLabelView;
    View editView;

    private CommonRequestUtils commonRequestUtils;
    private ShareHelper shareHelper;
    /**
     * Timer for the delayed edit tip; handed to DisposableUtil in onDestroy so the pending tip
     * goes away with the activity.
     */
    private Disposable editHintDisposable;

    /**
     * The EventBus registration here is paired with unregister in onDestroy. It must be in place
     * before any vote is sent, so that the resulting WordCommentResult reaches onWordCommentEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initViews();
    }

    /**
     * Order matters here. The adapter receives the header from createHeaderView, which fills the
     * view fields that refreshHeader later uses. loadDetail runs last, so its callback finds the
     * adapter and header ready.
     */
    private void initViews() {
        initToolbar(R.id.toolbar);
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(R.drawable.word_delete_flaticon);
            mLoadingPager.setEmptyTitle(R.string.word_detail_deleted_hint);
        }

        commonRequestUtils = new CommonRequestUtils(mContext);
        shareHelper = new ShareHelper(this);
        // shareListener is a field initializer, so it is already set here even though it is
        // declared further down.
        shareDialog = new ShareDialog(mContext, shareListener,
                1);

        wordId = getIntent().getStringExtra("word_id");
        if (TextUtils.isEmpty(wordId)) {
            wordId = getIntent().getStringExtra("wordId");
        }
        wordTypeFormatter = new WordPrefs();

        mRecyclerView.setHasFixedSize(true);
        // Bottom padding of 30 dp, converted to pixels for the device density.
        mRecyclerView.setPadding(0, 0, 0, new MetricUtils(mContext).dpToPx(30.0F));
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        // Change animations are turned off so that item change notifications rebind in place
        // without the default change animation.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if(itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        adapter = new WordGridAdapter(mContext, relativeWordList, createHeaderView(), null);
        // Tapping a related word opens another detail page for that word's id.
        adapter.setOnItemClickListener((position, wordInfo) -> onGridItemClick(position, (WordInfo) wordInfo));
        mRecyclerView.setAdapter(adapter);

        loadDetail();
    }

    private void onGridItemClick(int position, WordInfo wordInfo){
        IntentNavigator.getInstance().openWordDetail(mContext, wordInfo.id);
    }

    /**
     * Inflated with the RecyclerView as parent but not attached (false), so its layout params suit
     * the list. The activity is the click listener for seven header views, and onClick dispatches
     * them.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_word_detail,
                mRecyclerView, false);
        portraitView = headerView.findViewById(R.id.portrait);
        editView = headerView.findViewById(R.id.word_detail_edit_v);
        typeIconView = headerView.findViewById(R.id.type_icon);
        nicknameView = headerView.findViewById(R.id.word_detail_nickname_tv);
        timeView = headerView.findViewById(R.id.word_detail_time_tv);
        coverView = headerView.findViewById(R.id.word_detail_cover_iv);
        watchCountView = headerView.findViewById(R.id.word_detail_watch_cnt_tv);
        goodCountView = headerView.findViewById(R.id.word_detail_good_cnt_tv);
        sosoCountView = headerView.findViewById(R.id.word_detail_soso_cnt_tv);

        commentLabelView = headerView.findViewById(R.id.word_detail_comment_label_v);
        goodContainer = headerView.findViewById(R.id.word_detail_good_container);
        goodView = headerView.findViewById(R.id.word_detail_good_v);
        sosoContainer = headerView.findViewById(R.id.word_detail_soso_container);
        sosoView = headerView.findViewById(R.id.word_detail_soso_v);
        relativeTitleContainer = headerView.findViewById(R.id.word_detail_relative_title_container);

        View sampleView = headerView.findViewById(R.id.word_detail_dic_tag_tv);
        sampleView.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        editView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        goodContainer.setOnClickListener(this);
        sosoContainer.setOnClickListener(this);

        return headerView;
    }

    /**
     * Does nothing while wordInfo is null. The toolbar title joins the sample and the font name
     * with a middle dot: sample A and a type named B give "A · B". The cover view takes the cover
     * string as its transition name, and the cover URL is passed through
     * AppUtils.removeThumbSuffix before loading.
     */
    private void refreshHeader() {
        if (wordInfo != null) {
            mToolbarTitle.setText(wordInfo.sample + " · " + wordTypeFormatter.getFontName(mContext, wordInfo.wordType));
            ImageUtils.showUserBadge(typeIconView, wordInfo.userType, wordInfo.authorId);
            ImageLoader2.getInstance().loadImage(mContext, wordInfo.portrait, portraitView);
            nicknameView.setText(wordInfo.author);
            timeView.setText(TimeUtils.formatTime(wordInfo.createAt));
            ViewCompat.setTransitionName(coverView, wordInfo.cover);
            ImageLoader2.getInstance().loadCover(mContext, AppUtils.removeThumbSuffix(wordInfo.cover), coverView);

            watchCountView.setText(getString(R.string.word_detail_watch_cnt, wordInfo.watchCount));
            updateCommentState(false);

            // Re-runs onPrepareOptionsMenu so the collect icon reflects the loaded isCollect.
            invalidateOptionsMenu();

            // Only the author sees the edit button. The tip is scheduled 500 ms later on the main
            // thread, and its Disposable is kept for onDestroy.
            if (wordInfo.authorId.equals(App.getInstance().getDataManager().getUserId())) {
                editView.setVisibility(View.VISIBLE);

                editHintDisposable = Observable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) l -> showEditHint(l));

            } else {
                editView.setVisibility(View.GONE);
            }

            // Read after loadDetail has refilled relativeWordList, so the related-words title is
            // hidden when the response had no related words.
            relativeTitleContainer.setVisibility(relativeWordList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void showEditHint(Long l) throws Exception {
        TipManager.INSTANCE.showEditWordTip(mContext, editView);
    }

    /**
     * commentType 1 means voted good, 2 means voted so-so, and anything else means no vote. The
     * label uses INVISIBLE rather than GONE, so the header keeps its space either way. Both
     * buttons' selected state is set on every call, so only the current vote is highlighted.
     */
    private void updateCommentState(boolean showAnim) {
        goodCountView.setText(String.valueOf(wordInfo.goodCount));
        sosoCountView.setText(String.valueOf(wordInfo.sosoCount));

        if (wordInfo.commentType == 1 || wordInfo.commentType == 2) {
            commentLabelView.setVisibility(View.VISIBLE);
            if (wordInfo.commentType == 1) {
                commentLabelView.setBackgroundResource(R.drawable.word_good_label);
                goodView.setSelected(true);
                sosoView.setSelected(false);
            } else {
                commentLabelView.setBackgroundResource(R.drawable.word_soso_label);
                goodView.setSelected(false);
                sosoView.setSelected(true);
            }
        } else {
            commentLabelView.setVisibility(View.INVISIBLE);
            goodView.setSelected(false);
            sosoView.setSelected(false);
        }

        // When animating, the label shrinks from twice its size to normal around its own centre
        // over 300 ms, slowing toward the end.
        if (showAnim) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation
                                                                       .RELATIVE_TO_SELF, .5f,
                                                               Animation.RELATIVE_TO_SELF, .5f);
            scaleAnimation.setDuration(300);
            scaleAnimation.setInterpolator(new DecelerateInterpolator());
            commentLabelView.startAnimation(scaleAnimation);
        }
    }

    /**
     * Status 1 replaces all loaded state. Otherwise the error code chooses between the
     * deleted-word empty page set up in initViews and an error message. A request failure shows
     * the error page instead.
     */
    private void loadDetail() {
        WordDetailParams params = new WordDetailParams(getRequestTag());
        params.wordId = wordId;

        CommonRequest<WordDetailResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, WordDetailResult.class, new ResponseCallback<WordDetailResult>() {
            @Override
            public void onSuccess(WordDetailResult result) {
                hideLoadingPager();
                if (result.status == 1) {
                    serverTime = result.serverTime;
                    wordInfo = result.wordInfo;
                    minUpdateTime = result.minUpdateTime;
                    // Cleared before refilling so a reload does not append duplicates. When the
                    // response has no list, the adapter's hideAll is called instead of
                    // showLoadFinish.
                    relativeWordList.clear();

                    if (result.relativeWordList != null) {
                        relativeWordList.addAll(result.relativeWordList);
                        adapter.showLoadFinish();
                    } else {
                        adapter.hideAll();
                    }
                    // refreshHeader runs after the list is refilled, because it reads the list's
                    // size for the related title.
                    refreshHeader();
                    adapter.notifyDataSetChanged();
                } else if (26003 == result.errorCode) {
                    // the word no longer exists
                    showEmptyView();
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideLoadingPager();
                showErrorView();
            }
        });
    }

    /**
     * Sends a vote only when it differs from the current one, so tapping the already-selected
     * button does nothing. Local counts are not touched here; onWordCommentEvent changes them.
     */
    private void submitComment(int commentType) {
        if (wordInfo != null && wordInfo.commentType != commentType) {
            commonRequestUtils.commentWord(wordId, commentType);
        }
    }

    /**
     * The server call decides the new state; onCollectResult receives it as isCollect, with 1
     * meaning collected.
     */
    private void toggleCollect() {
        if (wordInfo != null) {
            new CommonRequestUtils(mContext).collectWord(wordId, (isCollect, extra, message) -> onCollectResult(isCollect, extra, message));
        }
    }

    /**
     * Any value other than 1 gets the cancelled toast. The stored isCollect then drives the menu
     * icon through invalidateOptionsMenu.
     */
    private void onCollectResult(int isCollect, int extra, String message) {
        LogUtil.info(TAG, "----->requestCollectWord callback: " + isCollect);
        if (1 == isCollect) {
            ToastUtils.showToastRes(mContext, R.string.favor_success);
        } else {
            ToastUtils.showToastRes(mContext, R.string.favor_cancel_success);
        }

        wordInfo.isCollect = isCollect;
        invalidateOptionsMenu();
    }

    /**
     * Passes the whole loaded wordInfo under "word_info"; it is reached only from the edit branch,
     * where wordInfo is set.
     */
    private void openEditPage() {
        Intent intent = new Intent(mContext, EditWordActivity.class);
        intent.putExtra("word_info", wordInfo);
        startActivity(intent);
    }

    /**
     * Runs on the main thread for any posted WordCommentResult, but acts only on this page's word.
     * Counts move by the change from old to new vote: 0 to 1 adds one good, 0 to 2 adds one so-so,
     * 1 to 2 moves one from good to so-so, and 2 to 1 the reverse. Other pairs, such as a repeated
     * vote or a change back to 0, only update commentType. Example: good 5, so-so 3, old 1, new 2
     * gives good 4 and so-so 4, and the so-so label animates in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWordCommentEvent(WordCommentResult result) {
        if (wordInfo != null && TextUtils.equals(wordId, result.id)) {
            int newType = result.commentType;
            int oldType = wordInfo.commentType;
            if(oldType == 0) {
                if(newType == 1) {
                    wordInfo.goodCount++;
                }
                else if(newType == 2) {
                    wordInfo.sosoCount++;
                }
            }
            else if(oldType == 1 && newType == 2) {
                wordInfo.goodCount--;
                wordInfo.sosoCount++;
            }
            else if(oldType == 2 && newType == 1) {
                wordInfo.goodCount++;
                wordInfo.sosoCount--;
            }

            wordInfo.commentType = newType;
            updateCommentState(true);
        }
    }

    /**
     * Dispatches the seven header clicks. Every branch except the votes checks wordInfo itself;
     * the votes are checked in submitComment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait:
            case R.id.word_detail_nickname_tv:
                if (wordInfo != null) {
                    IntentNavigator.getInstance().openHomePage(mContext, wordInfo.authorId);
                }
                break;
            case R.id.word_detail_cover_iv:
                if (wordInfo != null) {
                    IntentNavigator.getInstance().viewImage(mContext, wordInfo.cover, wordInfo.author, v, false, false);
                }
                break;
            case R.id.word_detail_dic_tag_tv:
                if (wordInfo != null) {
                    IntentNavigator.getInstance().openWordWebSearch(mContext, wordInfo.sample);
                }
                break;
            case R.id.word_detail_edit_v:
                if (wordInfo != null) {
                    // A positive minUpdateTime turns on the edit lock; zero or less opens the
                    // editor directly.
                    if (this.minUpdateTime > 0) {
                        // editing is locked until minUpdateTime days have passed since creation
                        if (minUpdateTime * 24 * 3600 > (serverTime - wordInfo.createAt)) {
                            // Days become seconds before the comparison: minUpdateTime 7 gives
                            // 604800, so an entry created 259200 seconds (3 days) before
                            // serverTime is still locked. It gets this one-button dialog that only
                            // closes.
                            String msg = getString(R.string.edit_word_time_disable_hint, minUpdateTime, TimeUtils.formatDate(wordInfo.createAt));
                            showInfoDialog(new DialogParams.Builder(msg)
                                                   .setTitle(getString(R.string.hint))
                                                   .setShowNegative(false)
                                                   .setConfirmText(getString(R.string.i_know))
                                                   .setConfirmCallback(new ConfirmCallback() {
                                                       @Override
                                                       public boolean onConfirm() {
                                                           return true;
                                                       }
                                                   })
                                                   .build());
                        } else {
                            // Once the lock period has passed, the dialog still shows
                            // minUpdateTime in its hint, and only its confirm button opens the
                            // editor.
                            String msg = getString(R.string.edit_word_time_hint, minUpdateTime);
                            showInfoDialog(new DialogParams.Builder(msg)
                                                   .setTitle(getString(R.string.hint))
                                                   .setConfirmText(getString(R.string.go_edit))
                                                   .setConfirmCallback(new ConfirmCallback() {
                                                       @Override
                                                       public boolean onConfirm() {
                                                           openEditPage();
                                                           return true;
                                                       }
                                                   })
                                                   .build());
                        }
                    } else {
                        openEditPage();
                    }
                }

                break;
            case R.id.word_detail_good_container:
                submitComment(1);
                break;
            case R.id.word_detail_soso_container:
                submitComment(2);
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_word_detail, menu);
        return true;
    }

    /**
     * Before the detail loads, the collect item keeps its inflated icon. Afterwards, isCollect 1
     * shows the black favourite icon and any other value the plain one.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem collectItem = menu.findItem(R.id.menu_collect);
        if(wordInfo != null) {
            collectItem.setIcon(wordInfo.isCollect == 1 ? R.drawable.mkd_menu_favourite_black :
                    R.drawable.mkd_menu_favourite);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_collect:
                toggleCollect();
                break;
            case R.id.menu_more:
                if(wordInfo != null) {
                    shareDialog.show();
                }
                break;
            default:
                break;
        }

        // super is called for every item, including ones already handled above.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Share choices pass the dialog's index and the current wordInfo to ShareHelper. The dialog is
     * shown only when wordInfo is set, so onShareClick sees a loaded word. Option clicks are
     * ignored.
     */
    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int index) {
            shareHelper.shareWord(wordInfo, index);
        }

        @Override
        public void onOptionClick(int index) {
        }
    };

    /**
     * Pairs with the register in onCreate and the timer started in refreshHeader.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DisposableUtil.dispose(editHintDisposable);
    }
}
