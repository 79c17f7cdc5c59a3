/*
 * Provides the same toggle-and-limit selection as the category adapter, with an optional header
 * view and footer view around the entries. When a header is present, each entry moves down one
 * position, and the footer follows the last entry. getItemViewType marks rows as header, footer or
 * entry. inflateViewHolder wraps the supplied header or footer instance and inflates a tile only
 * for entries, and bindItem skips header and footer rows. A tap redraws just the tapped row, then
 * the listener receives the id-sorted selection.
 */
package com.midato.wenhuahutong.ui.settings.selectinterest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InterestMultiSelectAdapter extends RecyclerView.Adapter<InterestMultiSelectAdapter.InterestViewHolder>
        implements Comparator<ClassifyInfo> {

    private static final String TAG = InterestMultiSelectAdapter.class.getSimpleName();

    private Context context;

    private List<ClassifyInfo> categories;

    private int maxSelectNum;

    private List<Integer> defaultIds;

    private ArrayList<ClassifyInfo> selectedList = new ArrayList<>();

    private OnSelectChangeListener listener;

    /**
     * This is a single instance supplied by the caller; null means there is no header row. The
     * footer field below follows the same rule.
     */
    private final View headerView;

    private final View footerView;

    public InterestMultiSelectAdapter(Context context,
                                      List<ClassifyInfo> categories, int maxSelectNum,
                                      List<Integer> defaultIds, View headerView, View footerView) {
        this.context = context;
        this.categories = categories;
        this.maxSelectNum = maxSelectNum;
        this.defaultIds = defaultIds;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    public void refreshSelection() {
        if (defaultIds != null && defaultIds.size() > 0) {
            restoreSelection(defaultIds);
        }

        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from the default ids by adding the first entry with each id.
     * Unmatched ids are skipped, and any exception is printed, keeping the picks added so far.
     */
    private void restoreSelection(List<Integer> defaultIds) {
        try {
            selectedList.clear();
            for (int id : defaultIds) {
                for (ClassifyInfo info : categories) {
                    if (id == info.id) {
                        selectedList.add(info);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(InterestViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Types 0 and 1 wrap the header and footer without looking up child views, so their image and
     * selectMark stay null. Only type 2 inflates a tile and finds those views.
     */
    public InterestViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new InterestViewHolder(headerView, false);
        } else if (viewType == 1) {
            return new InterestViewHolder(footerView, false);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_interest_guide, parent, false);

            return new InterestViewHolder(view, true);
        }
    }

    public void bindItem(InterestViewHolder holder, int position) {
        LogUtil.info(TAG, "----->onBindViewHolder position: " + position);
        // Header and footer rows hold no data, and their holders have no image views, so binding
        // stops here.
        if (isHeader(position) || isFooter(position)) {
            LogUtil.info(TAG, "----->isHeader isFooter: " + position);
            return;
        }

        // With a header, adapter position 3 maps to entry 2. Without one, the two positions are
        // the same.
        final int dataPos = toDataPosition(position);
        final ClassifyInfo info = categories.get(dataPos);
        if (selectedList.contains(info)) {
            holder.selectMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.GONE);
        }

        // Reloads the image only when this holder last showed a different id, as tracked by the
        // tag.
        String tag = holder.itemView.getTag() + "";
        if (!String.valueOf(info.id).equals(tag)) {
            holder.itemView.setTag(info.id);
            ImageLoader2.getInstance().loadImage(context, info.imgSquare, holder.image);
        }

        // The adapter position is captured so a tap can redraw just this row.
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(info, position, v);
        });
    }

    private void onItemClick(ClassifyInfo info, int position, View v) {
        LogUtil.info(TAG, "----->onClick: " + info.name);
        LogUtil.info(TAG, "----->isSelect: " + info.isSelected);

        // A selected entry is removed. An unselected one is added only below maxSelectNum;
        // otherwise the limit toast appears and the selection is unchanged.
        if (selectedList.contains(info)) {
            selectedList.remove(info);
        } else if (selectedList.size() < maxSelectNum) {
            selectedList.add(info);
        } else {
            ToastUtils.showToast(context,
                    context.getString(R.string.select_category_max_hint, maxSelectNum));
        }

        // Only the tapped row is redrawn, because a toggle changes no other row's mark.
        notifyItemChanged(position);
        if (listener != null) {
            listener.onSelectionChanged(getSelectedCategories());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return 0;
        } else if (isFooter(position)) {
            return 1;
        }

        return 2;
    }

    /**
     * With a header, a footer and 5 entries there are 7 rows; with only one of the two there are
     * 6; with neither there are 5. A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        if (hasHeader() && hasFooter()) {
            return categories != null ? 2 + categories.size() : 2;
        } else if (hasHeader() || hasFooter()) {
            return categories != null ? 1 + categories.size() : 1;
        }

        return categories == null ? 0 : categories.size();
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    public boolean isHeader(int position) {
        return hasHeader() && position == 0;
    }

    private boolean hasFooter() {
        return footerView != null;
    }

    /**
     * With 5 entries, the footer is at position 6 when a header exists and at position 5 when it
     * does not.
     */
    public boolean isFooter(int position) {
        int size = categories != null ? categories.size() : 0;
        if (hasHeader()) {
            return hasFooter() && position == size + 1;
        }

        return hasFooter() && position == size;
    }

    private int toDataPosition(int position) {
        return hasHeader() ? position - 1 : position;
    }

    /**
     * Sorts the selection list in place by ascending id and returns that same list.
     */
    public ArrayList<ClassifyInfo> getSelectedCategories() {
        if (selectedList.size() > 0) {
            Collections.sort(selectedList, this);
        }

        return selectedList;
    }

    @Override
    public int compare(ClassifyInfo o1, ClassifyInfo o2) {
        return compareById(o1, o2);
    }

    public int compareById(ClassifyInfo info, ClassifyInfo info2) {
        if (info.id < info2.id) {
            return -1;
        } else if (info.id > info2.id) {
            return 1;
        } else {
            return 0;
        }
    }

    class InterestViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageView selectMark;

        /**
         * initViews is false for header and footer holders, which have no tile views.
         */
        public InterestViewHolder(View itemView, boolean initViews) {
            super(itemView);

            if (initViews) {
                bindViews(itemView);
            }
        }

        private void bindViews(View itemView) {
            image = (ImageView) itemView.findViewById(R.id.image);
            selectMark = (ImageView) itemView.findViewById(R.id.select_mark);
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Ids are the row positions, with header and footer included.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnSelectChangeListener {

        void onSelectionChanged(List<ClassifyInfo> selectedCategories);
    }
}
