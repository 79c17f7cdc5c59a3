/*
 * Shows one photo full-screen inside a pager, either a local file or a network image whose
 * thumbnail is shown while the full-size source loads. newInstance stores the path and a local
 * flag in the arguments. onCreateView calls init, which reads them, wires the tap, long-click and
 * loader callbacks, and starts loading through BigImageView. Taps and long clicks are passed to
 * the host activity when it implements the listener interfaces picked up in onAttach. The
 * postponed shared-element enter transition is started shortly after the view is created, and
 * again if loading fails.
 */
package com.midato.wenhuahutong.custom.photoview;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.view.BigImageView;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.common.base.OnImageLongClickListener;
import com.midato.wenhuahutong.common.base.OnTapListener;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.SubsamplingImageViewFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PhotoViewFragment extends ViewPagerFragment {

    private static final String IMAGE_URL = "image_url";
    private static final String IS_LOCAL_FILE = "is_local_file";
    private static final String TAG = PhotoViewFragment.class.getSimpleName();
    private BigImageView mPhotoDraweeView;
    private ProgressBar mProgressBar;
    /**
     * mUri holds the thumbnail Uri and is set only for network images, while mSrcUri holds the
     * full-size Uri for either kind.
     */
    private Uri mUri;
    private Uri mSrcUri;
    private String mPicPath; //本地图片路径 或 网络缩略图地址，由参数传入
    private String mPicSrcPath; // 由 mPicPath 去掉缩略图后缀得到的原图地址
    private OnTapListener mOnTapListener;
    private OnImageLongClickListener mOnImgLongClickListener;

    /**
     * Both values are read back in init, which expects these arguments, so pages are built through
     * this method. The url also becomes the shared-element transition name.
     */
    public static PhotoViewFragment newInstance(String url, boolean bIsLocalFile){
        PhotoViewFragment photoFragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_URL, url);
        args.putBoolean(IS_LOCAL_FILE, bIsLocalFile);
        photoFragment.setArguments(args);
        return photoFragment;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "----->onConfigurationChanged: " + newConfig.orientation);
        int orientation = newConfig.orientation; //获得屏幕方向
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // Each listener is taken only if the host activity implements it; otherwise it stays
            // null and the matching gesture is ignored.
            if (context instanceof OnTapListener) {
                mOnTapListener = (OnTapListener) context;
            }
            if(context instanceof OnImageLongClickListener) {
                mOnImgLongClickListener = (OnImageLongClickListener)context;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Returning true consumes the long press, so no click follows it on release; this listener is
     * attached only to network images.
     */
    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            LogUtil.info(TAG, "----->onLongClick");
            if (mOnImgLongClickListener != null) {
                mOnImgLongClickListener.onImageLongClick();
            }
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        init(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Waits 100 ms on the main thread before resuming the enter transition the activity
        // postponed, and skips it if the fragment was detached in the meantime.
        Observable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<Long>) s -> {
                    if (!isDetached() && getActivity() != null) {
                        // start the postponed transition.
                        ActivityCompat.startPostponedEnterTransition(getActivity());
                    }
                });
    }


    private void init(View view) {
        Bundle bundle = getArguments();
        boolean mbIsLocalFile = bundle.getBoolean(IS_LOCAL_FILE);
        mPicPath = bundle.getString(IMAGE_URL, "");
        LogUtil.info(TAG, "----->mPicPath: " + mPicPath);

        mProgressBar = (ProgressBar) view.findViewById(R.id.loading_view);
        mPhotoDraweeView = (BigImageView) view.findViewById(R.id.iv_photo);
        // The transition name is the image path, so it pairs with a view on the previous screen
        // that was given the same string.
        ViewCompat.setTransitionName(mPhotoDraweeView, mPicPath);
        mPhotoDraweeView.setImageViewFactory(new SubsamplingImageViewFactory()); // 自定义的 ImageViewFactory

        mPhotoDraweeView.setOnClickListener(v -> {
            if (mOnTapListener != null) {
                mOnTapListener.onTap();
            }
        });
        mPhotoDraweeView.setImageLoaderCallback(new com.github.piasy.biv.loader.ImageLoader.Callback() {
            @Override
            public void onCacheHit(int image, File file) {
                LogUtil.info(TAG, "----->onCacheHit");
            }

            @Override
            public void onCacheMiss(int image, File file) {
            }

            @Override
            public void onStart() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish() {
                LogUtil.info(TAG, "----->onFinish");
            }

            // The progress bar is hidden here and in onFail. The guard keeps a late result from touching a
            // fragment that has been removed.
            @Override
            public void onSuccess(File image) {
                LogUtil.info(TAG, "----->onSuccess");
                if (isDetached() || getActivity() == null) {
                    return;
                }
                mProgressBar.setVisibility(View.INVISIBLE);

                SubsamplingScaleImageView ssiv = mPhotoDraweeView.getSSIV();
                if (ssiv != null) {
                    LogUtil.info(TAG, "----->set ssiv zoom");
                    // In SubsamplingScaleImageView a minimum of 50 dpi sets the maximum zoom: the
                    // image may be enlarged until its pixels reach that density on screen.
                    ssiv.setMinimumDpi(50);
                    ssiv.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                        @Override
                        public void onReady() {
                        }

                        @Override
                        public void onImageLoaded() {
                            // Double-tap behaviour is set once the full image has loaded: a double
                            // tap zooms to about 100 dpi over 200 ms, and quick scale (double tap
                            // then drag) is turned off.
                            ssiv.setDoubleTapZoomDpi(100);
                            ssiv.setDoubleTapZoomDuration(200);
                            ssiv.setDoubleTapZoomStyle(1);
                            ssiv.setQuickScaleEnabled(false);
                        }

                        @Override
                        public void onPreviewLoadError(Exception e) {

                        }

                        @Override
                        public void onImageLoadError(Exception e) {

                        }

                        @Override
                        public void onTileLoadError(Exception e) {

                        }

                        @Override
                        public void onPreviewReleased() {

                        }
                    });
                }
            }

            @Override
            public void onFail(Exception error) {
                LogUtil.info(TAG, "----->onFail");
                if (isDetached() || getActivity() == null) {
                    return;
                }
                mProgressBar.setVisibility(View.INVISIBLE);
                //加载失败时也确保共享元素动画能够开始
                ActivityCompat.startPostponedEnterTransition(getActivity());
            }
        });

        try {
            // For a local file, mSrcUri is set only when the path is non-empty and the file
            // exists; mUri stays null and no long-click handler is attached.
            if (mbIsLocalFile) {
                if (!TextUtils.isEmpty(mPicPath)) {
                    File sourcePhotoFile = new File(mPicPath);
                    if (sourcePhotoFile.exists()) {
                        mSrcUri = Uri.fromFile(sourcePhotoFile);
                    } else {
                        LogUtil.error(TAG, "----->file not exist !");
                    }
                } else {
                    LogUtil.error(TAG, "----->filePath null");
                }
            } else {
                mPhotoDraweeView.setOnLongClickListener(mLongClickListener); // Set long click listener here

                // A network path is treated as a thumbnail address, the full-size address is
                // derived from it by AppUtils.removeThumbSuffix, and both are parsed to Uris.
                mPicSrcPath = AppUtils.removeThumbSuffix(mPicPath); //移除缩略图scale后缀;
                mUri = Uri.parse(mPicPath);
                mSrcUri = Uri.parse(mPicSrcPath);
            }

            LogUtil.info(TAG, "----->Uri: " + mUri);
            LogUtil.info(TAG, "----->SrcUri: " + mSrcUri);

            if (mbIsLocalFile) {
                mPhotoDraweeView.showImage(mSrcUri);
            } else {
                // BigImageView shows the first Uri as a thumbnail while the second, full-size one
                // loads.
                mPhotoDraweeView.showImage(mUri, mSrcUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPhotoDraweeView != null) {
            // Drops the tap handler, whose lambda refers back to this fragment, when the view is
            // torn down.
            mPhotoDraweeView.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request on the loader returned by BigImageViewer.imageLoader(),
        // not only this page's.
        com.github.piasy.biv.BigImageViewer.imageLoader().cancelAll();

    }
}
