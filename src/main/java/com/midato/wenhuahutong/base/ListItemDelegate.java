package com.midato.wenhuahutong.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

/**
 * delegate for list data
 */

public abstract class ListItemDelegate<I extends T, T, VH extends RecyclerView.ViewHolder> extends AdapterDelegate<List<T>> {

    @Override
    protected final boolean isForViewType(@NonNull List<T> items, int position) {
        // The bounds check comes first, so a position past the list end matches nothing instead of
        // throwing.
        return position < items.size() && isForItem(items.get(position), items, position);
    }

    protected abstract boolean isForItem(@NonNull T item, @NonNull List<T> items, int position);

    @NonNull
    @Override
    protected abstract VH onCreateViewHolder(@NonNull ViewGroup parent);

    @Override
    protected final void onBindViewHolder(@NonNull List<T> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (position < items.size()) {
            // These casts are unchecked, so isForItem must only accept items of type I.
            bindItem((I) items.get(position), (VH) holder, payloads);
        }
    }

    protected abstract void bindItem(@NonNull I item, @NonNull VH holder, @NonNull List<Object> payloads);
}
