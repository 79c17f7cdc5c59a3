/*
 * Assigns SelectExpressActivity's toolbar title and express list fields from views looked up by id
 * under the given root, and sets them back to null on unbind. A lookup fails with a message naming
 * the field if the view is missing or has the wrong type. unbind clears its target first, so a
 * second call throws IllegalStateException.
 */
package com.midato.wenhuahutong.ui.mine.myauction.selectexpress;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SelectExpressActivity_ViewBinding implements Unbinder {
  private SelectExpressActivity target;

  public SelectExpressActivity_ViewBinding(SelectExpressActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.express_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectExpressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
  }
}
