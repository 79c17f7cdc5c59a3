/*
 * Row of page-indicator dots. setViewNum rebuilds one ImageView per page and gives the current
 * page the selected drawable, and setCurState later moves the highlight. Both read mNum and
 * mViews, so setCurState has no effect until setViewNum has run.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.MetricUtils;

public class ViewPagerStateView extends LinearLayout {
	private Context mContext;

	private View[] mViews;

	private int mSelectedDrawable = R.drawable.icon_view_pager_state_on;
	private int mDrawable = R.drawable.icon_view_pager_state_off;
	
	private int mNum;

	public ViewPagerStateView(Context context) {
		super(context);
		mContext = context;
	}

	public ViewPagerStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * New drawables apply only to dots drawn by later setViewNum or setCurState calls.
	 */
	public void setDrawable(int mSelectedDrawable, int mDrawable) {
		this.mSelectedDrawable = mSelectedDrawable;
		this.mDrawable = mDrawable;
	}

	public void setViewNum(int num, int current) {
		mNum = num;
		removeAllViews();
		this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		mViews = new View[mNum];

		for (int i = 0; i < mNum; i++) {
			mViews[i] = new ImageView(mContext);
			// setViewNum(3, 1) gives off, on, off; a current value outside 0..num-1 leaves every
			// dot off.
			if(i == current){
				mViews[i].setBackgroundResource(mSelectedDrawable);
			}else{
				mViews[i].setBackgroundResource(mDrawable);
			}
			MetricUtils metricUtils = new MetricUtils(mContext);
			// Each dot is a 5 dp square with a 6 dp left margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metricUtils.dpToPx(5), metricUtils.dpToPx(5));
			params.setMargins(metricUtils.dpToPx(6), 0, 0, 0);
			mViews[i].setLayoutParams(params);
			addView(mViews[i]);
		}
	}
	
	public void setCurState(int i) {
		for(int n=0; n<mNum; n++){
			if(n == i){
				mViews[n].setBackgroundResource(mSelectedDrawable);
			}else{
				mViews[n].setBackgroundResource(mDrawable);
			}
		}
	}
}
