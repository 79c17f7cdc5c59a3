/*
 * Shows the user's word applications in a load-more grid, three covers per row, each with a status
 * label. initSize computes the cover size once from the screen width; each view holder fixes its
 * cover height to that value in initView, then bindData fills the cover and label from the
 * ApplyWordInfo at its position.
 */
package com.midato.wenhuahutong.ui.word.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.temp.ApplyWordInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.WordPrefs;

import java.util.List;

public class MyApplyWordGridAdapter extends BaseLoadMoreAdapter {

    /**
     * One third of the screen width left after two horizontal gaps, in pixels; used as the cover
     * height.
     */
    private int coverWidth;
    private WordPrefs formatter;

    @Override
    protected BaseAdapter.BaseViewHolder initViewHolder(View view, int viewType,
                                                        boolean isContentType) {
        return createViewHolder(view, viewType, isContentType);
    }

    public MyApplyWordGridAdapter(Context context, List<ApplyWordInfo> dataList,
                                  BaseLoadMoreAdapter.LoadMoreListener loadMoreListener) {
        super(context, dataList, loadMoreListener);
        initSize(context);
    }

    private void initSize(Context context) {
        formatter = new WordPrefs();
        // With a 1080 px wide screen and a 24 px gap this gives (1080 - 48) / 3 = 344 px; integer
        // division drops any remainder.
        coverWidth =
                (context.getResources().getDisplayMetrics().widthPixels - context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.word_search_item_horizontal_space) * 2) / 3;
    }

    @Override
    protected int getContentViewLayout(int viewType) {
        return R.layout.item_word_grid;
    }

    protected ApplyWordViewHolder createViewHolder(View view, int viewType,
                                                   boolean isContentType) {
        return new ApplyWordViewHolder(view, isContentType);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids move with items when the list changes.
        return position;
    }

    class ApplyWordViewHolder extends BaseAdapter.BaseViewHolder {
        ImageView coverIv;
        TextView stateTv;

        public ApplyWordViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            coverIv = (ImageView) itemView.findViewById(R.id.item_word_grid_cover_iv);
            stateTv = (TextView) itemView.findViewById(R.id.item_word_grid_state_tv);
            // Apply items always show a status label, so it is made visible once here rather than
            // per bind.
            stateTv.setVisibility(View.VISIBLE);

            //adjust cover height
            ViewGroup.LayoutParams lp = coverIv.getLayoutParams();
            ((FrameLayout.LayoutParams) lp).height = coverWidth;
            coverIv.setLayoutParams(lp);
        }

        @Override
        public void bindData(int position) {
            ApplyWordInfo applyWord = (ApplyWordInfo) mDataList.get(position);
            // The tag remembers the last cover loaded; adding "" turns a null tag into the string
            // "null", so a freshly created view still compares, and rebinding the same cover skips
            // another image load.
            if (!(itemView.getTag() + "").equals(applyWord.cover)) {
                itemView.setTag(applyWord.cover);
                ImageLoader2.Companion.getInstance().loadImage(mContext, applyWord.cover, coverIv);
            }

            stateTv.setText(formatter.getApplyStatusText(mContext, applyWord.result));
            // Result 2 gets a red label and every other result green, while the text comes from
            // WordPrefs.getApplyStatusText.
            if(applyWord.result == 2){
                stateTv.setBackgroundColor(mContext.getResources().getColor(R.color.base_red));
            }else{
                stateTv.setBackgroundColor(mContext.getResources().getColor(R.color.base_green));
            }

        }
    }


}
