/*
 * Renders teacher cards showing a portrait, name, works count, city, recommendation tag, category
 * labels and a cover image with a colour placeholder. The base adapter asks initViewHolder for a
 * holder; the holder's initView looks up the card's views once, and bindData fills them from the
 * TeacherInfo at that position in mDataList. A tap on a card passes its position to
 * itemClickListener when one is set.
 */
package com.midato.wenhuahutong.ui.teacher.category;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.model.TeacherInfo;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.GenderUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;

import java.util.ArrayList;

public class RecmdTeacherAdapter extends BaseAdapter {

    /**
     * Turns the category ids on each teacher into the display names used for the label chips.
     */
    private ClassifyManager classifyManager = new ClassifyManager(mContext);

    protected RecmdTeacherAdapter() {
        super(null, null);
    }

    @Override
    public BaseViewHolder initViewHolder(View rootView, int viewType, boolean isContentType) {
        // Delegates to createViewHolder, so every row is a TeacherViewHolder whatever the view
        // type.
        return createViewHolder(rootView, viewType, isContentType);
    }

    public TeacherViewHolder createViewHolder(View rootView, int viewType, boolean isContentType) {
        return new TeacherViewHolder(rootView, isContentType);
    }

    @Override
    public int getContentViewLayout(int viewType) {
        // All view types use the same card layout.
        return R.layout.item_category_teacher_recmd;
    }

    class TeacherViewHolder extends BaseViewHolder {

        TextView nameView;
        TextView worksCountView;
        TextView cityView;
        TextView tagView;
        ImageView imageView;
        ImageView portraitView;
        LinearLayout labelContainer;

        public TeacherViewHolder(View itemView, boolean isContentType) {
            super(itemView, isContentType);
        }

        @Override
        public void initView(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.name);
            worksCountView = (TextView) itemView.findViewById(R.id.works_count);
            cityView = (TextView) itemView.findViewById(R.id.city);
            tagView = (TextView) itemView.findViewById(R.id.tag_view);
            imageView = (ImageView) itemView.findViewById(R.id.img_view);
            portraitView = (ImageView) itemView.findViewById(R.id.portrait);
            labelContainer = (LinearLayout) itemView.findViewById(R.id.label_container);
        }

        @Override
        public void bindData(int position) {
            // mDataList must hold TeacherInfo objects, or this cast fails.
            TeacherInfo teacherInfo = (TeacherInfo) mDataList.get(position);

            ImageLoader2.Companion.getInstance().loadImage(mContext, teacherInfo.portrait, portraitView);
            nameView.setText(teacherInfo.nickName);
            // Appending an empty string turns the count into text, so setText takes it as
            // characters rather than as a resource id.
            worksCountView.setText(teacherInfo.worksCnt + "");

            String city = teacherInfo.city;
            // A null or empty city falls back to the "unknown" string.
            if (!TextUtils.isEmpty(city)) {
                cityView.setText(city);
            } else {
                cityView.setText(R.string.unknown);
            }

            // An empty tag name hides the tag with INVISIBLE, which keeps its space in the layout.
            // recmdType 4 gets a green background, and every other type with a name gets red.
            String tag = GenderUtils.getRecommendTypeName(mContext, teacherInfo.recmdType);
            if (!TextUtils.isEmpty(tag)) {
                tagView.setVisibility(View.VISIBLE);
                if (4 == teacherInfo.recmdType) {
                    tagView.setBackgroundColor(mContext.getResources().getColor(R.color.base_green));
                } else {
                    tagView.setBackgroundColor(mContext.getResources().getColor(R.color.base_red));
                }
                tagView.setText(tag);
            } else {
                tagView.setVisibility(View.INVISIBLE);
            }

            bindCategoryLabels(teacherInfo.categoryList);

            // While the cover loads, the placeholder is a solid colour built from the teacher's
            // red, green and blue values.
            ImageLoader2.Companion.getInstance().loadImage(mContext, teacherInfo.cover, imageView,
                    new ColorDrawable(AppUtils.getColor(mContext, teacherInfo.colorR, teacherInfo.colorG, teacherInfo.colorB)));

            // The listener is set again on each bind, so a recycled card reports the position it
            // was last bound to.
            itemView.setOnClickListener(v -> onItemViewClick(position, v));
        }

        private void onItemViewClick(int position, View v) {
            if (RecmdTeacherAdapter.this.itemClickListener != null) {
                RecmdTeacherAdapter.this.itemClickListener.onItemClick(position);
            }
        }

        private void bindCategoryLabels(ArrayList<Integer> categories) {
            if (categories != null) {
                // The labels are rebuilt on each bind, and removeAllViews drops the chips left by
                // the row this holder showed before.
                labelContainer.removeAllViews();
                for (int i = 0; i < categories.size(); i++) {
                    String category = classifyManager.getCategoryName(categories.get(i));
                    // Inflating with the container as parent but without attaching gives the chip
                    // LinearLayout parameters, which the cast below relies on.
                    TextView labelView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_category_label, labelContainer, false);
                    labelView.setText(category);
                    // Only chips after the first get a left margin, 20 in pixels, so three labels
                    // get margins of 0, 20 and 20.
                    int h = 20;
                    if (i == 0) {
                        h = 0;
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.setMargins(h, 0, 0, 0);
                    labelContainer.addView(labelView, params);
                }
            }
        }
    }

    /**
     * Callback that receives the adapter position of a tapped card.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener itemClickListener;

}
