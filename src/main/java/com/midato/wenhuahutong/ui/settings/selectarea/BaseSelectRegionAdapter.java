/*
 * Binds a list of RegionInfo to RecyclerView rows, each row a single TextView showing the region's
 * name. Taps go to a RegionSelectListener along with the tapped position and its RegionInfo. The
 * list is held by reference, so a caller that changes it must call notifyDataSetChanged for the
 * rows to follow.
 */
package com.midato.wenhuahutong.ui.settings.selectarea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.RegionSelectListener;
import com.midato.wenhuahutong.model.RegionInfo;

import java.util.ArrayList;

public class BaseSelectRegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the owning fragment rather than copied. When it is null, getItemCount reports no
     * rows.
     */
    private ArrayList<RegionInfo> regions;

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private RegionSelectListener listener;

    public BaseSelectRegionAdapter(ArrayList<RegionInfo> list) {
        regions = list;
    }

    public void setItemClickListener(RegionSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    public RegionViewHolder createRegionViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_common_list_with_textview, parent, false);
        return new RegionViewHolder(itemView);
    }

    public void bindRegionViewHolder(@NonNull RegionViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RegionViewHolder instances.
        bindRegionViewHolder((RegionViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRegionViewHolder(parent, viewType);
    }

    class RegionViewHolder extends RecyclerView.ViewHolder {

        private TextView itemText;

        public RegionViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root view must itself be a TextView, or this cast throws
            // ClassCastException.
            itemText = (TextView) itemView;
        }

        public void bind(final int position) {
            RegionInfo info = regions.get(position);
            itemText.setText(info.name);
            // The lambda captures the position at bind time, so the listener gets the index this
            // holder was last bound to.
            itemText.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View view) {
            if (listener != null) {
                // Looks the item up again at tap time, so it reports whatever the shared list
                // holds at that index now.
                listener.onRegionSelected(position, regions.get(position));
            }
        }

    }

}
