/*
 * Supplies ViewPager pages, one per group of news sources, each a RelativeLayout of clickable
 * source labels in a four-column grid. Label sizes are fixed at construction from screen width,
 * density and the horizontal margin. Clicks reach an optional listener as the page position and
 * the label's index within its group. Each page is built fresh in instantiateItem, and its root
 * view serves as its own page key.
 */
package com.midato.wenhuahutong.ui.news.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.AutoScaleTextView;
import com.midato.wenhuahutong.model.NewsSourceInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsSourcePagerAdapter extends PagerAdapter {

    private static final String TAG = NewsSourcePagerAdapter.class.getSimpleName();

    private Context context;

    /**
     * Each inner list fills one page, and a null outer list gives zero pages.
     */
    private ArrayList<List<NewsSourceInfo>> sourceGroups;

    private int margin;
    private int itemWidth;
    private int itemHeight;

    public interface OnItemClickListener {
        void onItemClick(int position, int index);
    }

    private OnItemClickListener onItemClickListener;

    public NewsSourcePagerAdapter(Context context, ArrayList<List<NewsSourceInfo>> sourceGroups) {
        this.context = context;
        this.margin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        // Four columns and five margins share the screen width. For example, a 1080 px screen with
        // 48 px margins gives (1080 - 240) / 4 = 210 px per label.
        itemWidth = (App.getInstance().getSessionManager().getScreenWidth() - margin * 5) / 4;
        // Label height is 30 density-independent units converted to pixels, with the fraction
        // truncated.
        itemHeight = (int) (App.getInstance().getSessionManager().getDensity() * 30.0F);
        setSourceGroups(sourceGroups);
    }

    @Override
    public int getCount() {
        return sourceGroups == null ? 0 : sourceGroups.size();
    }

    private void setSourceGroups(ArrayList<List<NewsSourceInfo>> sourceGroups) {
        this.sourceGroups = sourceGroups;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their root view, which is what instantiateItem returns.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        List<NewsSourceInfo> items = sourceGroups.get(position);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i=0;i<items.size();i++) {
            AutoScaleTextView tv = new AutoScaleTextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(context.getResources().getColor(R.color.text_color_gray_dark));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_small));
            tv.setBackgroundResource(R.drawable.news_source_bg);

            tv.setText(items.get(i).name);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The column is i % 4. With 210 px labels and 48 px margins, the third label (i = 2)
            // starts at 48 + 2 * 258 = 564 px.
            params.leftMargin = margin+(i%4)*(itemWidth+margin);
            // first four sources on the top row, the rest on the bottom row
            if (i < 4) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            tv.setLayoutParams(params);
            // The index is copied to a final local for the lambda, and position is captured too,
            // so a click reports the page it was built on.
            final int index = i;
            tv.setOnClickListener(v -> onItemClicked(position, index, v));
            layout.addView(tv);
        }
        container.addView(layout);
        return layout;
    }

    private void onItemClicked(int page, int index, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(page, index);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be set at any time; clicks that arrive while no listener is set are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
