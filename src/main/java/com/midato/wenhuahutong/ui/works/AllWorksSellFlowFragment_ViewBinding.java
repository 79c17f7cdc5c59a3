/*
 * Wires the fragment's mDropDownMenu field to the required view with id dropdown_menu when it is
 * bound, and clears it on unbind.
 */
package com.midato.wenhuahutong.ui.works;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.yyydjk.library.DropDownMenu;

public class AllWorksSellFlowFragment_ViewBinding implements Unbinder {
  private AllWorksSellFlowFragment target;

  public AllWorksSellFlowFragment_ViewBinding(AllWorksSellFlowFragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  public void unbind() {
    AllWorksSellFlowFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
