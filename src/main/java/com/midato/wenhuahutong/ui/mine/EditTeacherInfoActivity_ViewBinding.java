/*
 * Connects an EditTeacherInfoActivity to its layout. The constructor finds eight views by id,
 * casts each one to the expected type and assigns it to the matching activity field. It then sets
 * a click listener on five container views, and each listener forwards the click to the activity's
 * onClick. These five containers are the ones onClick switches on. They are kept here so unbind
 * can detach the listeners before it drops all references.
 */
package com.midato.wenhuahutong.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class EditTeacherInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private EditTeacherInfoActivity target;

  private View portraitContainer;

  private View genderContainer;

  private View cityContainer;

  private View categoryContainer;

  private View introduceContainer;

  /**
   * The string passed with each lookup names the field or method in the error raised when the id
   * is absent or the view has a different type.
   */
  public EditTeacherInfoActivity_ViewBinding(final EditTeacherInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolbarTitle'", TextView.class);
    target.mPortraitView = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'mPortraitView'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mGenderImageView = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'mGenderImageView'", ImageView.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'mCategoryTv'", TextView.class);
    target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'mIntroduceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.portrait_container, "method 'onClick'");
    portraitContainer = view;
    // Every container shares the activity's onClick, which branches on the view id; the debouncing
    // wrapper swallows rapid repeat taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_container, "method 'onClick'");
    genderContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_container, "method 'onClick'");
    cityContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_container, "method 'onClick'");
    categoryContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.introduce_container, "method 'onClick'");
    introduceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditTeacherInfoActivity target = this.target;
    // Calling unbind twice throws here, before any container field, already null by then, is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code must not use them
    // once the binding is released.
    target.mToolbarTitle = null;
    target.mPortraitView = null;
    target.mNameTv = null;
    target.mGenderImageView = null;
    target.mGenderTv = null;
    target.mCityTv = null;
    target.mCategoryTv = null;
    target.mIntroduceTv = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    portraitContainer.setOnClickListener(null);
    portraitContainer = null;
    genderContainer.setOnClickListener(null);
    genderContainer = null;
    cityContainer.setOnClickListener(null);
    cityContainer = null;
    categoryContainer.setOnClickListener(null);
    categoryContainer = null;
    introduceContainer.setOnClickListener(null);
    introduceContainer = null;
  }
}
