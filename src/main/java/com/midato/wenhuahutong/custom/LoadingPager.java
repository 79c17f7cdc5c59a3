/*
 * Stacks three inflated state layouts (loading, empty-data and error) inside one FrameLayout and
 * shows at most one of them at a time. init inflates all three from the layout ids given to the
 * constructor and adds them with error and empty hidden, so the loading layout is visible right
 * after construction and is drawn on top. Each show method first hides all three through
 * resetAllView and then reveals its own layout. The empty layout's icon, title, subtitle and
 * button are looked up once by id, and the setEmpty methods edit those children.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;

public class LoadingPager extends FrameLayout {
    private Context mContext;

    /**
     * Each state view is inflated once in init and kept for the life of the pager; the show
     * methods only toggle visibility and never inflate again.
     */
    private View mLoadingView;
    private View mEmptyView;
    private View mContentView;
    private View mErrorView;

    /**
     * These are children of mEmptyView, found by id in init; any that the empty layout lacks stays
     * null, and its matching setter then does nothing.
     */
    private ImageView mEmptyIconView;
    private TextView mEmptyTitleView;
    private TextView mEmptySubTitleView;
    private Button mEmptyHanleBtn;
    /**
     * These layout ids are read by init, so every constructor must assign them before calling it.
     */
    private int mLoadingViewResId;
    private int mEmptyDataViewResId;
    private int mErrorViewResId;

    private static final String TAG = LoadingPager.class.getSimpleName();

    /**
     * The three ids are stored before init runs because init inflates from them.
     */
    public LoadingPager(Context context, int loadingViewResId, int emptyDataViewResId, int errorViewResId) {
        super(context);
        mContext = context;
        mLoadingViewResId = loadingViewResId;
        mEmptyDataViewResId = emptyDataViewResId;
        mErrorViewResId = errorViewResId;
        init();
    }

    /**
     * Follows the same order as the public constructor and passes the attributes on to
     * FrameLayout.
     */
    private LoadingPager(Context context, AttributeSet attrs, int loadingViewResId, int emptyDataViewResId, int errorViewResId) {
        super(context, attrs);
        mContext = context;
        mLoadingViewResId = loadingViewResId;
        mEmptyDataViewResId = emptyDataViewResId;
        mErrorViewResId = errorViewResId;
        init();
    }

    private LoadingPager(Context context, AttributeSet attrs, int defStyleAttr, int loadingViewResId, int emptyDataViewResId, int errorViewResId) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mLoadingViewResId = loadingViewResId;
        mEmptyDataViewResId = emptyDataViewResId;
        mErrorViewResId = errorViewResId;
        init();
    }

    public void setContentView(View contentView) {
        // This only keeps the reference; nothing here adds the view to this layout.
        mContentView = contentView;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Inflating with attachToRoot false gives each view layout params generated for this
        // FrameLayout, and the view is then added with addView below.
        mLoadingView = inflater.inflate(mLoadingViewResId, this, false);
        mEmptyView = inflater.inflate(mEmptyDataViewResId, this, false);
        mErrorView = inflater.inflate(mErrorViewResId, this, false);

        if (mErrorView != null){
            // Added first, so the views added after it are drawn above it.
            addView(mErrorView);
            mErrorView.setVisibility(GONE);
        }

        if (mEmptyView != null){
            mEmptyIconView = mEmptyView.findViewById(R.id.icon_view);
            mEmptyTitleView = mEmptyView.findViewById(R.id.title_view);
            mEmptySubTitleView = mEmptyView.findViewById(R.id.sub_title_view);
            mEmptyHanleBtn = mEmptyView.findViewById(R.id.empty_handle_btn);

            addView(mEmptyView);
            mEmptyView.setVisibility(GONE);
        }

        if (mLoadingView != null) {
            // Added last and left visible, so a newly built pager shows the loading state above
            // the others.
            addView(mLoadingView);
        }
    }

    /**
     * 打开黑暗模式，背景为深色
     */
    public void openDarkMode(int resId){
        // The argument goes straight to setBackgroundColor on each state view that exists, as in
        // setBackgroundColorForAll.
        if (mLoadingView != null){
            mLoadingView.setBackgroundColor(resId);
        }
        if (mErrorView != null){
            mErrorView.setBackgroundColor(resId);
        }
        if (mEmptyView != null){
            mEmptyView.setBackgroundColor(resId);
        }
    }

    public void showLoadingView() {
        // If the loading view is absent, nothing happens and the other views keep their
        // visibility; the other show methods follow the same rule.
        if (mLoadingView != null) {
            resetAllView();
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    public void showEmptyDataView(boolean clickable) {
        if (mEmptyView != null) {
            resetAllView();
            mEmptyView.setVisibility(VISIBLE);
            // With true, the empty view consumes taps so they do not reach views behind it in this
            // frame; with false, taps pass through.
            mEmptyView.setClickable(clickable);
        }
    }

    public void showErrorView() {
        if (mErrorView != null) {
            resetAllView();
            mErrorView.setVisibility(VISIBLE);
        }
    }

    /**
     * GONE also removes the views from layout, so after this call the caller can reveal exactly
     * one of them.
     */
    private void resetAllView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void setBackgroundColorForAll(int color) {
        if (mErrorView != null) {
            mErrorView.setBackgroundColor(color);
        }

        if (mEmptyView != null) {
            mEmptyView.setBackgroundColor(color);
        }

        if (mLoadingView != null) {
            mLoadingView.setBackgroundColor(color);
        }
    }

    public void setEmptyIcon(int resId) {
        if (mEmptyIconView != null) {
            // Any exception from setting the image is printed and swallowed, not passed to the
            // caller; the other setters below do the same.
            try {
                mEmptyIconView.setImageResource(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEmptyIconGone() {
        if (mEmptyIconView != null) {
            try {
                mEmptyIconView.setVisibility(GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The int overloads take a string resource id and the String overloads take literal text.
     */
    public void setEmptyTitle(int resId) {
        if (mEmptyTitleView != null) {
            try {
                mEmptyTitleView.setText(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEmptyTitle(String title) {
        if (mEmptyTitleView != null) {
            try {
                mEmptyTitleView.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEmptySubTitle(int resId) {
        if (mEmptySubTitleView != null) {
            try {
                mEmptySubTitleView.setText(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEmptySubTitle(String subTitle) {
        if (mEmptySubTitleView != null) {
            try {
                // Unlike the int overload, this overload also makes the subtitle visible, so a
                // subtitle hidden by the layout appears only through this version.
                mEmptySubTitleView.setVisibility(View.VISIBLE);
                mEmptySubTitleView.setText(subTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEmptyHandleBtn(int resourceId, OnClickListener listener) {
        if (mEmptyHanleBtn != null) {
            try {
                // Reveals the button, sets its label from a string resource and replaces any
                // listener set before.
                mEmptyHanleBtn.setVisibility(View.VISIBLE);
                mEmptyHanleBtn.setText(resourceId);
                mEmptyHanleBtn.setOnClickListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEmptyHandleBtn(String text, OnClickListener listener) {
        if (mEmptyHanleBtn != null) {
            try {
                mEmptyHanleBtn.setVisibility(View.VISIBLE);
                mEmptyHanleBtn.setText(text);
                mEmptyHanleBtn.setOnClickListener(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }
}
