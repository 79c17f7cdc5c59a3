/*
 * Wires IntroduceFragment's view fields to the inflated layout and routes taps on the portrait and
 * the column label to its onClick. The raw portrait and column views are kept in their own fields
 * so unbind can detach their listeners after the target's fields are nulled.
 */
package com.midato.wenhuahutong.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  private IntroduceFragment target;

  private View portraitView;
  private View columnView;

  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    View view;
    // Looks the view up once untyped so the same reference can take the listener, then casts it
    // for the field; a missing view or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'mPortraitView' and method 'onClick'");
    target.mPortraitView = Utils.castView(view, R.id.portrait, "field 'mPortraitView'", ImageView.class);
    portraitView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // next main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTypeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'mTypeIcon'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGenderView'", ImageView.class);
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCityView'", TextView.class);
    target.mClassifyInterestTagTv = Utils.findRequiredViewAsType(source, R.id.profile_introduce_classify_interest_tag_tv, "field 'mClassifyInterestTagTv'", TextView.class);
    target.mCategoryView = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategoryView'", TextView.class);
    // Kept as a plain View because the fragment only toggles its visibility.
    target.mCertificationContainer = Utils.findRequiredView(source, R.id.profile_introduce_certification_container, "field 'mCertificationContainer'");
    view = Utils.findRequiredView(source, R.id.profile_introduce_column_tv, "field 'mColumnTv' and method 'onClick'");
    target.mColumnTv = Utils.castView(view, R.id.profile_introduce_column_tv, "field 'mColumnTv'", TextView.class);
    columnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'mIntroduceView'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortraitView = null;
    target.mTypeIcon = null;
    target.mNameView = null;
    target.mGenderView = null;
    target.mCityView = null;
    target.mClassifyInterestTagTv = null;
    target.mCategoryView = null;
    target.mCertificationContainer = null;
    target.mColumnTv = null;
    target.mIntroduceView = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the target.
    portraitView.setOnClickListener(null);
    portraitView = null;
    columnView.setOnClickListener(null);
    columnView = null;
  }
}
