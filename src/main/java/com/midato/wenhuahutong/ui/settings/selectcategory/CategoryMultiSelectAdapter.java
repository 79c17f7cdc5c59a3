/*
 * Shows a list of ClassifyInfo entries as image tiles and lets the user pick up to a fixed number
 * of them. The caller passes the category list by reference and can fill it later, then call
 * refreshSelection, which rebuilds the selection from the default ids and redraws every row. Each
 * tap toggles an entry in a private selection list, redraws the grid and hands the id-sorted
 * selection to the registered listener.
 */
package com.midato.wenhuahutong.ui.settings.selectcategory;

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

public class CategoryMultiSelectAdapter extends RecyclerView.Adapter<CategoryMultiSelectAdapter.CategoryViewHolder>
        implements Comparator<ClassifyInfo> {

    private static final String TAG = CategoryMultiSelectAdapter.class.getSimpleName();

    private Context context;

    private List<ClassifyInfo> categories;

    private int maxSelectNum;

    /**
     * Ids to preselect. They are applied only by refreshSelection, and only when the list is
     * non-empty.
     */
    private List<Integer> defaultIds;

    /**
     * Current picks. Membership is tested with contains and remove, so ClassifyInfo.equals decides
     * which entry matches; restored picks are the very objects held in categories.
     */
    private ArrayList<ClassifyInfo> selectedList = new ArrayList<>();

    private OnSelectChangeListener listener;

    public CategoryMultiSelectAdapter(Context context,
                                      List<ClassifyInfo> categories, int maxSelectNum,
                                      List<Integer> defaultIds) {
        this.context = context;
        this.categories = categories;
        this.maxSelectNum = maxSelectNum;
        this.defaultIds = defaultIds;
    }

    public void refreshSelection() {
        if (defaultIds != null && defaultIds.size() > 0) {
            restoreSelection(defaultIds);
        }

        notifyDataSetChanged();
    }

    /**
     * For each default id, in the order given, adds the first category with that id. Ids with no
     * match are skipped, and a repeated id adds its entry again. Any exception is printed and
     * keeps whatever was added before it.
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
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_multi, parent, false);

        return new CategoryViewHolder(view);
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        final ClassifyInfo info = categories.get(position);
        if (selectedList.contains(info)) {
            holder.selectMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.GONE);
        }

        // The holder's tag records the id it last showed, so the image is reloaded only when the
        // holder is reused for another entry. A fresh holder has a null tag, which becomes the
        // string "null" and never equals an id string such as "7".
        String tag = holder.itemView.getTag() + "";
        if (!String.valueOf(info.id).equals(tag)) {
            holder.itemView.setTag(info.id);
            ImageLoader2.getInstance().loadImage(context, info.imgSquare, holder.image);
        }


        // The listener is set again on each bind, so it captures the entry the holder currently
        // shows.
        holder.itemView.setOnClickListener((v) -> {
            onItemClick(info, v);
        });
    }

    /**
     * Toggles the entry. A selected entry is removed, and an unselected one is added only while
     * fewer than maxSelectNum are picked. With a limit of 3 and 3 picked, tapping a fourth only
     * shows the limit toast, yet the listener is still called.
     */
    private void onItemClick(ClassifyInfo info, View v) {
        LogUtil.info(TAG, "----->onClick: " + info.name);
        LogUtil.info(TAG, "----->isSelect: " + info.isSelected);

        if (selectedList.contains(info)) {
            selectedList.remove(info);
        } else if (selectedList.size() < maxSelectNum) {
            selectedList.add(info);
        } else {
            ToastUtils.showToast(context,
                    context.getString(R.string.select_category_max_hint, maxSelectNum));
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(getSelectedCategories());
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sorts the selection list itself in place by ascending id and returns that same list.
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

    /**
     * Orders by id: ids 5 and 3 give 1, ids 3 and 5 give -1, and equal ids give 0.
     */
    public int compareById(ClassifyInfo info, ClassifyInfo info2) {
        if (info.id < info2.id) {
            return -1;
        } else if (info.id > info2.id) {
            return 1;
        } else {
            return 0;
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageView selectMark;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            selectMark = (ImageView) itemView.findViewById(R.id.select_mark);
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSelectChangeListener {

        void onSelectionChanged(List<ClassifyInfo> selectedCategories);
    }
}
