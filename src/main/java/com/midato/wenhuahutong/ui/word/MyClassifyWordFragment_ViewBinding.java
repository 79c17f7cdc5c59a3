/*
 * Connects MyClassifyWordFragment to its views. The constructor finds the recycler view and the
 * swipe layout in the inflated view by id and stores them in the fragment's fields, and unbind
 * clears them again.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class MyClassifyWordFragment_ViewBinding implements Unbinder {

    private MyClassifyWordFragment target;

    public MyClassifyWordFragment_ViewBinding(MyClassifyWordFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail, with the quoted field
        // name in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyClassifyWordFragment target = this.target;
        // target is checked and then cleared, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }

}
