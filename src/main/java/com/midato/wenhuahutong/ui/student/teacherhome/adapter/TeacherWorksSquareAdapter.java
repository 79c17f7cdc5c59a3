/*
 * Feeds a teacher row's horizontal RecyclerView with one ImageView per work cover. Each holder's
 * view is a bare ImageView created in code. bindWork loads the cover or clears the image, then
 * attaches a click that opens that work's detail screen. A null works list yields no items.
 */
package com.midato.wenhuahutong.ui.student.teacherhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;

import java.util.ArrayList;

public class TeacherWorksSquareAdapter extends RecyclerView.Adapter<TeacherWorksSquareAdapter.WorkViewHolder> {

    private Context context;
    private ArrayList<WorksInfo> works;

    public TeacherWorksSquareAdapter(Context context, ArrayList<WorksInfo> works) {
        this.context = context;
        this.works = works;
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        bindWork(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindWork is not reached for it.
        return works == null ? 0 : works.size();
    }

    class WorkViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;

        public WorkViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder's whole item view is the ImageView itself, so the cast matches what
            // newViewHolder creates.
            coverView = (ImageView) itemView;
        }
    }

    public WorkViewHolder newViewHolder(ViewGroup parent, int which) {
        ImageView coverView = new ImageView(parent.getContext());
        return new WorkViewHolder(coverView);
    }

    public void bindWork(WorkViewHolder holder, int position) {
        if (works != null) {
            WorksInfo worksInfo = works.get(position);
            if (!TextUtils.isEmpty(worksInfo.cover)) {
                ImageLoader2.Companion.getInstance().loadCover(context, worksInfo.cover, holder.coverView);
            } else {
                // Clearing the drawable keeps a recycled view from showing the previous work's
                // cover.
                holder.coverView.setImageDrawable(null);
            }

            // Reset on each bind so the click opens the work now shown in this recycled view.
            holder.coverView.setOnClickListener((e) -> {
                onWorkClick(worksInfo, e);
            });
        }
    }

    private void onWorkClick(WorksInfo works, View view) {
        IntentNavigator.getInstance().openWorksDetail(context, works.worksId);
    }
}
