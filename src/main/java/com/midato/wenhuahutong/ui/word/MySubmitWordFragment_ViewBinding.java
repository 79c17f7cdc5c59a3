/*
 * Assigns MySubmitWordFragment's four @BindView fields by looking up required views in the given
 * root, and nulls them again in unbind.
 */
package com.midato.wenhuahutong.ui.word;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;

public class MySubmitWordFragment_ViewBinding implements Unbinder {
  private MySubmitWordFragment target;

  public MySubmitWordFragment_ViewBinding(MySubmitWordFragment target, View source) {
    this.target = target;

    // Each lookup is a required one. The quoted field name is used in the error message when that
    // view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.mFirstContainerV = Utils.findRequiredView(source, R.id.my_submit_word_first_container, "field 'mFirstContainerV'");
    target.mUploadBtn = Utils.findRequiredViewAsType(source, R.id.my_submit_word_upload_btn, "field 'mUploadBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MySubmitWordFragment target = this.target;
    // unbind can succeed only once, because target is nulled here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mFirstContainerV = null;
    target.mUploadBtn = null;
  }
}
