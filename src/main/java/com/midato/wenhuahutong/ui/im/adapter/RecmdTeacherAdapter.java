/*
 * Shows recommended teachers in a RecyclerView, with optional header and footer views placed
 * around the teacher rows. getItemViewType, getItemCount, isHeader, isFooter and toDataPosition
 * all work out positions from whether headerView and footerView are null. bindItem fills only the
 * teacher rows, converting the adapter position to an index into teachers. Row taps and button
 * taps go to a TeacherClickListener with that index.
 */
package com.midato.wenhuahutong.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.utils.ClassifyManager;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.ImageUtils;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.List;

/**
 * 推荐老师列表的适配器
 */

public class RecmdTeacherAdapter extends RecyclerView.Adapter<RecmdTeacherAdapter.TeacherViewHolder> {
    private static final String logTag = RecmdTeacherAdapter.class.getSimpleName();

    private Context context;
    private List<SimpleUserInfo> teachers;
    /**
     * Either view may be null. The position arithmetic elsewhere shifts by one for each view that
     * is present.
     */
    private final View headerView;
    private final View footerView;

    /**
     * Turns a teacher's category list into the display text shown under the name.
     */
    private ClassifyManager classifyManager;

    /**
     * Both methods receive an index into the teachers list, not an adapter position.
     */
    public interface TeacherClickListener {
        void onItemClick(int position);

        void onButtonClick(int position);
    }

    private TeacherClickListener clickListener;

    public RecmdTeacherAdapter(Context context, List<SimpleUserInfo> teachers, View headerView, View footerView) {
        this.context = context;
        this.teachers = teachers;
        this.headerView = headerView;
        this.footerView = footerView;

        classifyManager = new ClassifyManager(context);
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public TeacherViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's views and skip the subview lookup, so their
        // fields stay null; bindItem returns before touching them.
        if (viewType == 0) {
            return new TeacherViewHolder(headerView, false);
        } else if (viewType == 1) {
            return new TeacherViewHolder(footerView, false);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recmd_teacher, parent, false);
        return new TeacherViewHolder(view, true);
    }

    public void bindItem(TeacherViewHolder holder, int position) {
        LogUtil.info(logTag, "----->onBindViewHolder position: " + position);
        if (isHeader(position) || isFooter(position)) {
            LogUtil.info(logTag, "----->isHeader isFooter: " + position);
            return;
        }

        // Maps an adapter position to a teachers index: with a header, position 3 is teacher 2,
        // and without one it is teacher 3.
        final int dataPos = toDataPosition(position);

        SimpleUserInfo teacher = teachers.get(dataPos);

        ImageLoader2.getInstance().loadImage(context, teacher.portrait, holder.portrait);
        ImageUtils.showUserBadge(holder.typeIcon, teacher.userType, teacher.userId);

        holder.nameView.setText(teacher.nickName);
        holder.categoryView.setText(classifyManager.getCategoryNames(teacher.categoryList));

        // Both listeners get dataPos, which the caller can use directly on its own list.
        holder.button.setOnClickListener(view -> onButtonClick(dataPos, view));
        holder.itemView.setOnClickListener(view -> onItemClick(dataPos, view));
    }

    private void onButtonClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onButtonClick(position);
        }
    }

    private void onItemClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view types are 0 for the header, 1 for the footer and 2 for a teacher row, and
        // createItemHolder branches on the same numbers.
        if (isHeader(position)) {
            return 0;
        } else if (isFooter(position)) {
            return 1;
        }

        return 2;
    }

    @Override
    public int getItemCount() {
        // With 5 teachers, the count is 7 with both header and footer, 6 with only one of them,
        // and 5 with neither. A null list counts as zero teachers.
        if (hasHeader() && hasFooter()) {
            return teachers != null ? (teachers.size() + 2) : 2;
        }

        if (!hasHeader() && !hasFooter()) {
            return teachers == null ? 0 : teachers.size();
        }

        return teachers != null ? (teachers.size() + 1) : 1;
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

    public boolean isFooter(int position) {
        int size = teachers == null ? 0 : teachers.size();
        // The footer sits right after the last teacher. With 5 teachers it is position 6 when
        // there is a header and position 5 when there is not; with no footer this always returns
        // false.
        return hasHeader() ? (hasFooter() && size + 1 == position) : (hasFooter() && size == position);
    }

    private int toDataPosition(int position) {
        return hasHeader() ? (position - 1) : position;
    }

    public void setClickListener(TeacherClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder {

        public ImageView portrait;
        public ImageView typeIcon;
        public TextView nameView;
        public TextView categoryView;
        public Button button;

        public TeacherViewHolder(View itemView, boolean bindViews) {
            super(itemView);
            if (bindViews) {
                bindViews(itemView);
            }
        }

        private void bindViews(View itemView) {
            portrait = (ImageView) itemView.findViewById(R.id.portrait);
            typeIcon = (ImageView) itemView.findViewById(R.id.type_icon);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            categoryView = (TextView) itemView.findViewById(R.id.category);

            // The per-row button, whose click is routed to onButtonClick separately from the row
            // click.
            button = (Button) itemView.findViewById(R.id.btn);
        }
    }
}
