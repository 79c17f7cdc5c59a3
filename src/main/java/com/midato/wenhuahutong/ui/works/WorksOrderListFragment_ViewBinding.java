/*
 * Fills the fragment's recycler and refresh-layout fields from the inflated view by id, and sets
 * them back to null on unbind.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class WorksOrderListFragment_ViewBinding implements Unbinder {
	private WorksOrderListFragment target;

	public WorksOrderListFragment_ViewBinding(WorksOrderListFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, when the id is missing or the view has
		// another type.
		target.mRecyclerView =
				Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mSwipeRefreshLayout =
				Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'",
						MySwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		WorksOrderListFragment target = this.target;
		// A second unbind throws, since target is set to null on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mSwipeRefreshLayout = null;
	}
}
