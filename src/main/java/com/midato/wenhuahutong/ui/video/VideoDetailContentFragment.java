/*
 * Lists a video's chapters and starts their playback through the host VideoDetailActivity. The
 * chapter list is copied from the video passed in the arguments, and currentIndex tracks the
 * playing chapter. Tapping a chapter, or an outside call to playNextChapter, fetches that
 * chapter's URL through playChapter. Only a successful response updates currentIndex and the
 * adapter's selection. canPlayChapter applies the access rule on the next-chapter path.
 */
package com.midato.wenhuahutong.ui.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.model.VideoChapterInfo;
import com.midato.wenhuahutong.model.VideoDetailInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.GetVideoUrlParams;
import com.midato.wenhuahutong.network.gsonbean.result.GetVideoUrlResult;
import com.midato.wenhuahutong.ui.video.adapter.VideoDetailContentAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.DividerFactory;

import java.util.ArrayList;

public class VideoDetailContentFragment extends BaseFragment {

    private VideoDetailInfo videoDetailInfo;
    private ArrayList<VideoChapterInfo> chapterList = new ArrayList<>();
    /**
     * Index in chapterList of the chapter now playing: 0 after setup when chapters exist and -1
     * otherwise, and changed only after a successful URL fetch.
     */
    private int currentIndex;
    private VideoDetailContentAdapter contentAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;


    public static VideoDetailContentFragment newInstance(VideoDetailInfo info) {

        Bundle args = new Bundle();
        args.putParcelable("video_info", info);

        VideoDetailContentFragment fragment = new VideoDetailContentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        Bundle bundle = getArguments();
        videoDetailInfo = bundle.getParcelable("video_info");
        ArrayList<VideoChapterInfo> list = videoDetailInfo.chapterList;
        if (list != null && list.size() > 0) {
            chapterList.addAll(list);
            currentIndex = 0;
        } else {
            currentIndex = -1;
        }

        contentAdapter = new VideoDetailContentAdapter(mContext, chapterList, createDivider());
        // Trial markers are enabled for priced videos the user has not purchased, the same
        // condition canPlayChapter checks.
        contentAdapter.setShowTrial(videoDetailInfo.price > 0 && videoDetailInfo.isPurchase != 1);
        contentAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<VideoChapterInfo>() {
            @Override
            public void onItemClick(int position, VideoChapterInfo object) {
                if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                    // Tapping the current chapter resumes playback in the activity instead of
                    // fetching its URL again; the host must be a VideoDetailActivity for this
                    // cast.
                    if (position == currentIndex) {
                        ((VideoDetailActivity) getActivity()).startPlayback();
                        return;
                    }
                    playChapter(position);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createLineDivider(mContext, true, true));
        mRecyclerView.setAdapter(contentAdapter);
    }

    /**
     * Refuses only a non-trial chapter of a priced, unpurchased video; a free or purchased video
     * allows every chapter.
     */
    public boolean canPlayChapter(VideoChapterInfo nextChapter) {
        if (videoDetailInfo.price > 0 && videoDetailInfo.isPurchase != 1 && nextChapter.isTrial != 1)
            return false;
        return true;
    }

    /**
     * Returns false when nothing is selected or the last chapter is current, e.g. with 3 chapters
     * and currentIndex 2; otherwise it checks access to the next chapter. True means the URL
     * request was started, not that playback began.
     */
    public boolean playNextChapter() {
        if (currentIndex < 0 || currentIndex >= (chapterList.size() - 1))
            return false;
        int nextIndex = currentIndex + 1;
        LogUtil.info(TAG, "----->play next:" + nextIndex);
        if (canPlayChapter(chapterList.get(nextIndex))) {
            LogUtil.info(TAG, "----->start to play:" + nextIndex);
            ToastUtils.showToast(mContext, getString(R.string.video_detail_play_next));
            playChapter(nextIndex);
            return true;
        } else
            return false;
    }

    /**
     * Fetches the chapter's video URL, stores it on the chapter object and hands that chapter to
     * the activity; the selection moves only on status 1 and while the fragment is attached.
     */
    private void playChapter(final int position) {
        showProgressDialog();

        CommonRequest request = new CommonRequest<>(mContext);
        GetVideoUrlParams params = new GetVideoUrlParams(getRequestTag());
        params.chapterId = chapterList.get(position).id;

        request.requestGet(params, GetVideoUrlResult.class, new ResponseCallback<GetVideoUrlResult>() {
            @Override
            public void onSuccess(GetVideoUrlResult result) {
                hideProgressDialog();
                if (result.status == 1) {
                    if (!isDetached()) {
                        VideoChapterInfo info = chapterList.get(position);
                        info.video_url = result.videoUrl;
                        ((VideoDetailActivity) getActivity()).playChapter(info);
                        currentIndex = position;
                        contentAdapter.setSelectedPosition(currentIndex);
                        contentAdapter.notifyDataSetChanged();
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                }
            }

            @Override
            public void onError(int id) {
                hideProgressDialog();
                LogUtil.error(TAG, "----->onError: " + id);
                ErrorMessages.showError(mContext, id);
            }
        });
    }

    /**
     * Builds a full-width view of the common divider height with the gray background color, which
     * is handed to the adapter.
     */
    private View createDivider() {
        View divider = new View(mContext);
        divider.setBackgroundColor(mContext.getResources().getColor(R.color.base_gray_bg_color));
        divider.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.common_item_divider_height)));
        return divider;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
