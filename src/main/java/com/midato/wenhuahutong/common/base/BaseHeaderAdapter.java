/*
 * Base RecyclerView adapter whose subclasses supply a header layout id and may override the header
 * count; its view holders must extend the nested holder type.
 */
package com.midato.wenhuahutong.common.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHeaderAdapter<BHVH extends BaseHeaderAdapter.BaseHeaderViewHolder>
        extends RecyclerView.Adapter<BHVH> {

    /**
     * Both fields are filled by calling overridable methods during construction, before any
     * subclass constructor body runs, so overrides must not read subclass fields.
     */
    private final int headerCount = getDefaultHeaderCount();
    private final int headerLayoutId = getHeaderLayoutId();

    protected BaseHeaderAdapter() {
    }

    protected abstract int getHeaderLayoutId();

    protected int getDefaultHeaderCount() {
        // A count of -1 is returned unless a subclass overrides this.
        return -1;
    }

    public abstract static class BaseHeaderViewHolder extends RecyclerView.ViewHolder {

        protected BaseHeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

}
