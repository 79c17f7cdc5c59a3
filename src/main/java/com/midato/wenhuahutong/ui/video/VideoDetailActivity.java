/*
 * Shows a video's detail screen. It reads the video id from the launch intent, fetches the
 * details, then loads the cover and builds a three-tab pager of introduction, contents and comment
 * fragments, all created from the same detail object. Playback begins at the start-play overlay:
 * it requires login, requests the playable URL of the first chapter and only then loads the
 * player. Later chapters go through playChapter, and when a video completes, the contents fragment
 * is asked to play the next one. A local purchase-success broadcast reloads the details, and the
 * static player calls follow the activity's resume, pause, destroy and back press.
 */
package com.midato.wenhuahutong.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;

import com.google.android.material.tabs.TabLayout;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.VideoDetailPlayer;
import com.midato.wenhuahutong.model.VideoChapterInfo;
import com.midato.wenhuahutong.model.VideoDetailInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.GetVideoUrlParams;
import com.midato.wenhuahutong.network.gsonbean.params.VideoDetailParams;
import com.midato.wenhuahutong.network.gsonbean.result.GetVideoUrlResult;
import com.midato.wenhuahutong.network.gsonbean.result.VideoDetailResult;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

public class VideoDetailActivity extends BaseActivity implements VideoDetailPlayer.MyVideoPlayerListener {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.video_detail_video_player)
    VideoDetailPlayer mVideoPlayer;

    @BindView(R.id.video_detail_start_play_v)
    View mStartPlayV;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Null until the first successful load; requestVideoUrl and the share callback check it before
     * use.
     */
    private VideoDetailInfo videoDetail;
    private String videoId;

    private ShareDialog shareDialog;
    private ShareHelper shareHelper;

    /**
     * Each of these is set only when the pager adapter creates its page, so it stays null until
     * that tab has been built.
     */
    private VideoDetailIntroduceFragment introduceFragment;
    private VideoDetailContentFragment contentFragment;
    private VideoDetailCommentFragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mImmersionBar.fitsSystemWindows(false).init();

        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(R.string.video_detail_title);

        // Two extra keys are accepted; the second is read only when the first is missing or empty.
        videoId = getIntent().getStringExtra("key_video_id");

        if (TextUtils.isEmpty(videoId)) videoId = getIntent().getStringExtra("videoId");

        // The player starts with an empty source so its views, such as the poster, exist before
        // any real URL is known.
        mVideoPlayer.setUp(new JZDataSource(""), 0);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerVideoBuySuccessReceiver();

        loadVideoDetail();

    }

    @OnClick(R.id.video_detail_start_play_v)
    void onClick(View v) {
        if (v.getId() == R.id.video_detail_start_play_v) {
            // When not logged in, this opens login and leaves the overlay visible, so the next tap
            // tries again.
            if (!App.getInstance().getDataManager().isLogin()) {
                IntentNavigator.getInstance().openLogin(mContext);
                return;
            }

            requestVideoUrl();
        }
    }

    private void setupViewPager() {
        VideoPagerAdapter adapter = new VideoPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of 2 keeps every page alive from any position, so none is
        // destroyed and the fragment fields keep pointing at live pages.
        mViewPager.setOffscreenPageLimit(2);
        // This runs after each successful load, including the reload after a purchase, and each
        // time a new adapter builds fresh pages from the current videoDetail.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void loadCover() {
        if (videoDetail != null) {
            // The cover goes into the player's poster view, so it shows before playback starts.
            ImageLoader2.getInstance().loadImage(mContext, videoDetail.cover, mVideoPlayer.posterImageView);
        }
    }

    /**
     * While no chapter has been set up (the start-play overlay is still shown), this goes through
     * the overlay, which includes the login check and URL request. Otherwise it presses the
     * player's start button, but only in states 0,
     * 6 or 7.
     */
    public void startPlayback() {
        if (mVideoPlayer.jzDataSource == null || mStartPlayV.getVisibility() == View.VISIBLE) {
            mStartPlayV.performClick();
        } else if (mVideoPlayer.state == 0 || mVideoPlayer.state == 6 || mVideoPlayer.state == 7) {
            mVideoPlayer.startButton.performClick();
        }
    }

    public void playChapter(VideoChapterInfo chapter) {
        mStartPlayV.setVisibility(View.GONE);
        // Replaces whatever source is loaded, so switching chapters restarts playback on the new
        // URL; chapter.video_url must already be filled in, as requestVideoUrl does for the first
        // chapter.
        mVideoPlayer.setUp(new JZDataSource(chapter.video_url, chapter.title), 0);
        mVideoPlayer.startButton.performClick();
    }


    // network request get & update ui
    private void loadVideoDetail() {
        // The loading view is hidden on both outcomes, and only a transport error also shows the
        // error view.
        showLoadingView();

        final VideoDetailParams params = new VideoDetailParams(getRequestTag());
        params.id = videoId;
        CommonRequest request = new CommonRequest<>(this);
        request.requestGet(params, VideoDetailResult.class, new ResponseCallback<VideoDetailResult>() {
            @Override
            public void onSuccess(VideoDetailResult response) {
                hideLoadingPager();

                // A status of 1 counts as success; any other status shows the message for
                // errorCode and leaves the earlier videoDetail and pages as they were.
                if (response.status == 1) {
                    videoDetail = response.videoInfo;
                    // The response can arrive after the activity is finishing; videoDetail is
                    // still stored, but the views are left alone.
                    if (!isFinishing()) {
                        loadCover();
                        setupViewPager();
                    }
                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideLoadingPager();
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });

    }

    /**
     * when start to play video, we need get video's url to play
     * request video's url and play first chapter
     */
    private void requestVideoUrl() {

        // Playback needs at least one chapter; a missing detail or an empty list only shows a
        // toast.
        if (videoDetail == null || videoDetail.chapterList == null || videoDetail.chapterList.size() <= 0) {
            ToastUtils.showToast(mContext, getString(R.string.video_detail_no_video_to_play));
            return;
        }
        // Only the first chapter's URL is requested here.
        final String chapterId = videoDetail.chapterList.get(0).id;
        CommonRequest request = new CommonRequest<>(mContext);
        final GetVideoUrlParams params = new GetVideoUrlParams(getRequestTag());
        params.chapterId = chapterId;

        request.requestGet(params, GetVideoUrlResult.class, new ResponseCallback<GetVideoUrlResult>() {
            @Override
            public void onSuccess(GetVideoUrlResult response) {
                hideProgressDialog();
                if (response.status == 1) {
                    if (!isFinishing()) {
                        mStartPlayV.setVisibility(View.GONE);
                        // The fetched URL is written into the chapter object because playChapter
                        // reads it from chapter.video_url.
                        VideoChapterInfo chapterInfo = videoDetail.chapterList.get(0);
                        chapterInfo.video_url = response.videoUrl;
                        playChapter(chapterInfo);
                    }
                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideProgressDialog();
                LogUtil.error(TAG, "----->onError: " + errorCode);
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    @Override
    public void onComplete() {
        LogUtil.info(TAG, "----->onComplete");
        // A true result means the contents fragment started the next chapter, so its tab is
        // brought to the front; if that tab was never built, contentFragment is null and the else
        // branch runs instead.
        if (contentFragment != null && contentFragment.playNextChapter()) {
            mViewPager.setCurrentItem(1);
        } else {
            LogUtil.info(TAG, "----->onComplete111");
            if (mVideoPlayer.screen == 1) {
                LogUtil.info(TAG, "----->onComplete222");

                // when ending on fullscreen ui, switch to normal screen ui
                VideoDetailPlayer.backPress();
            }

        }
    }

    private class VideoPagerAdapter extends FragmentStatePagerAdapter {

        public VideoPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Position 0 is the introduction and 1 is the contents; any other position gives comments,
         * and with getCount of 3 only 2 reaches that branch.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if(position == 0) {
                // The field is reassigned each time the adapter creates this page, so it refers to
                // the newest instance.
                introduceFragment = VideoDetailIntroduceFragment.newInstance(videoDetail);
                fragment = introduceFragment;
            } else if(position == 1) {
                contentFragment = VideoDetailContentFragment.newInstance(videoDetail);
                fragment = contentFragment;
            } else {
                commentFragment = VideoDetailCommentFragment.newInstance(videoDetail);
                fragment = commentFragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same position order as getItem.
            if (position == 0)
                return getString(R.string.video_detail_tab_introduce);
            if(position == 1) {
                return getString(R.string.video_detail_tab_content);
            }
            return getString(R.string.video_detail_tab_comment);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_more) {
            // The dialog and the helper are created together on the first tap and then reused, so
            // shareHelper is set before any share callback can fire.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(mContext, shareListener, 3);
                shareHelper = new ShareHelper(this);
            }
            shareDialog.show();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These callbacks come only from shareDialog, which is created together with shareHelper.
     */
    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int position) {
            // Sharing is skipped while the details have not loaded.
            if(videoDetail != null) {
                shareHelper.shareVideo(videoDetail, position);
            }
        }

        @Override
        public void onOptionClick(int option) {
            // Option 2 copies the video's share URL to the clipboard; every other option is
            // ignored here.
            if (option == 2) {
                AppUtils.copyToClipboard(mContext, shareHelper.getVideoShareUrl(videoDetail));
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // The player's resume and pause are static calls, so playback follows the activity's
        // foreground state.
        VideoDetailPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info(TAG, "----->onPause");
        VideoDetailPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's videos when the screen is destroyed, and the receiver is
        // unregistered right after.
        VideoDetailPlayer.releaseAllVideos();
        unregisterVideoBuySuccessReceiver();
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true the player has consumed the key and the activity stays open;
        // otherwise it finishes as normal.
        if (VideoDetailPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /* ------------------------------------------------ video buy begin ------------------------------------------------*/
    private BroadcastReceiver detailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-runs the whole load on a purchase-success broadcast, which shows the loading view
            // again and rebuilds the pager from the new result.
            loadVideoDetail();
        }
    };

    private void registerVideoBuySuccessReceiver() {
        // The action string must match the one the purchase flow broadcasts, or the reload never
        // happens.
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(detailReceiver, "com.midato.wenhuahutong.VIDEO_PAY_SUCCESS");
    }

    private void unregisterVideoBuySuccessReceiver() {
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(detailReceiver);
    }
    /* ------------------------------------------------ video buy end ------------------------------------------------*/
}
