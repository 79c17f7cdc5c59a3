/*
 * Renders a load-more list of teacher rows, each with a portrait, name, student and fan counts,
 * city, category labels and a horizontal strip of work covers. BaseLoadMoreAdapter obtains holders
 * through initViewHolder and inflates item_teachers for content rows. TeacherViewHolder.initView
 * finds the views and sets up the strip once per holder, and bindData fills them for a position.
 * The portrait and works strip reload only when the row's tag differs from the teacher's user id,
 * while text, labels and the click listener are reapplied on every bind. Tapping a row opens that
 * teacher's home page.
 */
package com.midato.wenhuahutong.ui.student.teacherhome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.divider.VerticalDividerItemDecoration;
import com.midato.wenhuahutong.model.TeacherInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter extends BaseLoadMoreAdapter {

    /**
     * Field initializers run after the superclass constructor, so mContext here has whatever value
     * BaseLoadMoreAdapter's constructor left in it.
     */
    private ClassifyManager classifyManager = new ClassifyManager(mContext);

    public TeacherListAdapter(Context context, List dataList, LoadMoreListener
            loadMoreListener) {
        // The public constructor always passes a null head layout.
        this(context, dataList, null, loadMoreListener);
    }

    private TeacherListAdapter(Context context, List<TeacherInfo> dataList, View headLayout,
                               LoadMoreListener loadMoreListener) {
        super(context, dataList, headLayout, loadMoreListener);
    }

    @Override
    public BaseAdapter.BaseViewHolder initViewHolder(View v, int viewType, boolean isContentType) {
        return newViewHolder(v, viewType, isContentType);
    }

    /**
     * There is only one row type, so viewType is ignored.
     */
    public TeacherViewHolder newViewHolder(View v, int viewType, boolean isContentType) {
        return new TeacherViewHolder(v, isContentType);
    }

    class TeacherViewHolder extends BaseViewHolder {

        private ImageView portraitView;
        private TextView nameView;
        private TextView studentCountView;
        private TextView fansCountView;
        private TextView cityView;
        private LinearLayout labelContainer;
        private RecyclerView worksRecyclerView;

        public TeacherViewHolder(View view, boolean isContentType) {
            super(view, isContentType);
        }

        @Override
        public void initView(View v) {
            portraitView = v.findViewById(R.id.portrait);
            nameView = v.findViewById(R.id.name);
            studentCountView = (TextView) v.findViewById(R.id.student_cnt);
            fansCountView = (TextView) v.findViewById(R.id.fans_cnt);
            cityView = v.findViewById(R.id.city);
            labelContainer = v.findViewById(R.id.label_container);
            worksRecyclerView = v.findViewById(R.id.works_recycler_view);
            worksRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView
                    .HORIZONTAL, false));
            worksRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                    .color(Color.TRANSPARENT)
                    .size(mContext.getResources().getDimensionPixelSize(R.dimen
                            .teachers_item_works_spacing))
                    .build());
        }

        @Override
        public void bindData(int position) {
            // The cast requires every entry in mDataList to be a TeacherInfo.
            TeacherInfo item = (TeacherInfo) mDataList.get(position);
            // the tag holds the user id the images were last loaded for
            if (!(itemView.getTag() + "").equals(item.userId)) {
                itemView.setTag(item.userId);
                ImageLoader2.Companion.getInstance().loadPortrait(mContext, item.portrait, portraitView);

                ArrayList<WorksInfo> worksInfos = item.workList;
                if (worksInfos != null && worksInfos.size() > 0) {
                    worksRecyclerView.setVisibility(View.VISIBLE);
                    // A fresh strip adapter is built only when the row switches to a different
                    // teacher.
                    TeacherWorksSquareAdapter worksSquareAdapter = new TeacherWorksSquareAdapter
                            (mContext, worksInfos);
                    worksRecyclerView.setAdapter(worksSquareAdapter);
                } else {
                    worksRecyclerView.setVisibility(View.GONE);
                }
            }

            // The real name is preferred, and the nickname is used when the real name is null or
            // empty.
            String name = item.realName;
            if (TextUtils.isEmpty(name)) {
                name = item.nickName;
            }
            nameView.setText(name);

            studentCountView.setText(mContext.getString(R.string.student_cnt_format, AppUtils
                    .formatCount(item.studentNum)));
            fansCountView.setText(mContext.getString(R.string.fans_cnt_format, AppUtils
                    .formatCount(item.fansCount)));

            String city = item.city;
            if (!TextUtils.isEmpty(city)) {
                cityView.setText(city);
            } else {
                cityView.setText(R.string.unknown);
            }

            addCategoryLabels(item.categoryList);

            // Reset on each bind so the lambda captures the teacher now bound to this recycled
            // row.
            itemView.setOnClickListener((view) -> {
                onItemClick(item, view);
            });
        }

        private void onItemClick(TeacherInfo teacher, View view) {
            IntentNavigator.getInstance().openHomePage(mContext, teacher.userId);
        }

        /**
         * Inflates one label per category id and names it through classifyManager. The labels keep
         * their list order.
         */
        private void addCategoryLabels(ArrayList<Integer> categoryList) {
            // Old labels are removed first, also for a null list, so a recycled row doesn't keep
            // labels from its previous teacher.
            labelContainer.removeAllViews();
            if (categoryList != null) {
                for (int i = 0; i < categoryList.size(); i++) {
                    int categoryId = categoryList.get(i);
                    String categoryName = classifyManager.getCategoryName(categoryId);
                    TextView label = (TextView) LayoutInflater.from(mContext).inflate(R.layout
                            .item_category_label, labelContainer, false);
                    label.setText(categoryName);

                    // The first label sits flush at the start and each later one gets a 20-pixel
                    // left margin. For example, ids [3, 5, 8] give margins 0, 20 and 20.
                    int margin = 20;
                    if (i == 0) {
                        margin = 0;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label
                            .getLayoutParams();
                    // Overrides the inflated size with wrap_content in both directions before the
                    // label is added.
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.setMargins(margin, 0, 0, 0);
                    labelContainer.addView(label, layoutParams);
                }
            }
        }
    }

    @Override
    public int getContentViewLayout(int viewType) {
        // Every content row uses the same layout, whatever the view type.
        return R.layout.item_teachers;
    }
}
