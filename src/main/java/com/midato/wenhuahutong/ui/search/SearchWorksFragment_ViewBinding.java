/*
 * Adds the drop-down menu field to the base search fragment binding, looking it up after the base
 * fields are bound and clearing it before the base unbind() runs.
 */
package com.midato.wenhuahutong.ui.search;

import android.view.View;

import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;
import com.yyydjk.library.DropDownMenu;

public final class SearchWorksFragment_ViewBinding extends BaseSearchFragment_ViewBinding {
  private SearchWorksFragment target;

  public SearchWorksFragment_ViewBinding(SearchWorksFragment target, View source) {
    // super runs first so the base fields are bound before the menu is looked up.
    super(target, source);

    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown_menu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  public void unbind() {
    SearchWorksFragment target = this.target;
    // A second unbind() throws here, before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;

    super.unbind();
  }
}
