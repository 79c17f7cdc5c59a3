/*
 * Connects CompleteInfoActivity's annotated fields to views found in the given source view. It
 * also routes clicks on the avatar, gender and Done views to the activity's onClick. The
 * constructor does all the lookups, and a single call to unbind undoes them by clearing the fields
 * and removing the listeners.
 */
package com.midato.wenhuahutong.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  private CompleteInfoActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View viewSelectPicBtn;

  private View viewGenderMaleBtn;

  private View viewGenderFemaleBtn;

  private View viewActionDone;

  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
    target.mEditTextNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mEditTextNickname'", EditText.class);
    // findRequiredView and castView split the lookup from the type check, because the same untyped
    // view is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.select_pic_btn, "field 'mBtnSelectPic' and method 'onClick'");
    target.mBtnSelectPic = Utils.castView(view, R.id.select_pic_btn, "field 'mBtnSelectPic'", FrameLayout.class);
    viewSelectPicBtn = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on from the
    // first one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewSelectPic = Utils.findRequiredViewAsType(source, R.id.select_pic_view, "field 'mViewSelectPic'", ImageView.class);
    target.mViewPortrait = Utils.findRequiredViewAsType(source, R.id.portrait_view, "field 'mViewPortrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gender_male_btn, "field 'mBtnMale' and method 'onClick'");
    target.mBtnMale = Utils.castView(view, R.id.gender_male_btn, "field 'mBtnMale'", TextView.class);
    viewGenderMaleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_female_btn, "field 'mBtnFemale' and method 'onClick'");
    target.mBtnFemale = Utils.castView(view, R.id.gender_female_btn, "field 'mBtnFemale'", TextView.class);
    viewGenderFemaleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = Utils.castView(view, R.id.action_done, "field 'mBtnDone'", Button.class);
    viewActionDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // A second unbind throws, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarTitle = null;
    target.mEditTextNickname = null;
    target.mBtnSelectPic = null;
    target.mViewSelectPic = null;
    target.mViewPortrait = null;
    target.mBtnMale = null;
    target.mBtnFemale = null;
    target.mBtnDone = null;

    // The listeners are removed so these views no longer call back into the activity after
    // unbinding.
    viewSelectPicBtn.setOnClickListener(null);
    viewSelectPicBtn = null;
    viewGenderMaleBtn.setOnClickListener(null);
    viewGenderMaleBtn = null;
    viewGenderFemaleBtn.setOnClickListener(null);
    viewGenderFemaleBtn = null;
    viewActionDone.setOnClickListener(null);
    viewActionDone = null;
  }
}
