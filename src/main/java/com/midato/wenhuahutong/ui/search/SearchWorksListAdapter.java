/*
 * Renders WorksInfo items as search result rows with a cover image, a category name and a title
 * that has keyword matches coloured. Rows go through BaseLoadMoreAdapter's hooks: initViewHolder
 * makes a ViewHolder, initView finds its views once, and bindData fills them for each position
 * from mDataList. The keyword and the highlight colour are fixed when the adapter is built.
 */
package com.midato.wenhuahutong.ui.search;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.SpanUtils;

import java.util.List;

public class SearchWorksListAdapter extends BaseLoadMoreAdapter<WorksInfo, BaseAdapter.BaseViewHolder> {

    private static final String TAG = SearchWorksListAdapter.class.getSimpleName();

    private ClassifyManager classifyManager;
    private String keyword;
    /**
     * A single span instance, coloured base_blue, is passed to SpanUtils.highlightAll for every
     * row.
     */
    private ForegroundColorSpan highlightSpan;

    public SearchWorksListAdapter(Context context, List<WorksInfo> dataList,
                           String keyword, BaseLoadMoreAdapter.LoadMoreListener loadMoreListener) {
        super(context, dataList, loadMoreListener);
        this.keyword = keyword;
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.base_blue));

        // Built from the inherited mContext after super has run.
        classifyManager = new ClassifyManager(mContext);
    }

    @Override
    protected ViewHolder initViewHolder(View contentView, int viewType, boolean isContentType) {
        return new ViewHolder(contentView, isContentType);
    }

    @Override
    protected int getContentViewLayout(int type) {
        // Every row type uses the same cell layout, because the type is ignored.
        return R.layout.item_search_works_cell;
    }

    class ViewHolder extends BaseAdapter.BaseViewHolder {

        private TextView nameText, classifyText;

        private ImageView coverImage;

        public ViewHolder(View view, boolean isContentType) {
            super(view, isContentType);
        }

        @Override
        public void initView(View view) {
            nameText = (TextView) view.findViewById(R.id.item_search_name_tv);
            classifyText = (TextView) view.findViewById(R.id.item_search_classify_tv);
            coverImage = (ImageView) view.findViewById(R.id.item_search_image);
        }

        @Override
        public void bindData(int position) {

            WorksInfo data = mDataList.get(position);

            // A null keyword shows the plain title; any non-null keyword, even an empty one, goes
            // through highlightAll.
            if (keyword != null) {
                nameText.setText(SpanUtils.highlightAll(data.title,
                        keyword, highlightSpan));
            } else {
                nameText.setText(data.title);
            }
            // The category code is shown as the name ClassifyManager returns for it.
            classifyText.setText(classifyManager.getCategoryName(data.category));
            // The cover is requested through ImageLoader2's shared instance on every bind,
            // including when a holder is reused.
            ImageLoader2.Companion.getInstance().loadImage(mContext, data.cover, coverImage);
        }
    }

}
